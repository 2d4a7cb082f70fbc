/*
 * Shows and edits the student's profile. load sends loginStu with the shared lHandler, whose
 * onSuccess parses a UserInfo and calls setData to fill the views; every reload reuses that
 * handler. Tapping a field opens the editor with the field's type and its shown text, and tapping
 * the avatar opens PhotoActivity. Each returning result triggers a reload, either directly or
 * after uploading the photo. isEditSuccess records that something changed, so leaving returns
 * result 3000 to SettingActivity.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.PhotoActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.Constants;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.annotation.view.ViewInject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    private UserInfo userInfo;
    /**
     * Set to true after an edit or an avatar pick comes back. Only onBackPressed reads it.
     */
    private boolean isEditSuccess;
    @ViewInject(id = R.id.ivUserInfoAvatar)
    private ImageView ivUserInfoAvatar;
    @ViewInject(id = R.id.tvUserInfoName)
    private TextView tvUserInfoName;
    @ViewInject(id = R.id.tvUserInfoSex)
    private TextView tvUserInfoSex;
    @ViewInject(id = R.id.tvUserInfoNickName)
    private TextView tvUserInfoNickName;
    @ViewInject(id = R.id.tvUserInfoGradeClass)
    private TextView tvUserInfoGradeClass;
    @ViewInject(id = R.id.tvUserInfoCollege)
    private TextView tvUserInfoCollege;
    @ViewInject(id = R.id.tvUserInfoMajor)
    private TextView tvUserInfoMajor;
    @ViewInject(id = R.id.tvUserInfoGrade)
    private TextView tvUserInfoGrade;
    @ViewInject(id = R.id.tvUserInfoNumber)
    private TextView tvUserInfoNumber;
    @ViewInject(id = R.id.tvUserInfoIdCard)
    private TextView tvUserInfoIdCard;
    @ViewInject(id = R.id.tvUserInfoGuardianName)
    private TextView tvUserInfoGuardianName;
    @ViewInject(id = R.id.tvUserInfoGuardianMobile)
    private TextView tvUserInfoGuardianMobile;
    @ViewInject(id = R.id.tvUserInfoMobile)
    private TextView tvUserInfoMobile;
    @Override
    protected int getContentView() {
        return R.layout.ac_userinfo;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.person_info));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void initData() {
        findViewById(R.id.rlUserInfoAvatar).setOnClickListener(this);
        findViewById(R.id.rlUserInfoName).setOnClickListener(this);
        findViewById(R.id.rlUserInfoSex).setOnClickListener(this);
        findViewById(R.id.rlUserInfoNickName).setOnClickListener(this);
        findViewById(R.id.rlUserInfoIdCard).setOnClickListener(this);
        findViewById(R.id.rlUserInfoNumber).setOnClickListener(this);
        findViewById(R.id.rlUserInfoGuardianName).setOnClickListener(this);
        findViewById(R.id.rlUserInfoGuardianMobile).setOnClickListener(this);
        // Built once and kept in lHandler so every load reuses it. A response without data leaves
        // the views as they were.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    userInfo = new UserInfo().parse(jsonStatus.data);
                    setData();
                }
            }
        };
        load();
    }

    private void setData() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_user);
        // Clearing both image caches makes the avatar load from headimgurl again, so a new upload
        // at an unchanged URL is not hidden by a cached copy.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
        Log.e(TAG, "imageUrl:" + userInfo.headimgurl);
        imageLoader.displayImage(userInfo.headimgurl, ivUserInfoAvatar, option);
        tvUserInfoNickName.setText(userInfo.nickName);
        tvUserInfoName.setText(userInfo.stuName);
        tvUserInfoSex.setText(userInfo.getSex(userInfo.gender));
        tvUserInfoIdCard.setText(userInfo.identification);
        tvUserInfoGuardianName.setText(userInfo.guardianName);
        tvUserInfoGuardianMobile.setText(userInfo.guardianPhone);
        tvUserInfoMobile.setText(userInfo.phone);
        // School fields are filled only when approveStatus is "1"; otherwise they keep the
        // layout's text, which the number row then passes to the editor. Grade and class get
        // suffixes, so a className of 3 shows as 3班.
        if (userInfo.approveStatus.equals("1")) {
            tvUserInfoCollege.setText(userInfo.depName);// 学院
            tvUserInfoMajor.setText(userInfo.professionalName);// 专业
            tvUserInfoGrade.setText(userInfo.grade + "级");// 级别
            tvUserInfoGradeClass.setText(userInfo.className + "班");// 班级
            tvUserInfoNumber.setText(userInfo.stuNum);// 学号
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlUserInfoAvatar) {
            // Request 100. The picked image comes back as a string extra, handled in
            // onActivityResult.
            startActivityForResult(new Intent(mContext, PhotoActivity.class), 100);
        } else {
            // Every other registered row opens the editor with a field type constant and the
            // currently shown text as its starting value. Each row registered in initData has a
            // case below.
            Intent intent = new Intent(mContext, EditUserIinfoActivity.class);
            switch (v.getId()) {
                case R.id.rlUserInfoName:
                    intent.putExtra("type", Constants.EDIT_USER_NAME);
                    intent.putExtra("content", tvUserInfoName.getText().toString());
                    break;
                case R.id.rlUserInfoSex:
                    intent.putExtra("type", Constants.EDIT_USER_SEX);
                    intent.putExtra("content", tvUserInfoSex.getText().toString());
                    break;
                case R.id.rlUserInfoNickName:
                    intent.putExtra("type", Constants.EDIT_USER_NICK_NAME);
                    intent.putExtra("content", tvUserInfoNickName.getText().toString());
                    break;
                case R.id.rlUserInfoIdCard:
                    intent.putExtra("type", Constants.EDIT_USER_ID_NUMBER);
                    intent.putExtra("content", tvUserInfoIdCard.getText().toString());
                    break;
                case R.id.rlUserInfoNumber:
                    intent.putExtra("type", Constants.EDIT_USER_NUMBER);
                    intent.putExtra("content", tvUserInfoNumber.getText().toString());
                    break;
                case R.id.rlUserInfoGuardianName:
                    intent.putExtra("type", Constants.EDIT_USER_GUARDIAN_NAME);
                    intent.putExtra("content", tvUserInfoGuardianName.getText().toString());
                    break;
                case R.id.rlUserInfoGuardianMobile:
                    intent.putExtra("type", Constants.EDIT_USER_GUARDIAN_MOBILE);
                    intent.putExtra("content", tvUserInfoGuardianMobile.getText().toString());
                    break;
            }
            // Request 3000. The editor's result 3001 means a change was saved.
            startActivityForResult(intent, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000 && resultCode == 3001) {
            isEditSuccess = true;
            // Reloads so the views show the saved value from the server.
            load();
        }
        Log.e(TAG, "request=" + requestCode + "|result=" + resultCode);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isEditSuccess = true;
            // Only a non-blank data string is uploaded. A missing or empty extra still marks the
            // screen as edited but sends nothing.
            if (data != null && data.getExtras() != null) {
                String imageData = data.getExtras().getString("data");
                if (!StringUtils.isBlank(imageData)) {
                    uploadStuAvatar(imageData);
                }
            }
        }
    }

    private void load() {
        new LHttpLib().loginStu(mContext, lHandler);
    }

    private void uploadStuAvatar(String bitmapStr) {
        // The file name is the current time in milliseconds plus .png. On success, load refreshes
        // the profile so the new headimgurl is shown.
        new LHttpLib().uploadStuAvatar(mContext, bitmapStr, System.currentTimeMillis() + ".png", new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                load();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // SettingActivity checks for result 3000 on its request 100 to learn that the profile
        // changed.
        if (isEditSuccess) {
            setResult(3000);
            finish();
        } else {
            finish();
        }
    }
}
