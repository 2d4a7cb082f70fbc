package com.telvador.yuntu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;

/**
 * 主页底部导航栏：首页、互动、我的三个标签。
 * 布局里不放子View时自动生成这三个标签；放了子View则每个子View就是一个标签。
 * 点击标签只通知 OnIndicateListener，选中状态由 setIndicator 改变。
 */
public class BottomBar extends LinearLayout {

    private static final String[] TITLES = {"首页", "互动", "我的"};

    /**
     * setIndicator is static, so it acts on the bar created last, which is the one in the main
     * screen on top.
     */
    private static BottomBar current;

    private OnIndicateListener onIndicateListener;

    public interface OnIndicateListener {
        void onIndicate(View v, int which);
    }

    public BottomBar(Context context) {
        super(context);
        current = this;
        setupTabs();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        current = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTabs();
    }

    private void setupTabs() {
        setOrientation(HORIZONTAL);
        if (getChildCount() == 0) {
            setBackgroundColor(getResources().getColor(R.color.white));
            for (String title : TITLES) {
                TextView tab = new TextView(getContext());
                tab.setText(title);
                tab.setTextSize(15);
                tab.setGravity(Gravity.CENTER);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int which = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onIndicateListener != null) {
                        onIndicateListener.onIndicate(v, which);
                    }
                }
            });
        }
        showIndicator(0);
    }

    public void setOnIndicateListener(OnIndicateListener onIndicateListener) {
        this.onIndicateListener = onIndicateListener;
    }

    /**
     * 选中第 which 个标签
     */
    public static void setIndicator(int which) {
        if (current != null) {
            current.showIndicator(which);
        }
    }

    private void showIndicator(int which) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == which);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(getResources().getColor(
                        i == which ? R.color.main_blue : R.color.gray_color));
            }
        }
    }
}
