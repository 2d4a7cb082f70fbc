/*
 * Main screen that holds three layout-declared fragments (home, interactive, mine) and switches
 * between them with a bottom bar. onCreate starts the Umeng update check and a student login. The
 * login handler parses UserInfo and writes it into preferences, which BaseFragment later reads. It
 * also broadcasts whether there are unread messages, sets the JPush alias, and shows the SOS
 * button only during the current planning period. onActivityResult reloads the login or refreshes
 * the question pages. The back key needs a second press within 2 s to finish every stacked
 * activity and end the process.
 */
package com.telvador.yuntu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.UmengUpdateListener;
import com.telvador.yuntu.activity.SOSActivity;
import com.telvador.yuntu.fragment.interactive.QuestionFragment;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.JPushUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.BottomBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity{

	/** 每个Fragment分别存放*/
	public static Fragment[] fragments = new Fragment[3];
	/**
	 * Set by the first back press and cleared by a timer task after 2000 ms, which runs on the
	 * Timer's own thread.
	 */
	private boolean isQuit = false;
	private Timer timer = new Timer();
  private BaseLHttpHandler loginHandler;
  private RelativeLayout rlMainFragMain;
  private TextView tvMainSos;
  protected UserInfo userInfo;
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_main);
    
    ActivityStackManager.getActivityManager().push(this);
    fragments[0] = getSupportFragmentManager().findFragmentById(
        R.id.main_frag_home_student);
    fragments[1] = getSupportFragmentManager().findFragmentById(
        R.id.main_frag_interactive);
    fragments[2] = getSupportFragmentManager().findFragmentById(
        R.id.main_frag_mine);
    // Home is shown first and the other two fragments are hidden.
    getSupportFragmentManager().beginTransaction().show(fragments[0])
        .hide(fragments[1]).hide(fragments[2]).commit();
    
    rlMainFragMain = (RelativeLayout) this.findViewById(R.id.rlMainFragMain);
    tvMainSos = (TextView) this.findViewById(R.id.tvMainSos);
    tvMainSos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sos();
      }
    });
    
    setBottomBar(0);
    BottomBar indicator = (BottomBar) findViewById(R.id.bottom);
    // which goes straight to setBottomBar, so the bar must report only 0, 1 or 2.
    indicator.setOnIndicateListener(new BottomBar.OnIndicateListener() {
      @Override
      public void onIndicate(View v, int which) {
        setBottomBar(which);
      }
    });
    
    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(this, false));
    UmengUpdateAgent.update(this);
    
    // The handler must exist before load() at the end of onCreate, because load passes it to the
    // login request.
    loginHandler = new BaseLHttpHandler(this, false){
      @Override
      public void onSuccess(JSONStatus jsonStatus) {
        super.onSuccess(jsonStatus);
        // The parsed user goes into the field and to savePreferences before the broadcast is sent.
        userInfo = new UserInfo().parse(jsonStatus.data);
        savePreferences(userInfo);
        
        Intent newsIntent = new Intent("com.yourcareer.ReceiveNews");
        // For example, an unread count of 3 sends 1 and a count of 0 sends 2.
        if (userInfo.messagePushUnReadCount > 0) {
          newsIntent.putExtra("RED_SHOW_GONE", 1); // 1是有未读消息
        } else {
          newsIntent.putExtra("RED_SHOW_GONE", 2); // 2是无未读消息
        }
        sendBroadcast(newsIntent);
        
        // A second parse into a local that shadows the field supplies the uid for the JPush alias.
        UserInfo userInfo = new UserInfo().parse(jsonStatus.data);
        JPushUtil jPushUtil = new JPushUtil(getApplicationContext());
        jPushUtil.setAlias(userInfo.uid);
        // SOS visibility is set only here, so it changes only after a successful login.
        boolean isPlanning = TimeUtil.isCurrentPlanning(getApplicationContext());
        if(isPlanning){
          tvMainSos.setVisibility(View.VISIBLE);
        }else {
          tvMainSos.setVisibility(View.GONE);
        }
      }
    };
    
    load();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result 100001 for request 100 repeats the login, which writes fresh user data, including
    // binding status, into preferences.
    if (requestCode == 100 && resultCode == 100001) {
      load();
    }
    // The board's "+" starts QuestionPublishActivity from here; a published question reloads
    // the question pages that are shown.
    if (requestCode == 1000 && resultCode == 1001) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        // The null view check skips question fragments that currently have no view.
        if (fragment instanceof QuestionFragment && fragment.getView() != null) {
          ((QuestionFragment) fragment).refreshCurrentPage();
        }
      }
    }
  }
  
  void load() {
    new LHttpLib().loginStu(this, loginHandler);
  }
  
  private void setBottomBar(int index) {
    // There is only a default branch; index is used directly into fragments, so it must be 0, 1 or
    // 2. All three are hidden and one is shown in a single transaction, so after commit exactly
    // one is visible.
    switch (index) {
      default:
        BottomBar.setIndicator(index);
        getSupportFragmentManager()
            .beginTransaction()
            .hide(fragments[0])
            .hide(fragments[1])
            .hide(fragments[2])
            .show(fragments[index])
            .commit();
    }
  }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer drops any pending isQuit reset.
		timer.cancel();
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null && fragments[i].getActivity() == this) {
				fragments[i] = null;
			}
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so Key_Down alone decides how keys are handled.
		return Key_Down(keyCode, event);
	}

	/**
	 * 退出操作
	 */
	public boolean Key_Down(int keyCode, KeyEvent event) {
		// First press: isQuit becomes true, a toast appears, a reset is scheduled for 2000 ms, and
		// true is returned. A second press within those 2 s finishes the stacked activities and
		// calls System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isQuit) {
				isQuit = true;
				ToastUtil.showShort(getApplicationContext(), "再按一次返回键退出程序");
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						isQuit = false;
					}
				};
				timer.schedule(task, 2000);
			} else {
				ActivityStackManager.getActivityManager().finishAll();
				System.exit(0);
			}
		}
		// For keys other than back, this returns the current isQuit, which is true only inside the
		// 2 s window.
		return isQuit;
	}
	
  public void sos() {
    Intent intent = new Intent(this,SOSActivity.class);
    startActivity(intent);
  }
	
  /**
   * Copies the login fields into preferences; KEY_BINDDING and KEY_PLAN_ID are what
   * BaseFragment.isSchoolBidding and isHasPlan check.
   */
  private void savePreferences(UserInfo userInfo) {

    PreferencesUtils.putString(this, "KEY_UID", userInfo.uid);
    PreferencesUtils.putBoolean(this, "KEY_HAVE_NEW_MESSAGE",userInfo.messagePushUnReadCount > 0);
    PreferencesUtils.putString(this, "KEY_STATUS", userInfo.status);
    PreferencesUtils.putString(this, "KEY_NICKNAME", userInfo.nickName);
    PreferencesUtils.putString(this, "KEY_HEAD_IMG_URL", userInfo.headimgurl);
    PreferencesUtils.putString(this, "KEY_MOBILE", userInfo.phone);
    PreferencesUtils.putString(this, "KEY_ADDRESS_RANGE", userInfo.addressRange);
    // Appending "" turns the numeric coordinates into strings for putString.
    PreferencesUtils.putString(this, "KEY_ADDRESS_COMPANY_LAT", userInfo.companyAddresslat + "");
    PreferencesUtils.putString(this, "KEY_ADDRESS_COMPANY_LON", userInfo.companyAddresslon + "");
    PreferencesUtils.putString(this, "KEY_START_TIME", userInfo.startTime);
    PreferencesUtils.putString(this, "KEY_END_TIME", userInfo.endTime);
    PreferencesUtils.putLong(this, "KEY_PLAN_START_TIME", userInfo.planStartTime);
    PreferencesUtils.putLong(this, "KEY_PLAN_END_TIME", userInfo.planEndTime);
    PreferencesUtils.putInt(this, "PLAN_STATUS", userInfo.practiceStatus);
    PreferencesUtils.putString(this, "KEY_SEX", userInfo.gender);

    PreferencesUtils.putString(this, "KEY_PLAN_ID", userInfo.planId);
    PreferencesUtils.putString(this, "KEY_APP_ID", userInfo.appId);
    
    PreferencesUtils.putString(this, "KEY_TODAY_SIGN_DATE", userInfo.todaySignDate);
    PreferencesUtils.putString(this, "KEY_TODAY_SIGN_STATUS", userInfo.signStatus);
    PreferencesUtils.putString(this, "KEY_TODAY_SIGN_ADDRESS", userInfo.todaySignAdress);

    PreferencesUtils.putString(this, "KEY_BINDDING", userInfo.approveStatus);
    PreferencesUtils.putString(this, "KEY_REG_CHECK_STATUS", userInfo.regCheckStatus);
    PreferencesUtils.putString(this, "KEY_JOB_RED_STATUS", userInfo.preJobEduReadStatus);
  }

}
