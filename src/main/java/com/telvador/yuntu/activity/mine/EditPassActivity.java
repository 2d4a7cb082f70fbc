/*
 * Changes the user's password. The three fields are checked in turn, and the first failing check
 * shows a prompt. Only when all checks pass are the old and new passwords sent; on success a
 * confirmation is shown and the screen closes.
 */
package com.telvador.yuntu.activity.mine;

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

public class EditPassActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @ViewInject(id = R.id.etEditPassOld)
    private EditText etEditPassOld;

    @ViewInject(id = R.id.etEditPassNew)
    private EditText etEditPassNew;

    @ViewInject(id = R.id.etEditPassNewConfirm)
    private EditText etEditPassNewConfirm;

    @ViewInject(id = R.id.tvEditPassSubmit)
    private TextView tvEditPassSubmit;

    @Override
    protected int getContentView() {
        return R.layout.ac_edit_pass;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.user_edit_pass));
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
        // Only success is handled here: it confirms the change and closes the screen.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                prompt("修改成功");

                finish();
            }
        };

        // The checks stop at the first problem. For example, with an empty old password and
        // mismatched new ones, only the old-password prompt appears.
        tvEditPassSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String passOld = etEditPassOld.getText().toString();
                String passNew = etEditPassNew.getText().toString();
                String passNewConfirm = etEditPassNewConfirm.getText().toString();

                if (StringUtils.isBlank(passOld)) {

                    prompt("请输入旧密码");
                } else if (StringUtils.isBlank(passNew)) {

                    prompt("请输入新密码");
                } else if (StringUtils.isBlank(passNewConfirm)) {

                    prompt("请再次输入新密码");
                } else if (!passNew.equals(passNewConfirm)) {

                    prompt("两次密码输入不一致");
                } else {

                    // The confirmation copy is used only for the check above and is not sent.
                    new LHttpLib().updatePassword(mContext, passOld, passNew, lHandler);
                }
            }
        });
    }
}
