/*
 * Shows the student home screen: it fetches the logged-in student's profile and a banner list over
 * HTTP, then reacts to the profile by forcing password setup or school binding, showing prompts
 * and lighting an unread-message dot. Most feature buttons pass through schoolBindVer, which
 * blocks navigation with a dialog until school binding is approved. Screens launched with request
 * code 100 or 1000 trigger a profile reload for the result codes onActivityResult checks. Banners
 * fill a ViewPager with indicator dots and rotate every 8 seconds: a Timer posts to the
 * main-thread handler, which moves the pager. initView must build the dialogs and pager before
 * initData starts the loads whose callbacks use them.
 */
package com.telvador.yuntu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.MessageActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.activity.complete.RegSetPassActivity;
import com.telvador.yuntu.activity.home.ApplyPracticeActivity;
import com.telvador.yuntu.activity.home.JobBeforeActivity;
import com.telvador.yuntu.activity.home.NoticeActivity;
import com.telvador.yuntu.activity.home.PracticeChangeActivity;
import com.telvador.yuntu.activity.home.PracticeRecordActivity;
import com.telvador.yuntu.activity.home.PracticeSummaryActivity;
import com.telvador.yuntu.activity.home.SignInActivity;
import com.telvador.yuntu.activity.mine.UserInfoActivity;
import com.telvador.yuntu.activity.weekly.WeeklyActivity;
import com.telvador.yuntu.adapter.ViewPagerAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.BannerInfo;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.ScreenUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class HomeStudentFragment extends BaseFragment {

    @Bind(R.id.tvHomeMessage)
    TextView tvHomeMessage; // 消息
    /**
     * Unread-message dot: shown when the profile reports unread messages or a broadcast sends 1,
     * and set INVISIBLE (keeping its space) otherwise.
     */
    @Bind(R.id.tv_red_light)
    TextView tv_red_light;
    @Bind(R.id.tvHomeTopMsg)
    TextView tvHomeTopMsg; // 顶部显示条信息

    @Bind(R.id.rl_main_imgList)
    RelativeLayout rl_main_imgList;
    /**
     * Holds one dot ImageView per banner page; setImageDian rebuilds it from scratch.
     */
    @Bind(R.id.ll_viewpager_dian_main_imgList)
    LinearLayout ll_viewpager_dian_main_imgList;
    @Bind(R.id.viewPager_main)
    ViewPager viewPager_main;

    /**
     * Stays null until the first successful profile load. schoolBindVer returns false while it is
     * null, which keeps the gated buttons from dereferencing it.
     */
    private UserInfo userInfo; // 用戶信息

    private PromptDialog noUserInfoDialog; // 无个人信息
    private PromptDialog noPassDialog; // 绑定学校申请未通过
    private PromptDialog noVerDialog; // 绑定学校申请未审核
    private PromptDialog noPracticePlanDialog;

    private FinalBitmap finalBitmap;

    // viewpager
    private ImageView[] imageViews;// 小圆点图片的集合
    /**
     * mViewList is handed to this adapter in initView and later appended to in showBanner,
     * followed by notifyDataSetChanged.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    List<View> mViewList = new ArrayList<View>();
    /**
     * Parsed banner entries; load_Banner appends to this list and nothing here clears it.
     */
    private List<BannerInfo> banners;
    /**
     * At most one live Timer: initTimer cancels the previous one before creating a new one.
     */
    private Timer timer;
    /**
     * Next page the rotation tick will show; onPageSelected overwrites it with the page the user
     * lands on, so a manual swipe makes rotation continue from there.
     */
    private int bannerIndex;
    private NewsReceiver newsReceiver;
    /**
     * Last value received by NewsReceiver: 1 shows the dot, 2 hides it, and any other value leaves
     * it as it is.
     */
    private int redShowGone = 2;
    /**
     * Set once the password screen returns 100002, so later profile reloads do not reopen
     * RegSetPassActivity even if passWordStep is still "1".
     */
    private boolean isJumpSetPass = false; // 设置密码

    /***
     * @Description:实现自动轮播功能
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent by the Timer, does anything; other codes are ignored.
            switch (msg.what) {
                case 1:

                    // Shows bannerIndex, then advances it; the index goes back to 0 once it
                    // reaches banners.size(). setCurrentItem fires onPageSelected, which sets
                    // bannerIndex to the shown page before the increment below.
                    if (bannerIndex >= banners.size()) {
                        bannerIndex = 0;
                        viewPager_main.setCurrentItem(bannerIndex);
                    } else {
                        viewPager_main.setCurrentItem(bannerIndex);
                    }
                    // Worked case with 3 banners and no swipes: ticks show pages 0, 1 and 2; on
                    // the fourth tick bannerIndex is 3, so it resets and page 0 shows again.
                    bannerIndex++;

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.frag_home_student;
    }

    @Override
    public void initView(View view) {
        // Started through the activity, so the activity receives the result first; request 100
        // reaches this fragment's onActivityResult only if the activity passes it on.
        tvHomeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivityForResult(new Intent(mContext, MessageActivity.class), 100);
            }
        });

        // Two-button dialog. Confirm dismisses it and opens UserInfoActivity with request 100, so
        // returning with a handled result code reloads the profile.
        noUserInfoDialog = new PromptDialog(
                mContext,
                getString(R.string.notice),
                "为了您有更好的实习体验，建议您先完善个人信息",
                "立刻去完善",
                getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noUserInfoDialog.dismiss();
                        startActivityForResult(new Intent(mContext, UserInfoActivity.class), 100);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noUserInfoDialog.dismiss();
                    }
                });

        noPassDialog = new PromptDialog(
                mContext,
                getString(R.string.notice),
                "您绑定学校申请未通过，请重新绑定",
                "重新绑定",
                getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noPassDialog.dismiss();
                        Intent intent = new Intent(mContext, BindSchoolActivity.class);
                        // userInfo is set here because this dialog is only shown by setData and
                        // schoolBindVer after a profile was parsed, both times with approveStatus
                        // "3".
                        intent.putExtra("status", userInfo.approveStatus);
                        startActivityForResult(intent, 100);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noPassDialog.dismiss();
                    }
                });

        // Single-button dialog for a binding request that is still under review (approveStatus
        // "2"); it only closes.
        noVerDialog = new PromptDialog(
                mContext,
                getString(R.string.notice),
                "您已提交过学校信息，请耐心等待学校审核\n" +
                        "审核通过后，我们会给你发送消息提示，请您及时关注",
                getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noVerDialog.dismiss();
                    }
                });

        noPracticePlanDialog = new PromptDialog(
                mContext,
                getString(R.string.notice),
                "当前无实习计划",
                getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noPracticePlanDialog.dismiss();
                    }
                });

        // viewpager
        mViewPagerAdapter = new ViewPagerAdapter(mContext, mViewList);
        viewPager_main.setAdapter(mViewPagerAdapter);// 适配器
        viewPager_main.getParent().requestDisallowInterceptTouchEvent(true);
        // Keeps bannerIndex and the indicator dots in step with whichever page is shown.
        viewPager_main.setOnPageChangeListener(new PageChangeListener());

        // Both lists start empty, so the pager shows no pages until the load_Banner callback fills
        // them.
        mViewList.clear();

        banners = new ArrayList<>();
        // This first timer ticks before any banner exists; showBanner replaces it, so rotation
        // restarts 8 seconds after the banners appear.
        initTimer();
    }

    @Override
    public void initData() {
        // showBanner uses this FinalBitmap to load each banner image URL into its ImageView.
        finalBitmap = FinalBitmap.create(mContext);

        // 广播动态更新信息 （1为显示 2为隐藏）
        final IntentFilter intentFilter = new IntentFilter("com.yourcareer.ReceiveNews");
        newsReceiver = new NewsReceiver();
        // Registration pairs with unregisterReceiver in onDestroy; between them, broadcasts can
        // toggle the red dot.
        mContext.registerReceiver(newsReceiver, intentFilter);

        // Kept in lHandler so every load() reuses this callback. A response with data replaces
        // userInfo, caches the head image URL in preferences and applies the profile through
        // setData. A response without data leaves userInfo and the screen unchanged.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus status) {
                super.onSuccess(status);

                if (status.data != null) {
                    userInfo = new UserInfo().parse(status.data);
                    PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL", userInfo.headimgurl);

                    setData(userInfo);
                }
            }
        };

        // The profile and banner requests are both started here, and nothing orders their
        // callbacks relative to each other.
        load();
        load_Banner();
    }

    private void setData(UserInfo userInfo) {
        // The top bar is only revealed when the message is not blank; nothing here hides it again.
        if (!StringUtils.isBlank(userInfo.topMessage)) {
            tvHomeTopMsg.setText(userInfo.topMessage);
            tvHomeTopMsg.setVisibility(View.VISIBLE);
        }

        // Password setup can only be forced for regType "1". The incomplete-profile prompt appears
        // in both branches whenever userMsgStep is "1".
        if (userInfo.regType.equals("1")) {
            if (userInfo.passWordStep.equals("1") && !isJumpSetPass) {
                startActivityForResult(new Intent(mContext, RegSetPassActivity.class), 100); // 跳转到初始化密码界面
            }

            if (userInfo.userMsgStep.equals("1")) {
                noUserInfoDialog.show();
            }
        } else {
            if (userInfo.userMsgStep.equals("1")) {
                noUserInfoDialog.show();
            }
        }

        // A count of 0 or less hides the dot.
        if (userInfo.messagePushUnReadCount > 0) {
            tv_red_light.setVisibility(View.VISIBLE);
        } else {
            tv_red_light.setVisibility(View.INVISIBLE);
        }

        // approveStatus "0" opens binding at once, "2" shows the waiting dialog and "3" the
        // rejected dialog. Any other value, for example an approved one, triggers nothing here.
        if (userInfo.approveStatus.equals("0")) {
            startActivityForResult(new Intent(mContext, BindSchoolActivity.class), 100);
        }

        if (userInfo.approveStatus.equals("2")) {
            noVerDialog.show();
        }

        if (userInfo.approveStatus.equals("3")) {
            noPassDialog.show();
        }

        // Created lazily on the first profile load. schoolBindVer shows it only when userInfo is
        // non-null, which happens only after setData has run, so it exists by then.
        if(noBiddingPromptDialog == null) {
            noBiddingPromptDialog = new PromptDialog(
                    mContext,
                    getString(R.string.notice),
                    "您尚未绑定学校，绑定学校后就可以使用这个功能啦",
                    "去绑定",
                    "暂不绑定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noBiddingPromptDialog.dismiss();
                            startActivityForResult(new Intent(mContext, BindSchoolActivity.class), 100);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noBiddingPromptDialog.dismiss();
                        }
                    });
        }
    }

    @OnClick(R.id.tvHomeStudentMessage)
    void toMessage() {
        if (schoolBindVer()) {
            startActivity(new Intent(mContext, NoticeActivity.class));
        }
    }

    @OnClick(R.id.tvHomeStudentSign)
    void toSignCal() {
        // Not gated by schoolBindVer, so before the first profile load the userInfo extra is null.
        Intent intent = new Intent(mContext, SignInActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.tvHomeStudentWeekly)
    void toWeekly() {
        startActivity(new Intent(mContext, WeeklyActivity.class));
    }

    @OnClick(R.id.tvHomeStudentReport)
    void toReport() {
        if (schoolBindVer()) {
            startActivityForResult(new Intent(mContext, PracticeSummaryActivity.class), 1000);
        }
    }

    @OnClick(R.id.tvHomeStudentApply)
    void toApply() {
        if (schoolBindVer()) {
            // practiceStatus 0 means no plan. Otherwise graduated students (status "2") are
            // refused. For example, practiceStatus 1 with status "1" opens ApplyPracticeActivity.
            if (userInfo.practiceStatus == 0) {
                prompt("当前无实习计划");
            } else {
                if (!userInfo.status.equals("2")) {
                    startActivityForResult(new Intent(mContext, ApplyPracticeActivity.class), 100);
                } else {
                    prompt("您已毕业，不能使用这个功能啦~");
                }
            }
        }
    }

    @OnClick(R.id.tvHomeStudentChange)
    void toChange() {
        if (schoolBindVer()) {
            // Changing is only allowed while practiceStatus is 3; a graduate in that state still
            // gets the graduated prompt.
            if (userInfo.practiceStatus == 3) {
                if (!userInfo.status.equals("2")) {
                    startActivityForResult(new Intent(mContext, PracticeChangeActivity.class), 100);
                } else {
                    prompt("您已毕业，不能使用这个功能啦~");
                }
            } else {
                prompt("您没有正在进行的实习");
            }
        }
    }

    @OnClick(R.id.tvHomeStudentRecord)
    void toRecord() {
        if (schoolBindVer()) {
            Intent intent = new Intent(mContext, PracticeRecordActivity.class);
            // Passes the current practiceStatus to the record screen as an int extra.
            intent.putExtra("practiceStatus", userInfo.practiceStatus);
            startActivityForResult(intent, 1000);
        }
    }

    @OnClick(R.id.tvHomeStudentJobBefore)
    void toJobBefore() {
        if (schoolBindVer()) {
            startActivityForResult(new Intent(mContext, JobBeforeActivity.class), 1000);
        }
    }

    @OnClick(R.id.tvHomeStudentPlan)
    void toPlan() {
        if (schoolBindVer()) {
            LHttpLib lHttpLib = new LHttpLib();
            // Queries the plan list each time the button is pressed. Both defPlanId and
            // defPlanName must be non-blank. Missing data becomes "" (optString also returns ""
            // for a missing key), which leads to the no-plan prompt.
            lHttpLib.getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, true) {
                @Override
                public void onSuccess(JSONStatus status) {
                    super.onSuccess(status);

                            String defPlanId = status.data == null ? "" : status.data.optString("defPlanId");
                            String defPlanName = status.data == null ? "" : status.data.optString("defPlanName");

                            if (!StringUtils.isBlank(defPlanId) && !StringUtils.isBlank(defPlanName)) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("title", "实习计划详情");
                                intent.putExtra("params", "");
                                intent.putExtra("webViewType", 0);
                                startActivityForResult(intent, 1000);
                            } else {
                                prompt("当前无实习计划");
                            }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All handled request-100 results (3000, 100001, 100002, 1001) reload the profile. Request
        // 1000 reloads only on 100001.
        if (requestCode == 100 && resultCode == 3000) {
            load();
        }
        // 刷新信息
        if (requestCode == 100 && resultCode == 100001) {
            load();
        }
        if (requestCode == 100 && resultCode == 100002) {
            // The flag is set before load() so the setData run by this reload already skips the
            // password screen.
            isJumpSetPass = true;
            load();
        }
        if (requestCode == 1000 && resultCode == 100001) {
            load();
        }
        if (requestCode == 100 && resultCode == 1001) {
            load();
        }
    }

    void load() {
        LHttpLib lHttpLib = new LHttpLib();
        // Reuses the shared lHandler built in initData, so load() must not run before initData.
        lHttpLib.loginStu(mContext, lHandler);
    }

    void load_Banner() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.getBannerInfo(mContext, new BaseLHttpHandler(mContext, false, false) {
            @Override
            public void onSuccess(JSONStatus status) {
                super.onSuccess(status);
                // A null or empty array leaves the pager empty and the initView timer running.
                if (status.dataArray != null) {
                    if (status.dataArray.length() > 0) {
                        for (int i = 0; i < status.dataArray.length(); i++) {
                            banners.add(new BannerInfo().parse(status.dataArray.optJSONObject(i)));
                        }
                        showBanner();
                    }
                }
            }
        });
    }

    /**
     * Returns true only for a loaded profile whose approveStatus is not "0", "2" or "3". A null
     * profile returns false without a dialog; each of the three statuses shows its own dialog.
     */
    private boolean schoolBindVer() {
        if (userInfo == null) {
            return false;
        } else if (userInfo.approveStatus.equals("0")) {
            noBiddingPromptDialog.show();
            return false;
        } else if (userInfo.approveStatus.equals("2")) {
            noVerDialog.show();
            return false;
        } else if (userInfo.approveStatus.equals("3")) {
            noPassDialog.show();
            return false;
        } else {
            return true;
        }
    }

    void showBanner() {
        // Builds one page per entry in banners, appending to mViewList.
        for (int i = 0; i < banners.size(); i++) {
            final BannerInfo bannerInfo = banners.get(i);
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_viewpager, null);
            ImageView iv_viewpager_img = (ImageView) view
                    .findViewById(R.id.iv_viewpager_img);
            LinearLayout.LayoutParams params = ScreenUtils.getImageParam(mContext, 0);
            iv_viewpager_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_viewpager_img.setLayoutParams(params);

            finalBitmap.display(iv_viewpager_img, bannerInfo.imageUrl);

            iv_viewpager_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank link makes the tap do nothing. Otherwise the link is passed as
                    // params with webViewType 6.
                    if (!StringUtils.isBlank(bannerInfo.imageLinkUrl)) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("params", bannerInfo.imageLinkUrl);
                        intent.putExtra("webViewType", 6);
                        startActivity(intent);
                    }
                }
            });
            mViewList.add(view);
        }
        // Notified once after all pages are added, so the pager sees the whole set in one update.
        mViewPagerAdapter.notifyDataSetChanged();

        // Dots are rebuilt from the full page list, and the timer is restarted so the first tick
        // comes 8 seconds after the banners are shown.
        setImageDian(mViewList);
        initTimer();
    }

    /***
     * @Description:ViewPager幻灯片的指示圆点
     */
    private void setImageDian(List<View> mViewsList) {
        // Clearing first stops dots from piling up if the row is rebuilt.
        ll_viewpager_dian_main_imgList.removeAllViews();
        imageViews = new ImageView[mViewsList.size()];
        // For example, 3 pages give 3 dots with the first one lit, while a single page hides the
        // row with INVISIBLE, keeping its height.
        if (imageViews.length == 1) {
            ll_viewpager_dian_main_imgList.setVisibility(View.INVISIBLE);
        } else {
            ll_viewpager_dian_main_imgList.setVisibility(View.VISIBLE);
        }
        System.out.println("mViewsList:" + mViewsList.size());
        for (int i = 0; i < mViewsList.size(); i++) {
            // Sizes are raw pixels: 15×15 dots with 5 px left and right margins.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    15, 15);
            margin.setMargins(5, 0, 5, 0);
            ImageView imageView = new ImageView(mContext);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.page_indicator_focused); // 亮圆点
            } else {
                imageViews[i]
                        .setBackgroundResource(R.mipmap.page_indicator_unfocused); // 淡圆点
            }
            ll_viewpager_dian_main_imgList.setGravity(Gravity.CENTER);
            ll_viewpager_dian_main_imgList.addView(imageViews[i], margin);
        }

    }

    // 定时器
    private void initTimer() {
        // cancel stops future ticks and purge drops the cancelled task, so only one timer keeps
        // posting to handler.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        // 发送消息 改变显示的图片位置
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 8000, 8000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation ticks once the fragment is destroyed.
        timer.cancel();
        getActivity().unregisterReceiver(newsReceiver);
    }

    /***
     * @ActionName：PageChangeListener
     * @Description:根据图文滚动以及图文点击时底下小圆点变化
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            bannerIndex = position;
            // 设置圆点选中效果
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.mipmap.page_indicator_focused);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.mipmap.page_indicator_unfocused); // 淡圆点
                }
            }
        }
    }

    /**
     * 广播，动态更新消息红点
     */
    public class NewsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getInt returns 0 when the key is absent, and 0 matches neither branch, so the dot
            // stays as it is.
            redShowGone = intent.getExtras().getInt("RED_SHOW_GONE");
            if (redShowGone == 1) {
                tv_red_light.setVisibility(View.VISIBLE);
            }
            if (redShowGone == 2) {
                tv_red_light.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Copies the profile into preferences under fixed keys. The coordinates are turned into
     * strings by appending "", and the plan times and practice status are stored as long and int.
     */
    private void savePreferences(UserInfo userInfo) {
        PreferencesUtils.putString(mContext, "KEY_UID", userInfo.uid);
        PreferencesUtils.putString(mContext, "KEY_NICKNAME", userInfo.nickName);
        PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL", userInfo.headimgurl);
        PreferencesUtils.putString(mContext, "KEY_MOBILE", userInfo.phone);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_RANGE", userInfo.addressRange);
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LAT", userInfo.companyAddresslat + "");
        PreferencesUtils.putString(mContext, "KEY_ADDRESS_COMPANY_LON", userInfo.companyAddresslon + "");
        PreferencesUtils.putString(mContext, "KEY_START_TIME", userInfo.startTime);
        PreferencesUtils.putString(mContext, "KEY_END_TIME", userInfo.endTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_START_TIME", userInfo.planStartTime);
        PreferencesUtils.putLong(mContext, "KEY_PLAN_END_TIME", userInfo.planEndTime);
        PreferencesUtils.putInt(mContext, "PLAN_STATUS", userInfo.practiceStatus);
        PreferencesUtils.putString(mContext, "KEY_SEX", userInfo.gender);
        PreferencesUtils.putString(mContext, "KEY_PLAN_ID", userInfo.planId);
        PreferencesUtils.putString(mContext, "KEY_APP_ID", userInfo.appId);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_DATE", userInfo.todaySignDate);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_STATUS", userInfo.signStatus);
        PreferencesUtils.putString(mContext, "KEY_TODAY_SIGN_ADDRESS", userInfo.todaySignAdress);
        PreferencesUtils.putString(mContext, "KEY_BINDDING", userInfo.approveStatus);
        PreferencesUtils.putString(mContext, "KEY_REG_CHECK_STATUS", userInfo.regCheckStatus);
        PreferencesUtils.putString(mContext, "KEY_JOB_RED_STATUS", userInfo.preJobEduReadStatus);
    }
}
