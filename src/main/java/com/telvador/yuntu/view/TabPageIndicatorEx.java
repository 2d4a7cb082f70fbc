/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager registers
 * the bar as the pager's page change listener and rebuilds the tabs through notifyDataSetChanged,
 * one tab per adapter page, taking views from PagerAdapterEx or making TextViews from page titles.
 * Selection always ends in setCurrentItem: a tab click moves the pager, and the pager's
 * onPageSelected calls back. setCurrentItem marks the tab, scrolls it to the center and
 * invalidates, so dispatchDraw paints the bar under it. The pager needs its adapter before
 * setViewPager, and page changes need another notifyDataSetChanged.
 */
package com.telvador.yuntu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.ScreenUtils;

/**
 * ViewPager 的标签栏：一排可横向滚动的标签，选中的标签下面画一条蓝线。
 * 适配器是 PagerAdapterEx 时标签用它的 getTabView，否则用 getPageTitle 的文字。
 */
public class TabPageIndicatorEx extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Sole child of the scroll view; tabs are added in page order, so a child's index equals its
     * page index.
     */
    private final LinearLayout tabLayout;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Index of the selected tab, read by dispatchDraw; kept across rebuilds while it is still in
     * range.
     */
    private int selectedIndex;
    /**
     * 每个标签的宽度（px），0 表示按内容
     */
    private int itemWidth;

    public TabPageIndicatorEx(Context context) {
        this(context, null);
    }

    public TabPageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With few tabs, the tab layout is stretched to the full width of the bar.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.main_blue));
        indicatorHeight = ScreenUtils.dpToPxInt(context, 2);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Tab widths are set only when tabs are added, so a new width needs a rebuild.
        notifyDataSetChanged();
    }

    /**
     * 绑定 ViewPager（要先设好适配器），并选中 initialPosition
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        // Re-binding the same pager does not register the listener a second time.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = view;
            viewPager.addOnPageChangeListener(this);
        }
        notifyDataSetChanged();
        setCurrentItem(initialPosition);
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Cleared first, so with no pager or adapter the bar stays empty.
        tabLayout.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof PagerAdapterEx) {
                tab = ((PagerAdapterEx) adapter).getTabView(i);
            } else {
                TextView tv = new TextView(getContext());
                tv.setText(adapter.getPageTitle(i));
                tv.setGravity(Gravity.CENTER);
                int padding = ScreenUtils.dpToPxInt(getContext(), 15);
                tv.setPadding(padding, 0, padding, 0);
                tab = tv;
            }
            // Final copy of i for the click listener.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            LinearLayout.LayoutParams lp;
            if (itemWidth > 0) {
                lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            tabLayout.addView(tab, lp);
        }
        // An index left over from a larger adapter falls back to 0, for example index 5 after
        // shrinking to three pages.
        if (selectedIndex >= adapter.getCount()) {
            selectedIndex = 0;
        }
        setCurrentItem(selectedIndex);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        // When called from onPageSelected the pager is already on this item, so it isn't set
        // again.
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == item);
        }
        scrollToTab(item);
        invalidate();
    }

    private void scrollToTab(final int item) {
        final View tab = tabLayout.getChildAt(item);
        if (tab == null) {
            return;
        }
        // The tab may not be laid out yet, so the scroll runs after layout.
        post(new Runnable() {
            @Override
            public void run() {
                // Centers the tab. Example: with tab left 600, tab width 200 and bar width 1080,
                // the scroll goes to 600 - 440 = 160, and the tab's center at 700 lands at 540,
                // the middle of the bar.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the bar is painted over the tabs; the canvas is already
        // shifted by the scroll, so the bar moves with its tab.
        super.dispatchDraw(canvas);
        View tab = tabLayout.getChildAt(selectedIndex);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                    indicatorPaint);
        }
    }

    /**
     * Unused, so the bar jumps on selection instead of following the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
