/*
 * Launch screen that picks where to go on each resume. On first run it records the "isFirst" flag
 * and opens the welcome screen. On later runs it shows a network-settings dialog when offline.
 * Otherwise, after 1.5 seconds, it opens the main screen if login data is stored, or the login
 * screen if not, and then finishes. Pausing cancels the pending timer, and the next resume
 * schedules it again.
 */
package com.telvador.yuntu.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.telvador.yuntu.R;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.CheckNetWorkUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PromptDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用启动页。
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {
    private PromptDialog promptDialog;
    private Timer timer_time;

    @Override
    protected int getContentView() {
        return R.layout.ac_launch;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume. Its button opens the wireless settings through the base class
        // startActivity, which applies that method's stack flags.
        promptDialog = new PromptDialog(mContext, "提示", "请检查网络设置", "去设置",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        promptDialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                });
        // The flag is written before navigating, so only the first launch goes to the welcome
        // screen. On this path the launch activity is not finished.
        if(!PreferencesUtils.getBoolean(mContext, "isFirst")) {
            PreferencesUtils.putBoolean(mContext, "isFirst", true);
            Intent intent = new Intent(mContext, WelcomeActivity.class);
            startActivity(intent);
        } else{
            if(checkNetwork()) {
                if(IsLogin()) {
                    timer_time = new Timer();
                    // Runs on the timer's background thread after 1500 ms. It starts the main
                    // screen and then finishes this one.
                    timer_time.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, MainActivity.class));
                            LaunchActivity.this.finish();
                        }
                    }, 1500);
                } else{
                    timer_time = new Timer();
                    timer_time.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            LaunchActivity.this.finish();
                        }
                    }, 1500);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops navigation if the user leaves within the 1.5 seconds. Clearing the
        // field lets the next resume create a fresh timer.
        if (timer_time != null) {
            timer_time.cancel();
            timer_time = null;
        }
    }

    /**
     * Shows the settings dialog as a side effect when offline. It returns false in that case, so
     * onResume does not schedule navigation.
     */
    private boolean checkNetwork() {
        boolean isNetWorked = CheckNetWorkUtil.isNetwork(this);
        if(!isNetWorked) {
            promptDialog.show();
            isNetWorked = false;
        } else{
            isNetWorked = true;
        }
        return isNetWorked;
    }
}
