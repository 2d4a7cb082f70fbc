/*
 * Runs the sign-in screen. It pre-fills the phone field from saved preferences, checks the phone
 * and password locally, and sends them through LHttpLib.login. On a reply for a non-teacher
 * account, it saves the username, server address and token, opens MainActivity and closes itself.
 * While alive it also listens for a push-message broadcast and shows each message as a prompt. The
 * back key becomes a press-twice-to-exit gesture. The receiver registered in initData and the
 * timer created with the object are both released in onDestroy, so those calls must stay paired.
 */
package com.telvador.yuntu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.complete.RegActivity;
import com.telvador.yuntu.activity.mine.ForgetPassActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.ExampleUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.etLoginPhone)
    private EditText etLoginPhone;
    @ViewInject(id = R.id.etLoginPassCode)
    private EditText etLoginPass;
    @ViewInject(id = R.id.tvLogin)
    private TextView tvLogin;
    @ViewInject(id = R.id.tvReg)
    private TextView tvReg;
    @ViewInject(id = R.id.tvForgetPass)
    private TextView tvForgetPass;
    /**
     * True only during the two seconds after a first back press; a second back press inside that
     * window exits the app.
     */
    private boolean isQuit = false;
    /**
     * One timer per screen instance, used to schedule the isQuit reset and cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    @Override
    protected int getContentView() {
        return R.layout.ac_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the JPush client each time the screen comes back to the front, not just once.
        JPushInterface.init(getApplicationContext());
        isForeground = true;
    }

    /**
     * Static, so it reflects whichever LoginActivity instance was last resumed or paused; onResume
     * sets it and onPause clears it.
     */
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    /**
     * Registers a new receiver on each call and keeps only the newest one in mMessageReceiver. It
     * must run once per instance for the single unregister in onDestroy to match.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 only changes delivery order when this action is sent as an ordered
        // broadcast.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * An inner, non-static class, so onReceive can call the activity's prompt.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any intent whose action is not the push-message action.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is added only when extras is non-empty; for example, message
                // "hi" with empty extras shows just "message : hi".
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                prompt("收到消息：" + showMsg.toString());
            }
        }
    }

    @Override
    protected void initData() {
        registerMessageReceiver();
        tvLogin.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        // Pre-fills the phone field only when a non-blank KEY_MOBILE value was saved earlier.
        if (!StringUtils.isBlank(PreferencesUtils.getString(mContext,
                "KEY_MOBILE")))
            etLoginPhone.setText(PreferencesUtils.getString(mContext,
                    "KEY_MOBILE"));
        // The reply handler is built here and reused for every login attempt started by the login
        // button.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A teacher account is refused with a prompt, the screen stays open and nothing is
                // saved.
                if (jsonStatus.userType.equals("teacher")) {
                    prompt("此账号是老师账号，请使用老师客户端登录");
                } else {
                    // Saves the phone as it reads in the field when the reply arrives, plus the
                    // server address and token from the reply, before leaving for MainActivity.
                    PreferencesUtils.putString(mContext, "KEY_USERNAME", etLoginPhone.getText().toString());
                    PreferencesUtils.putString(mContext, "KEY_SERVER", jsonStatus.visitUrl);
                    PreferencesUtils.putString(mContext, "KEY_DEVICE_TOKEN", jsonStatus.token);
                    startActivity(new Intent(mContext, MainActivity.class));
                    // Closes the login screen so that going back from MainActivity does not return
                    // here.
                    finish();

                }
            }

        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReg:
                startActivity(new Intent(mContext, RegActivity.class));
                break;
            case R.id.tvForgetPass:
                startActivity(new Intent(mContext, ForgetPassActivity.class));
                break;
            case R.id.tvLogin:
                String phone = etLoginPhone.getText().toString();
                String passCode = etLoginPass.getText().toString();
                // The phone must be non-blank and exactly 11 characters long; only the length is
                // checked, not the characters. For example, a 10-digit entry is refused before any
                // request is made.
                if (StringUtils.isBlank(phone) || phone.length() != 11) {
                    prompt("请正确输入手机号");
                    return;
                }
                if (StringUtils.isBlank(passCode)) {
                    prompt("请正确输入密码");
                    return;
                }
                // Each valid click sends a new login request; the result arrives in lHandler.
                new LHttpLib().login(mContext, phone, passCode, lHandler);
                break;
            default:
                break;
        }
    }

    /**
     * Copies every profile field of a UserInfo into preferences under fixed keys. Latitude and
     * longitude are stored as text by appending an empty string, while plan times, plan status and
     * protocol status keep their numeric types.
     */
    private void savePreferences(UserInfo userInfo) {
        PreferencesUtils.putString(mContext, "KEY_UID", userInfo.uid);
        PreferencesUtils.putString(mContext, "KEY_USER_TYPE",
                userInfo.userType);
        PreferencesUtils.putString(mContext, "KEY_NICKNAME",
                userInfo.nickName);
        PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL",
                userInfo.headimgurl);
        PreferencesUtils.putString(mContext, "KEY_MOBILE", userInfo.phone);
        PreferencesUtils.putString(mContext, "KEY_DEVICE_TOKEN",
                userInfo.session);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_RANGE",
                userInfo.addressRange);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LAT",
                userInfo.companyAddresslat + "");
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LON",
                userInfo.companyAddresslon + "");
        PreferencesUtils.putString(mContext, "KEY_START_TIME",
                userInfo.startTime);
        PreferencesUtils.putString(mContext, "KEY_END_TIME",
                userInfo.endTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_START_TIME",
                userInfo.planStartTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_END_TIME",
                userInfo.planEndTime);
        PreferencesUtils.putInt(mContext, "PLAN_STATUS",
                userInfo.practiceStatus);
        PreferencesUtils.putString(mContext, "KEY_SEX", userInfo.gender);
        PreferencesUtils.putString(mContext, "KEY_PLAN_ID",
                userInfo.planId);
        PreferencesUtils.putString(mContext, "KEY_APP_ID", userInfo.appId);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_DATE",
                userInfo.todaySignDate);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_STATUS",
                userInfo.signStatus);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_ADDRESS",
                userInfo.todaySignAdress);
        PreferencesUtils.putString(mContext, "KEY_BINDDING",
                userInfo.approveStatus);
        PreferencesUtils.putString(mContext, "KEY_REG_CHECK_STATUS",
                userInfo.regCheckStatus);
        PreferencesUtils.putInt(mContext, "KEY_PROTOCOL_STATUS",
                userInfo.protocolStatus);
        PreferencesUtils.putString(mContext, "KEY_JOB_RED_STATUS",
                userInfo.preJobEduReadStatus);
        PreferencesUtils.putString(mContext, "KEY_DEP_NAME", userInfo.depName);

        // A missing plan list is replaced by an empty one, so savePracticeList always receives a
        // list.
        if (userInfo.practicePlanList == null) {
            userInfo.practicePlanList = new ArrayList<>();
        }
        MyApplication.savePracticeList(userInfo.practicePlanList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any pending isQuit reset before the receiver is removed and
        // the activity is torn down.
        timer.cancel();
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key goes through Key_Down, and its return value is reported for all keys, not only
        // back.
        return Key_Down(keyCode, event);
    }

    /**
     * On the first back press it sets isQuit, shows a hint and schedules a reset after 2000 ms. A
     * second press inside that window finishes every activity in the stack and ends the process.
     * It returns isQuit, so the first back press is reported as handled and the screen stays open.
     * Other keys are reported as handled only inside the two-second window.
     */
    public boolean Key_Down(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit == false) {
                isQuit = true;
                ToastUtil.showShort(getBaseContext(), "再按一次返回键退出程序");
                TimerTask task = null;
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's own thread after 2000 ms and re-arms the two-press
                        // check.
                        isQuit = false;
                    }
                };
                timer.schedule(task, 2000);
            } else {
                ActivityStackManager.getActivityManager().finishAll();
                // System.exit follows finishAll, so the process itself ends, not only the
                // activities.
                System.exit(0);
            }
        }

        return isQuit;
    }
}
