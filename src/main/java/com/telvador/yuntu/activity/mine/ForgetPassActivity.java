/*
 * Resets a forgotten password with an SMS code. Send code checks that the number is 11 characters
 * long, starts a 60 second countdown on the button and requests the code through getCodeLHandler;
 * a failed request zeroes the counter so the button comes back on the next tick. Submit runs the
 * mobile, code and password checks in order and, when all pass, sends mobile, code and new
 * password through lHandler, which closes the screen on success. The counter min, the Handler and
 * timeRunnable are shared by the send click, the failure callback and onDestroy.
 */
package com.telvador.yuntu.activity.mine;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class ForgetPassActivity extends BaseActivity {

    @ViewInject(id = R.id.etForgetPassMobile)
    private EditText etForgetPassMobile;
    @ViewInject(id = R.id.etForgetPassCode)
    private EditText etForgetPassCode;
    @ViewInject(id = R.id.etForgetPassNewPass)
    private EditText etForgetPassNewPass;
    @ViewInject(id = R.id.etForgetPassConfirmPass)
    private EditText etForgetPassConfirmPass;
    @ViewInject(id = R.id.tvForgetPassSubmit)
    private TextView tvForgetPassSubmit;
    /**
     * Separate handler for the send-code request, so its success and failure behave differently
     * from the reset request's.
     */
    private BaseLHttpHandler getCodeLHandler;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.tvForgetPassSendCode)
    private TextView tvForgetPassSendCode;

    @Override
    protected int getContentView() {
        return R.layout.ac_forget_pass;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.forget_pass));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getCodeLHandler = new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                prompt("发送成功");
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                prompt(strMsg);
                // Stops the countdown early: the tick already posted sees min 0 and restores the
                // button within a second.
                min = 0;
            }
        };
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                prompt("密码已重置");
                finish();
            }
        };
        tvForgetPassSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // && short-circuits, so only the first failing check shows its prompt; for example
                // a bad number skips the code and password messages.
                if (verifyMobile() && verifyCode() && verifyPass()) {
                    new LHttpLib().updatePassWord(mContext, etForgetPassMobile.getText().toString(),
                            etForgetPassCode.getText().toString(), etForgetPassNewPass.getText().toString(), lHandler);
                }
            }
        });
        tvForgetPassSendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only blankness and a length of exactly 11 are checked here.
                if (!StringUtils.isBlank(etForgetPassMobile.getText().toString())
                        && etForgetPassMobile.getText().toString().length() == 11) {
                    // The counter starts at 60 and run() is called at once, so the button shows
                    // 59s and is disabled before the request goes out.
                    min = 60;
                    timeRunnable.run();
                    new LHttpLib().sendPhoneCodeToFindPw(mContext, etForgetPassMobile.getText().toString(),
                            getCodeLHandler);
                } else {
                    prompt("请输入正确的手机号");
                }
            }
        });
    }

    private boolean verifyMobile() {
        boolean result = false;
        if (!StringUtils.isBlank(etForgetPassMobile.getText().toString())
                && etForgetPassMobile.getText().toString().length() == 11) {
            result = true;
        } else {
            prompt("请输入正确的手机号");
        }
        return result;
    }

    private boolean verifyCode() {
        boolean flag = false;
        String code = etForgetPassCode.getText().toString();
        // At least 4 characters; longer codes are accepted.
        if (!StringUtils.isBlank(code) && code.length() >= 4) {
            flag = true;
        } else {
            prompt("请输入验证码");
        }
        return flag;
    }

    private boolean verifyPass() {
        boolean flag = false;
        String pass = etForgetPassNewPass.getText().toString();
        String passAgain = etForgetPassConfirmPass.getText().toString();
        // Both fields need at least 6 characters and must match exactly; a short or blank entry in
        // either field gives the same "enter new password" prompt.
        if (!StringUtils.isBlank(pass) && pass.length() >= 6) {
            if (!StringUtils.isBlank(passAgain) && passAgain.length() >= 6) {
                if (pass.equals(passAgain)) {
                    flag = true;
                } else {
                    prompt("两次密码输入不一致");
                }
            } else {
                prompt("请输入新密码");
            }
        } else {
            prompt("请输入新密码");
        }
        return flag;
    }

    /**
     * Created with the activity on the main thread, so the posted ticks run there and may touch
     * views.
     */
    Handler handler = new Handler() {
    };
    /**
     * Seconds left on the countdown; 0 means the button is enabled, or will be at the next tick.
     */
    int min = 60;
    // 验证码倒计时，每秒刷新一次按钮文字
    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace from min 60: the first call shows 59s, then one tick per second counts down to
            // 0s, and the call after that, about 60 s after the tap, restores the label and
            // enables the button.
            if (min > 0) {
                min--;
                tvForgetPassSendCode.setText(min + "s");
                tvForgetPassSendCode.setEnabled(false);
                handler.postDelayed(timeRunnable, 1000);
            } else {
                tvForgetPassSendCode.setText("发送验证码");
                tvForgetPassSendCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable does not update views of a destroyed activity.
        handler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
