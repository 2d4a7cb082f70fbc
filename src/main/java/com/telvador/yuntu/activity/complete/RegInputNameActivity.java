/*
 * Runs the second registration step, where the user picks a nickname and password for the phone
 * number received from RegActivity. The eye icon switches the password field between hidden and
 * visible text. Submit requires all three inputs to be filled and the two passwords to match
 * exactly. It then sends the number, password and nickname to the server and closes when the
 * response handler reports success.
 */
package com.telvador.yuntu.activity.complete;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 注册界面
 */
public class RegInputNameActivity extends BaseActivity implements View.OnClickListener {

    private String mobile;
    @ViewInject(id = R.id.tvRegInputSubmit)
    private TextView tvRegInputSubmit;
    @ViewInject(id = R.id.etRegNickName)
    private EditText etRegNickName;
    @ViewInject(id = R.id.etRegPass)
    private EditText etRegPass;
    @ViewInject(id = R.id.ivRegPassLook)
    private ImageView ivRegPassLook;
    /**
     * Starts false, so the password begins hidden and the first tap reveals it.
     */
    private boolean isShowPass;
    private PromptDialog promptDialog;
    @ViewInject(id = R.id.etRegConfirmPass)
    private EditText etRegConfirmPass;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;


    @Override
    protected int getContentView() {
        return R.layout.ac_reg_input_name;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.reg_input_name));
        // The back icon is hidden, so this step offers no back button in the top bar.
        topBar.hideView(R.id.iv_left);
        ivRegPassLook.setOnClickListener(this);
        tvRegInputSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read from the "mobile" extra that RegActivity puts on the intent.
        mobile = getIntent().getStringExtra("mobile");
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Closes after the base handler's onSuccess, without checking isSuccess here.
                finish();
            }
        };
    }

    private void load() {
        // Sends etRegPass only; the confirm field is used just for the match check before this.
        new LHttpLib().saveStuRegisterInfo(mContext, mobile, etRegPass.getText().toString(), etRegNickName.getText().toString(), lHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRegPassLook:
                isShowPass = !isShowPass;
                ivRegPassLook.setImageResource(isShowPass ? R.mipmap.ic_eye_on : R.mipmap.ic_eye);
                // Only the main password field changes type; the confirm field keeps its own input
                // type.
                etRegPass.setInputType(isShowPass ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.tvRegInputSubmit:
                final String nickName = etRegNickName.getText().toString();
                String pass = etRegPass.getText().toString();
                String confirmPass = etRegConfirmPass.getText().toString();
                // Blank input is checked before the match, so an empty pair shows the fill-in
                // prompt, not the mismatch prompt.
                if (StringUtils.isBlank(nickName) || StringUtils.isBlank(pass) || StringUtils.isBlank(confirmPass)) {
                    setupPromptDialog("请输入完整");
                    promptDialog.show();
                    return;
                }

                // Exact, case-sensitive comparison; "abc" and "ABC" count as different passwords.
                if (!pass.equals(confirmPass)) {
                    setupPromptDialog("两次密码输入不一致");
                    promptDialog.show();
                    return;
                }

                load();
                break;
            default:
                break;
        }
    }


    private void setupPromptDialog(String msg) {
        promptDialog = new PromptDialog(mContext, getString(R.string.notice), msg, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
    }

}
