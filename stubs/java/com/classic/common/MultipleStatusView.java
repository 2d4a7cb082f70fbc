/*
 * Stand-in for com.classic.common.MultipleStatusView (the multiple-status-view library), which no
 * package registry serves. Only what the four Q&A fragments call: showEmpty, showError,
 * showContent and setOnRetryClickListener. Its children from the layout are the content; showEmpty
 * and showError put an empty or an error view in their place, showContent brings the content back,
 * and a click on the empty or the error view runs the retry listener.
 */
package com.classic.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {

    private TextView mEmptyView;
    private TextView mErrorView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示空视图
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView("暂无数据");
        }
        showOnly(mEmptyView);
    }

    /**
     * 显示错误视图
     */
    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView("加载失败，点击重试");
        }
        showOnly(mErrorView);
    }

    /**
     * 显示内容视图: the children from the layout again.
     */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mEmptyView || child == mErrorView ? GONE : VISIBLE);
        }
    }

    /**
     * 设置重试点击事件: a click on the empty or the error view.
     */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    private TextView addStatusView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shows statusView and hides every other child, the content included.
     */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }
}
