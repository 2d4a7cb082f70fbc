/*
 * Settings menu that links to the account, personal info and password screens, and passes their
 * results back to its own caller. Request 100 returning 3000 from UserInfoActivity marks a profile
 * edit, which onBackPressed reports upward as 3000. Request 1000 returning 2001 resets stored
 * preferences except the mobile number, then closes this screen with result 2001.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置页面
 * 1.点击账户管理 - AccountActivity
 * 2.点击修改密码 - EditPassActivity
 */
public class SettingActivity extends BaseActivity{
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    /**
     * Set once the profile screen reports a saved edit. It decides whether leaving returns result
     * 3000.
     */
    private boolean isEditSuccess=false;
    @Override
    protected int getContentView() {
        return R.layout.ac_setting;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.setting));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed rather than finish, so the edit result is still set.
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlSettingAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,AccountActivity.class),1000);
            }
        });
        findViewById(R.id.rlSettingPersonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext,UserInfoActivity.class),100);
            }
        });
        findViewById(R.id.rlSettingEditPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plain startActivity because this screen reads no result from the password
                // change.
                startActivity(new Intent(mContext,EditPassActivity.class));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==3000){
            isEditSuccess=true;
        }
        if(requestCode==1000&&resultCode==2001){
            // The mobile number is read before clear so it survives the wipe and is written back
            // under the same key.
            String mobile=PreferencesUtils.getString(mContext,"KEY_MOBILE");
            PreferencesUtils.clear(mContext);
            PreferencesUtils.putString(mContext, "KEY_MOBILE", mobile);
            Intent intent=new Intent();
            // The caller gets result 2001 with a close extra, passing on the 2001 this screen
            // received from the account screen.
            intent.putExtra("close","close");
            setResult(2001,intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(isEditSuccess){
            setResult(3000);
            finish();
        }else{
            finish();
        }
    }
}
