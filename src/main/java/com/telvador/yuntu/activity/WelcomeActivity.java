/*
 * Shows a three-page swipeable welcome guide built from inflated layouts, and records a flag in
 * preferences. initData inflates the pages and keeps them in a list that a PagerAdapter serves by
 * position. It attaches the shared finish listener to the third page, so tapping that page or its
 * tvWelcome view closes the screen.
 */
package com.telvador.yuntu.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WelcomeActivity extends BaseActivity {


    @ViewInject(id = R.id.viewPager)
    private ViewPager viewPager;

    private List<View> viewList;
    private ImageView ivWelcomeText1, ivWelcomeText2, ivWelcomeText3;

    @Override
    protected int getContentView() {
        return R.layout.ac_welcome;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The isFirst flag is set to true each time this screen builds its data, before any page
        // is created.
        PreferencesUtils.putBoolean(mContext, "isFirst", true);
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_welcome1, null);
        ivWelcomeText1 = (ImageView) view1.findViewById(R.id.ivWelcomeText);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_welcome2, null);
        ivWelcomeText2 = (ImageView) view2.findViewById(R.id.ivWelcomeText);
        View view3 = LayoutInflater.from(mContext).inflate(R.layout.item_welcome3, null);
        View tvWelcome3 = view3.findViewById(R.id.tvWelcome);
        tvWelcome3.setOnClickListener(finish);
        view3.setOnClickListener(finish);
        ivWelcomeText3 = (ImageView) view3.findViewById(R.id.ivWelcomeText);
        // The list holds the pages in swipe order; the adapter's count and positions come straight
        // from it, so a page added here becomes a pager page.
        viewList = new ArrayList<>(3);
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            // Each page view is built once up front, so instantiating only attaches it and returns
            // the view itself as the page key, which isViewFromObject matches by identity and
            // destroyItem detaches.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                container.addView(viewList.get(position));

                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when initData hands it to the third page.
     */
    View.OnClickListener finish = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WelcomeActivity.this.finish();
        }
    };
}
