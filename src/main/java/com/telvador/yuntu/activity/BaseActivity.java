/*
 * Base for the app's screens. onCreate pushes the activity onto a shared stack, builds a dialog
 * that sends users without a school binding to the binding screen, and copies account values from
 * preferences into fields. It then calls the subclass hooks getContentView, initView and initData
 * in that order. Subclasses set lHandler and drive list paging with refreshStatusInit,
 * refreshStatusNext and refreshComplete. Every activity start passes through a final startActivity
 * that forces stack flags, and resume and pause report to JPush and Umeng analytics.
 */
package com.telvador.yuntu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.complete.CompleteSchoolActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FinalActivity {
    protected static final int SUCCESS = 100;
    protected static final int FAILURE = 200;
    protected Context mContext;
    protected static String TAG = "TAG";
    protected Bundle savedInstanceState;
    /**
     * Filled from preferences in onCreate, so these are the values at creation time and are not
     * refreshed on resume.
     */
    protected String uid = "";
    protected String username = "";
    protected String baseUrl = "";
    protected String nickName = "";
    protected String mobile = "";
    protected String headImgUrl = "";
    protected String session = "";
    protected String planId = "0";
    protected String appId = "0";
    protected String todaySignStatus = "";
    /**
     * Left null here; each subclass assigns its own handler, usually in initData, before starting
     * a request.
     */
    protected BaseLHttpHandler lHandler;
    protected PromptDialog noBiddingPromptDialog;

    /**
     * 获取内容视图
     *
     * @return 内容视图
     */
    protected abstract int getContentView();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * Ends both the pull-refresh and load-more indicators, so one call covers either kind of load.
     */
    protected void refreshComplete(RefreshListView xrlv){
        xrlv.onRefreshComplete();
        xrlv.onLoadMoreComplete();
    }
    /**
     * Use before a pull-to-refresh load: returns to page 1, marks the load as a pull so callers
     * can replace the list, and clears the end-of-data flag.
     */
    protected void refreshStatusInit(){
        page=1;
        isPull=true;
        isOver=false;
    }
    /**
     * Use before a load-more request: moves to the next page and marks it as an append, not a
     * pull.
     */
    protected void refreshStatusNext(){
        page++;
        isPull=false;
    }
    protected int page=1;
    protected boolean isOver=false;
    protected boolean isPull=false;
    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // setContentView further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加入到队列
        ActivityStackManager.getActivityManager().push(this);
        mContext =this;
        noBiddingPromptDialog = new PromptDialog(mContext, getString(R.string.notice), "您尚未绑定学校，绑定学校后就可以使用这个功能啦", "去绑定",
                "暂不绑定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                noBiddingPromptDialog.dismiss();
                // Request code 100 identifies the binding screen's result in onActivityResult.
                startActivityForResult(new Intent(mContext,
                        CompleteSchoolActivity.class), 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                noBiddingPromptDialog.dismiss();
            }
        });

        uid = PreferencesUtils.getString(mContext, "KEY_UID");
        username = PreferencesUtils.getString(mContext, "KEY_USERNAME");
        baseUrl = PreferencesUtils.getString(mContext, "KEY_SERVER");
        session = PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN");
        nickName = PreferencesUtils.getString(mContext, "KEY_NICKNAME");
        mobile = PreferencesUtils.getString(mContext, "KEY_MOBILE");
        headImgUrl = PreferencesUtils.getString(mContext, "KEY_HEAD_IMG_URL");
        planId = PreferencesUtils.getString(mContext, "KEY_PLAN_ID");
        appId = PreferencesUtils.getString(mContext, "KEY_APP_ID");
        todaySignStatus = PreferencesUtils.getString(mContext, "KEY_TODAY_SIGN_STATUS");

        // TAG is static and shared by every subclass. It holds the class name of the most recently
        // created activity.
        TAG = mContext.getClass().getName();
        // The layout is set first so views exist before binding, and initView runs before
        // initData, so subclasses can set up widgets and read intent extras before loading data.
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Returns false only when the stored binding flag is exactly "0"; any other stored value
     * counts as bound.
     */
    public boolean isSchoolBidding() {
            return !PreferencesUtils.getString(mContext, "KEY_BINDDING").equals("0");
    }

    /**
     * 判断是否登录
     *
     * @return 返回true表示已登录，否则没有登录
     */
    protected boolean IsLogin() {
        // Counts as logged in only when both the stored username and the device token are
        // non-blank. It reads preferences directly rather than the cached fields, so it reflects
        // changes made after onCreate.
        return !StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_USERNAME")) && !StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN"));
    }

    /**
     * The null check covers calls made before onCreate has set mContext.
     */
    protected void prompt(String msg) {
        if(mContext != null){
            ToastUtil.showShort(mContext, msg);
        }
    }

    protected void prompt(int StringId) {
        if(mContext != null){
            Toast.makeText(mContext, StringId, Toast.LENGTH_SHORT).show();
        }
    }

    protected String getResString(int StringId) {
        return mContext.getResources().getString(StringId);
    }

    /**
     * 返回Json数据
     */
    protected JSONObject BaseJsonData(String t) {
        // Returns null when the text is not valid JSON, so callers must check the result before
        // using it.
        JSONObject json = null;
        try {
            json = new JSONObject(t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final void startActivity(Intent intent) {
        // setFlags replaces any flags the caller set, so every intent started from any subclass
        // gets these three flags. With CLEAR_TOP and SINGLE_TOP, an activity that is already in
        // the stack is brought forward, and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        super.startActivity(intent);
    }

    /**
     * TextView多段着色
     * @param content
     *            内容
     * @param color
     *            颜色
     * @param start
     *            开始位置索引
     * @param end
     *            结束位置索引
     * @param object
     *            着色类型（前景或者背景）
     * @return
     */
    protected SpannableStringBuilder ModifyTextpartColor(String content,
                                                         int color, int start, int end, Boolean object) {
        // When object is true the text colour changes, otherwise the background does. The start
        // and end indexes must fall inside content. EXCLUSIVE_EXCLUSIVE means text inserted later
        // at either edge is not coloured.
        SpannableStringBuilder SS = new SpannableStringBuilder(content);
        if (object) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            SS.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            BackgroundColorSpan span = new BackgroundColorSpan(color);
            SS.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SS;
    }


    /**
     * Formats a duration in milliseconds as HH:mm:ss. Each part gets a leading "0", then only its
     * last two characters are kept: 5 gives "05" and 12 gives "12" (from "012"). For example,
     * 3725000 ms gives hour 1, minutes 125000/60000 = 2 and seconds 5000/1000 = 5, so the result
     * is "01:02:05".
     */
    protected String showTimeCount(long time) {
        System.out.println("time="+time);
        String timeCount = "";
        // 360000000 ms is 100 hours, the first value whose hour part would need three digits, so
        // these durations show "00:00:00".
        if (time >= 360000000) {
            timeCount = "00:00:00";
        } else {
            long hourc = time / 3600000;
            String hour = "0" + hourc;
            System.out.println("hour="+hour);
            hour = hour.substring(hour.length()-2,hour.length());
            System.out.println("hour2="+hour);
            long minuec = (time - hourc * 3600000) / (60000);
            String minue = "0" + minuec;
            System.out.println("minue="+minue);
            minue = minue.substring(minue.length()-2,minue.length());
            System.out.println("minue2="+minue);
            long secc = (time - hourc * 3600000 - minuec * 60000) / 1000;
            String sec = "0"+secc;
            System.out.println("sec="+sec);
            sec = sec.substring(sec.length()-2, sec.length());
            System.out.println("sec2="+sec);
            timeCount = hour + ":" + minue + ":" + sec;
            System.out.println("timeCount="+timeCount);
        }
        return timeCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, keyed by the same class name, so each
        // screen's time is recorded between resume and pause.
        JPushInterface.onResume(mContext);
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(mContext);
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
