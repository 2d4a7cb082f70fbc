/*
 * Pages a ViewPager through a caller-owned list of ready-made views. Each view is added to the
 * container when its page is shown and removed when the page is dropped.
 */
package com.telvador.yuntu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图适配器：每页是 viewList 中的一个 View。列表由调用方填充，改完后调用 notifyDataSetChanged()。
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference, so the caller's own edits change the pages after notifyDataSetChanged.
     */
    private List<View> viewList;

    public ViewPagerAdapter(Context context, List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A View can have only one parent, so each view in the list must not already be attached
        // elsewhere when its page is created.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 页面列表整体改变后，让 ViewPager 重新创建所有页面。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
