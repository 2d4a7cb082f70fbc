package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.StringUtils;

/**
 * 提示对话框：标题、内容和一个或两个按钮。
 * 按钮只调用传入的监听，关闭对话框由调用方在监听里自己做。
 */
public class PromptDialog extends Dialog {

    private TextView tvPromptTitle;
    private TextView tvPromptMsg;
    private TextView tvPromptConfirm;
    private TextView tvPromptCancel;

    /**
     * 单按钮
     */
    public PromptDialog(Context context, String title, String msg, String confirmText,
                        View.OnClickListener confirmListener) {
        super(context, R.style.LoadingDialogTheme);
        init(title, msg, confirmText, confirmListener);
        tvPromptCancel.setVisibility(View.GONE);
        findViewById(R.id.vPromptDivider).setVisibility(View.GONE);
    }

    /**
     * 确定、取消两个按钮
     */
    public PromptDialog(Context context, String title, String msg, String confirmText, String cancelText,
                        View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(context, R.style.LoadingDialogTheme);
        init(title, msg, confirmText, confirmListener);
        tvPromptCancel.setText(cancelText);
        tvPromptCancel.setOnClickListener(cancelListener);
    }

    private void init(String title, String msg, String confirmText, View.OnClickListener confirmListener) {
        setContentView(R.layout.dialog_prompt);
        setCanceledOnTouchOutside(false);
        tvPromptTitle = (TextView) findViewById(R.id.tvPromptTitle);
        tvPromptMsg = (TextView) findViewById(R.id.tvPromptMsg);
        tvPromptConfirm = (TextView) findViewById(R.id.tvPromptConfirm);
        tvPromptCancel = (TextView) findViewById(R.id.tvPromptCancel);
        // An empty title (e.g. the delete prompts) leaves only the message.
        if (StringUtils.isBlank(title)) {
            tvPromptTitle.setVisibility(View.GONE);
        } else {
            tvPromptTitle.setText(title);
        }
        tvPromptMsg.setText(msg);
        tvPromptConfirm.setText(confirmText);
        tvPromptConfirm.setOnClickListener(confirmListener);
    }
}
