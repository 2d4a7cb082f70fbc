package com.telvador.yuntu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.UmengUpdateListener;
import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.MessageActivity;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.activity.complete.EditPracticeActivity;
import com.telvador.yuntu.activity.mine.AboutMeActivity;
import com.telvador.yuntu.activity.mine.FeedbackActivity;
import com.telvador.yuntu.activity.mine.AdviserActivity;
import com.telvador.yuntu.activity.mine.MyCommentActivity;
import com.telvador.yuntu.activity.mine.PracticeCompanyActivity;
import com.telvador.yuntu.activity.mine.PracticeJobActivity;
import com.telvador.yuntu.activity.mine.MyScoreActivity;
import com.telvador.yuntu.activity.mine.SettingActivity;
import com.telvador.yuntu.activity.mine.UserInfoActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.PackageUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

/**
 * Profile screen. It shows the signed-in student's details and school binding, and it only opens
 * the comment and score pages once the binding status allows it.
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.tvHomeMessage)
    TextView tvHomeMessage;
    @Bind(R.id.tv_red_light)
    TextView tv_red_light;
    @Bind(R.id.ivMineHead)
    ImageView ivMineHead;
    @Bind(R.id.tvMineName)
    TextView tvMineName;
    @Bind(R.id.ivMineSex)
    ImageView ivMineSex;

    @Bind(R.id.tvMineBinding)
    TextView tvMineBinding;

    @Bind(R.id.llMineSchool)
    LinearLayout llMineSchool;
    @Bind(R.id.tvMineSchool)
    TextView tvMineSchool;
    @Bind(R.id.tvMineSchoolGrade)
    TextView tvMineSchoolGrade;
    @Bind(R.id.tvMineSchoolMajor)
    TextView tvMineSchoolMajor;
    @Bind(R.id.tvMineSchoolClass)
    TextView tvMineSchoolClass;

    @Bind(R.id.tvMineVersion)
    TextView tvMineVersion;
    @Bind(R.id.llBinding)
    LinearLayout llBinding;
    @Bind(R.id.llNoBinding)
    LinearLayout llNoBinding;


    private PromptDialog noVerDialog;
    private PromptDialog noPassDialog;
    private UserInfo userInfo;
    private NewsReceiver newsReceiver;
    /**
     * Holds the last value from NewsReceiver: 1 shows the red dot, 2 hides it, 0 leaves it as it
     * is. It starts at 2.
     */
    private int redShowGone = 2;
    private String bindding;

    @Override
    public int getContentView() {
        return R.layout.frag_mine;
    }

    @Override
    public void initView(View v) {
        tvHomeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is started through the host activity, so the result goes to the activity's
                // onActivityResult and not to this fragment's, unless the activity passes it on.
                getActivity().startActivityForResult(new Intent(mContext, MessageActivity.class), 100);
            }
        });
        tvMineVersion.setText("v" + PackageUtil.getAppVersionName(mContext));
        // Only "0" shows the unbound layout. Any other value shows the bound layout until load()
        // returns and showBindingViewStatus replaces it. That includes the empty default when the
        // key was never saved.
        bindding = PreferencesUtils.getString(mContext, "KEY_BINDDING", "");
        if (bindding.equals("0")) {
            llBinding.setVisibility(View.INVISIBLE);
            llNoBinding.setVisibility(View.VISIBLE);
        } else {
            llBinding.setVisibility(View.VISIBLE);
            llNoBinding.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        //消息提醒
        IntentFilter intentFilter = new IntentFilter("com.yourcareer.ReceiveNews");
        newsReceiver = new NewsReceiver();
        // The receiver is unregistered in onDestroy, so each initData call must be matched by one
        // onDestroy.
        mContext.registerReceiver(newsReceiver, intentFilter);

        // The handler must exist before load() runs at the end of this method. If data is null,
        // the views and userInfo keep their previous values.
        lHandler = new BaseLHttpHandler(mContext, false, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    userInfo = new UserInfo().parse(jsonStatus.data);
                    setData(userInfo);
                }
            }
        };
        noVerDialog = new PromptDialog(mContext, getString(R.string.notice), "您已提交过学校信息，请耐心等待学校审核\n审核通过后，我们会给你发送消息提示，请您及时关注", getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noVerDialog.dismiss();
            }
        });
        noPassDialog = new PromptDialog(mContext, getString(R.string.notice), "您绑定学校申请未通过，请重新绑定", "重新绑定", getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
                // This uses request code 100, so a result of 3000 or 100001 reloads the profile.
                startActivityForResult(new Intent(mContext, BindSchoolActivity.class), 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
            }
        });
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "request=" + requestCode + "|result=" + resultCode);
        // Request 2000 comes from the settings page. Result 2001 sends the user to login and
        // closes the host activity; result 3000 reloads.
        if (requestCode == 2000 && resultCode == 2001) {
            startActivity(new Intent(mContext, LoginActivity.class));
            getActivity().finish();
        }
        if (requestCode == 2000 && resultCode == 3000) {
            load();
        }
        // Request 100 comes from user info or school binding. Result 3000 also sets
        // MyApplication.isUpdateUserInfo, while 100001 only reloads.
        if (requestCode == 100 && resultCode == 3000) {
            load();
            MyApplication.isUpdateUserInfo = true;
        }
        if (requestCode == 100 && resultCode == 100001) {
            Log.e(TAG, "RESULT_NEED_REFRESH_USERINFO");
            load();
        }
    }

    @OnClick(R.id.ivMineHead)
    void toUserInfo() {
        startActivityForResult(new Intent(mContext, UserInfoActivity.class), 100);
    }

    @OnClick(R.id.rlMineSetting)
    void toSetting() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        startActivityForResult(intent, 2000);
    }

    @OnClick(R.id.rlMineComment)
    void toMyComment() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, MyCommentActivity.class));
        }
    }

    @OnClick(R.id.rlMineScore)
    void toMyScore() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, MyScoreActivity.class));
        }
    }

    @OnClick(R.id.rlMineAdviser)
    void toAdviser() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, AdviserActivity.class));
        }
    }

    @OnClick(R.id.rlMineCompany)
    void toPracticeCompany() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, PracticeCompanyActivity.class));
        }
    }

    @OnClick(R.id.rlMineJob)
    void toPracticeJob() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, PracticeJobActivity.class));
        }
    }

    @OnClick(R.id.rlMinePurpose)
    void toPracticePurpose() {
        startActivity(new Intent(mContext, EditPracticeActivity.class));
    }

    @OnClick(R.id.tvMineBinding)
    void toBinding() {
        //2待审核、3未通过
        if (userInfo == null) {
            return;
        }
        if (userInfo.approveStatus.equals("2")) {
            noVerDialog.show();
        } else if (userInfo.approveStatus.equals("3")) {
            noPassDialog.show();
        } else {
            // Any other status, including "0" and "1", opens school binding.
            startActivityForResult(new Intent(mContext, BindSchoolActivity.class), 100);
        }
    }

    @OnClick(R.id.rlMineFeedback)
    void toFeedback() {
        startActivity(new Intent(mContext, FeedbackActivity.class));
    }

    @OnClick(R.id.rlMineVersion)
    void toUpdateVersion() {
        // The listener is set before update() so that the check reports through it.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(mContext, true));
        UmengUpdateAgent.update(mContext);
    }

    @OnClick(R.id.rlMineAbout)
    void toAbout() {
        startActivity(new Intent(mContext, AboutMeActivity.class));
    }

    private void setData(UserInfo userInfo) {
        showBindingViewStatus(userInfo);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions option = MyApplication.getDisplayImageOptions(mContext, 50, R.mipmap.default_user);
        Log.e(TAG, "imageUrl:" + userInfo.headimgurl);

        // Clearing both caches forces the avatar to be fetched again, so a new picture at an
        // unchanged URL still appears. Every other cached image is dropped as well.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
        imageLoader.displayImage(userInfo.headimgurl, ivMineHead, option);
        tvMineName.setText(userInfo.stuName);
        ivMineSex.setImageResource(new UserInfo().getSexImageId(userInfo.gender));
        if (userInfo.status.equals("2")) {//status 为 2 表示已毕业，增加后缀“(已毕业)”
            tvMineSchool.setText(userInfo.schoolName + "(已毕业)");
        } else {
            tvMineSchool.setText(userInfo.schoolName);
        }
        // Suffixes are appended to the raw values; for example, grade "2016" is shown as "2016级".
        tvMineSchoolGrade.setText(userInfo.grade + "级");
        tvMineSchoolMajor.setText(userInfo.professionalName + "专业");
        tvMineSchoolClass.setText(userInfo.className + "班");

        // A count of zero or less hides the dot.
        if (userInfo.messagePushUnReadCount > 0) {
            tv_red_light.setVisibility(View.VISIBLE);
        } else {
            tv_red_light.setVisibility(View.INVISIBLE);
        }
    }

    private void showBindingViewStatus(UserInfo userInfo) {
        // Only "1" counts as bound; every other status shows the unbound layout.
        if (userInfo.approveStatus.equals("1")) {
            llBinding.setVisibility(View.VISIBLE);
            llNoBinding.setVisibility(View.INVISIBLE);
        } else {
            llBinding.setVisibility(View.INVISIBLE);
            llNoBinding.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.loginStu(mContext, lHandler);
    }

    private boolean schoolBindVer() {
        // Returns true only for a status other than "0", "2" and "3". Otherwise it shows the
        // matching dialog, and the caller opens nothing.
        boolean isPass = false;
        //0未提交
        if (userInfo == null) {
            return isPass;
        }
        if (userInfo.approveStatus.equals("0")) {
            noBiddingPromptDialog.show();
        } else if (userInfo.approveStatus.equals("2")) {
            noVerDialog.show();
        } else if (userInfo.approveStatus.equals("3")) {
            noPassDialog.show();
        } else {
            isPass = true;
        }
        return isPass;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(newsReceiver);
    }

    //广播接收者，接收新消息红点的显示状态
    public class NewsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the RED_SHOW_GONE key is missing, getInt returns 0, which leaves the dot
            // unchanged.
            redShowGone = intent.getExtras().getInt("RED_SHOW_GONE");
            //1，2，0：圆点显示  隐藏  不做处理
            if (redShowGone == 1) {
                tv_red_light.setVisibility(View.VISIBLE);
            }
            if (redShowGone == 2) {
                tv_red_light.setVisibility(View.INVISIBLE);
            }
        }
    }
}
