package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.weekly.WeeklyWriteActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PackageUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewWeeklyActivity extends BaseActivity {

    private String url = "";
    private String params;

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @Bind(R.id.webView)
    WebView webView;

    private String isrId;
    /**
     * Compared with "2" in initView to decide whether the edit button shows.
     */
    private String subStatus;
    private PromptDialog promptDialog;
    private boolean isEditSuccess;

    @Override
    protected int getContentView() {
        return R.layout.ac_webview;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        isrId = getIntent().getStringExtra("isrId");
        subStatus = getIntent().getStringExtra("subStatus");
        topBar.setText(R.id.tv_title, title);
        topBar.setText(R.id.tv_right, "修改");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (subStatus.equals("2"))
            topBar.hideView(R.id.tv_right);
        else
            topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeeklyWriteActivity.class);
                intent.putExtra("isrId", isrId);
                intent.putExtra("type", "edit");
                // Request 100; a result of 2001 from the editor closes this screen with result
                // 3000.
                startActivityForResult(intent, 100);
            }
        });
        promptDialog = new PromptDialog(mContext, "提示", "message", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // A single fixed endpoint; the params query string picks the report.
        url = baseUrl + "/app/appInternshipReportService/goEditInternshipReportDetails";
        load();
    }

    /**
     * Always a GET: params "id=5" yields url plus "?id=5", sent with the appBaseInfo header.
     * Settings are applied and the client is installed again on each call.
     */
    private void load() {
        String postData = params;
        setupWebView();
        Log.e(TAG, postData + "->" + url);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
        webView.loadUrl(url + "?" + params, extraHeaders);

        webView.setWebViewClient(new webViewClient());
    }

    void setupWebView() {

        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2001 from the editor marks a change and closes this screen at once; onBackPressed
        // then reports result 3000.
        if (requestCode == 100 && resultCode == 2001) {
            isEditSuccess = true;
            onBackPressed();
        }
    }

    /**
     * Header JSON built from the stored user name and token, fixed device fields and requesttime
     * in whole seconds. If a put throws, the fields added so far are returned.
     */
    private String getAppBaseInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", PreferencesUtils.getString(mContext, "KEY_USERNAME", ""));
            jsonObject.put("token", PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN", ""));
            jsonObject.put("deviceId", "1");
            jsonObject.put("deviceName", "android");
            jsonObject.put("requesttime", (System.currentTimeMillis() / 1000) + "");
            jsonObject.put("language", "zn");
            jsonObject.put("version", PackageUtil.getAppVersionName(mContext));
            jsonObject.put("appversion", PackageUtil.getAppVersionName(mContext));
            jsonObject.put("model", "android");
            jsonObject.put("devicefrom", "device");
            jsonObject.put("networkType", "4G");
            jsonObject.put("apptype", "android");
            jsonObject.put("appid", "com.yourcareer.youshixi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(jsonObject);
    }

    @Override
    public void onBackPressed() {
        // 0x0bb8 is 3000; when nothing changed, no result is set.
        if (isEditSuccess)
            setResult(0x0bb8);
        finish();
    }

    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "url-->" + url);
            // On success the page reloads so it reflects the new state.
            if (url.equals("edit://")) {
                new LHttpLib().detailSubmitInternship(mContext, isrId, new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        isEditSuccess = true;
                        load();
                    }
                });
            } else if (isAppUrl(url)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
                // Reloading through loadUrl makes same-host links carry the header too; returning
                // true stops a second, header-less load.
                view.loadUrl(url, extraHeaders);
                return true;
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Matches scheme and host against baseUrl, ignoring case. A link with no host gives false.
     */
    private boolean isAppUrl(String target) {
        Uri targetUri = Uri.parse(target);
        Uri baseUri = Uri.parse(baseUrl);
        return targetUri.getHost() != null
                && targetUri.getHost().equalsIgnoreCase(baseUri.getHost())
                && targetUri.getScheme() != null
                && targetUri.getScheme().equalsIgnoreCase(baseUri.getScheme());
    }
}
