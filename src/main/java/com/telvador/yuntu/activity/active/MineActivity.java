/*
 * Personal page with two swipeable tabs, collected items and published items, each a fragment,
 * under a top bar titled with the saved nickname. onCreate registers the activity with
 * ActivityStackManager, then finds the views, builds the fragment list and finally binds the
 * adapter and the tab indicator. That order matters because setAdapter needs both the found views
 * and the filled list.
 */
package com.telvador.yuntu.activity.active;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telvador.yuntu.R;
import com.telvador.yuntu.adapter.MineFragmentPageAdapter;
import com.telvador.yuntu.fragment.interactive.MyCollectFragment;
import com.telvador.yuntu.fragment.interactive.MyPublishFragment;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.ScreenUtils;
import com.telvador.yuntu.view.TabPageIndicatorEx;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends FragmentActivity {
    private TabPageIndicatorEx indicator;
    private ViewPager viewPager;
    private MineFragmentPageAdapter mineFragmentPageAdapter;
    /**
     * fragemnts, TITLE and icon are parallel by index: position 0 is collect and position 1 is
     * publish.
     */
    private List<Fragment> fragemnts = new ArrayList<>();
    private String[] TITLE = {"我的收藏", "我的发布"};
    private int[] icon = {R.mipmap.ic_mine_collect, R.mipmap.ic_publish};
    private TopBar topBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_interactive_mine);
        ActivityStackManager.getActivityManager().push(this);
        initView();
        initData();
        setAdapter();
    }

    void initView() {
        indicator = (TabPageIndicatorEx) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        topBar = (TopBar) findViewById(R.id.topBar);
        // Falls back to "个人主页" when no KEY_NICKNAME is stored.
        topBar.setText(R.id.tv_title, PreferencesUtils.getString(this.getApplicationContext(), "KEY_NICKNAME", "个人主页"));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initData() {
        MyCollectFragment myCollectFragment = new MyCollectFragment();
        fragemnts.add(myCollectFragment);
        MyPublishFragment myPublishFragment = new MyPublishFragment();
        fragemnts.add(myPublishFragment);
    }

    private void setAdapter() {
        mineFragmentPageAdapter = new MineFragmentPageAdapter(this, getSupportFragmentManager(), fragemnts, TITLE, icon);
        viewPager.setAdapter(mineFragmentPageAdapter);
        // Each tab gets half the screen width, matching the two tabs, e.g. a screen 1080 wide
        // gives 540 per tab.
        indicator.setItemWidth(ScreenUtils.getScreenResolution(this).getWidth() / 2);
        // The pager gets its adapter before the indicator is bound to it, and the indicator starts
        // on position 0.
        indicator.setViewPager(viewPager, 0);
    }

}
