package com.telvador.yuntu.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telvador.yuntu.R;

/**
 * 加载中对话框：转圈和一行提示文字，点击外部不消失。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tvLoadingMsg)).setText(msg);
        // Back still closes it, so a request that never answers does not lock the screen.
        setCanceledOnTouchOutside(false);
    }
}
