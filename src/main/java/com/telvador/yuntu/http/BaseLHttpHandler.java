/*
 * Default callback for HTTP requests. It shows an optional loading dialog from a request's start
 * to its end, and it turns failures into either a toast or, for error codes 40011 and 40012, a
 * forced logout that clears preferences, finishes all tracked activities and opens the login
 * screen. When loading is enabled, onStarting must run before onSuccess or onFailure, because they
 * use the dialog it creates.
 */
package com.telvador.yuntu.http;

import android.content.Context;
import android.content.Intent;

import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.LoadingDialog;

/**
 * HTTP请求统一处理类
 */
public class BaseLHttpHandler implements LHttpResponseHandler {
    private LoadingDialog loadingDialog;
    private boolean isShowLoading = false;
    /**
     * Defaults to true; only the three-argument constructor turns failure toasts off.
     */
    private boolean isShowFailureToast = true;
    private Context mContext;

    public BaseLHttpHandler(Context context, boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
        mContext = context;
    }

    public BaseLHttpHandler(Context context, boolean isShowLoading, boolean isShowFailureToast) {
        this.isShowLoading = isShowLoading;
        this.isShowFailureToast = isShowFailureToast;
        mContext = context;
    }

    @Override
    public void onStarting() {
        // The dialog is created lazily on the first start, even when loading is off, and is then
        // reused for later requests made through the same handler.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(mContext, "正在加载");
        if (isShowLoading && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onLoading(long total, long current) {
    }

    @Override
    public void onSuccess(JSONStatus status) {
        if (isShowLoading && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable e, int errorNo, String strMsg) {
        if (isShowLoading && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // The 40011/40012 codes force a logout whether or not the server also sent text.
        if (StringUtils.isBlank(strMsg) && errorNo != 40011 && errorNo != 40012) {
            // Reached only for a blank message with a code other than 40011 or 40012. The toast
            // text comes from the exception, so e must not be null here.
            if (isShowFailureToast)
                ToastUtil.showShort(mContext, "出错啦" + e.getMessage());
        } else if (errorNo == 40011 || errorNo == 40012) {
            // session invalidated elsewhere: clear local state and return to login
            PreferencesUtils.clear(mContext);
            // Clearing and finishing run before the null check, so local login state is reset even
            // when no login screen can be opened.
            ActivityStackManager.getActivityManager().finishAll();
            if (mContext == null || mContext.getApplicationContext() == null)
                return;
            ToastUtil.showShort(mContext, "账号在别处登录");
            Intent intent = new Intent(mContext, LoginActivity.class);
            // The start goes through the application context, which is not an Activity, and
            // Android requires NEW_TASK for that.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
            // MainActivity is finished directly as well as through the stack manager.
            if (mContext instanceof MainActivity) ((MainActivity) mContext).finish();
        } else {
            // For any other code, a non-blank server message is shown as it is.
            if (isShowFailureToast) {
                ToastUtil.showShort(mContext, strMsg);
            }
        }
    }
}
