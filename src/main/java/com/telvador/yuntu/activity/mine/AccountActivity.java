/*
 * Shows the account's phone and email and lets the user change the phone or log out. initData
 * builds one shared handler, lHandler, that parses the response into userInfo and fills both text
 * views; load then fetches the data. The same handler is reused when the phone editor returns
 * 3001, so the views refresh after an edit. Logging out sends the logout request and, on success,
 * returns result 2001 with a close extra before finishing.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.Constants;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class AccountActivity extends BaseActivity {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @Bind(R.id.tvAccountMobile)
    TextView tvAccountMobile;
    @Bind(R.id.tvAccountEmail)
    TextView tvAccountEmail;

    /**
     * Null until the first successful load, so the phone row ignores taps until then, since the
     * editor needs the current phone to prefill.
     */
    private UserInfo userInfo;

    @Override
    protected int getContentView() {
        return R.layout.ac_setting_account;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "账号管理");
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
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A response without data leaves both the views and userInfo as they were.
                if (jsonStatus.data != null) {
                    userInfo = new UserInfo().parse(jsonStatus.data);
                    tvAccountMobile.setText(userInfo.phone);
                    tvAccountEmail.setText(userInfo.email);
                }
            }
        };
        load();

        findViewById(R.id.rlAccountMobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null) {
                    return;
                }
                // Request code 3000 pairs with the check in onActivityResult, where only result
                // 3001 from the editor triggers a reload.
                Intent intent = new Intent(mContext, EditUserIinfoActivity.class);
                intent.putExtra("type", Constants.EDIT_USER_MOBILE);
                intent.putExtra("content", userInfo.phone);
                startActivityForResult(intent, 3000);
            }
        });

        findViewById(R.id.tvLogOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LHttpLib().logout(mContext, new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        // Only this success path sets result 2001 with the close extra and
                        // finishes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("close","close");
                        setResult(2001,intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000 && resultCode == 3001) {
            load();
        }
    }

    /**
     * Sends loginStu and reports the response to lHandler, so initData must create the handler
     * before the first call.
     */
    void load() {
        new LHttpLib().loginStu(mContext, lHandler);
    }


}
