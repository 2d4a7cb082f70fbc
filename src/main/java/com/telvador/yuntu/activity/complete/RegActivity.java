/*
 * Runs the first registration step: checking a phone number and a verification code. Send-code
 * asks the server to send a code, keeps the code the server returns, and starts a countdown that
 * disables the send button. Submit checks the number format and compares the typed code with the
 * kept one. If they match, it passes the number to RegInputNameActivity and closes.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 注册界面
 */
public class RegActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.tvRegSubmit)
    private TextView tvRegSubmit;
    @ViewInject(id = R.id.etRegMobile)
    private EditText etRegMobile;
    @ViewInject(id = R.id.etRegCode)
    private EditText etRegCode;
    @ViewInject(id = R.id.tvRegSendCode)
    private TextView tvRegSendCode;
    private BaseLHttpHandler getCodeLHandler;
    private PromptDialog promptDialog;
    /**
     * Empty until a send succeeds, so submit fails the code check until then.
     */
    private String verfiyCode = "";
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    Handler handler = new Handler() {
    };

    /**
     * Seconds left on the resend countdown. It is shared by the runnable and the HTTP callbacks.
     */
    int min = 60;
    /**
     * Each run takes one off min, shows it and reposts after 1000 ms. Starting from 60, the runs
     * show 59s down to 0s; the next run finds min at 0 and re-enables the button, about 60 seconds
     * after the send.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (min > 0) {
                min--;
                tvRegSendCode.setText(min + "s");
                tvRegSendCode.setEnabled(false);
                handler.postDelayed(timeRunnable, 1000);
            } else {
                tvRegSendCode.setText(getString(R.string.send_code));
                tvRegSendCode.setEnabled(true);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.ac_reg;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getString(R.string.reg));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRegSendCode.setOnClickListener(this);
        tvRegSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getCodeLHandler = new BaseLHttpHandler(mContext, true, false) {

            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    // A missing key gives "" from optString, which leaves every submit rejected.
                    verfiyCode = jsonStatus.data.optString("verificatioCode");
                    // Reset before the first run so a repeated send restarts the count at 59s.
                    min = 60;
                    timeRunnable.run();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
                // Zeroing min makes any pending countdown run re-enable the send button on its
                // next tick.
                min = 0;
            }
        };
    }

    @Override
    public void onClick(View v) {
        String mobile = etRegMobile.getText().toString();
        String code = etRegCode.getText().toString();
        switch (v.getId()) {
            case R.id.tvRegSendCode:/*发送验证码*/
                // The number must be non-blank and pass MatcherUtil.Matcher with mode 1 before any
                // request is sent.
                if (StringUtils.isBlank(mobile) || !MatcherUtil.Matcher(1, mobile)) {
                    setupPromptDialog("手机号输入不正确");
                    promptDialog.show();
                    return;
                }

                new LHttpLib().sendVerificatioCodeForStuRegister(mContext, mobile, getCodeLHandler);
                break;
            case R.id.tvRegSubmit:/*注册*/
                if (StringUtils.isBlank(mobile) || !MatcherUtil.Matcher(1, mobile)) {
                    setupPromptDialog("手机号输入不正确");
                    promptDialog.show();
                    return;
                }

                // The code is checked only against the last server response, with no further
                // server check at this step.
                if (StringUtils.isBlank(code) || !verfiyCode.equals(code)) {
                    setupPromptDialog("验证码输入不正确");
                    promptDialog.show();
                    return;
                }

                // finish() removes this screen, so the next screen's back action does not return
                // here.
                Intent intent = new Intent(mContext, RegInputNameActivity.class);
                intent.putExtra("mobile", etRegMobile.getText().toString());
                startActivity(intent);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }

    /**
     * A new dialog is built for each message; the dismiss listener reads the field, which then
     * points at this dialog.
     */
    private void setupPromptDialog(String msg) {
        promptDialog = new PromptDialog(mContext, getString(R.string.notice), msg, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
    }
}
