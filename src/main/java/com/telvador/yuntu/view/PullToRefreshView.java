package com.telvador.yuntu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.ScreenUtils;

/**
 * 下拉刷新、上拉加载的容器。布局里放一个 ListView（或其他 AdapterView、ScrollView）作为子View，
 * 头部和底部由本类自己加上。内容到顶时下拉、到底时上拉，拉过头部/底部的高度松手即触发监听；
 * 调用方在数据回来后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;
    /**
     * 手指移动距离与头部移动距离之比，拉起来有阻力感
     */
    private static final float PULL_RATIO = 0.5f;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    private int mHeaderViewHeight;
    private int mFooterViewHeight;
    private AdapterView<?> mAdapterView;
    private ScrollView mScrollView;
    private int mLastMotionY;
    private int mDownMotionY;
    private int mTouchSlop;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    /**
     * PULL_DOWN_STATE / PULL_UP_STATE while a pull is under way, -1 otherwise
     */
    private int mPullState = -1;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mHeaderViewHeight = ScreenUtils.dpToPxInt(getContext(), 50);
        mFooterViewHeight = mHeaderViewHeight;
        mHeaderView = createStateView();
        mHeaderProgressBar = (ProgressBar) ((LinearLayout) mHeaderView).getChildAt(0);
        mHeaderTextView = (TextView) ((LinearLayout) mHeaderView).getChildAt(1);
        mHeaderTextView.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // The header sits above the visible area; moving its top margin moves the whole content.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
    }

    /**
     * 一行：转圈（第0个子View）+ 文字（第1个子View）
     */
    private View createStateView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        int size = ScreenUtils.dpToPxInt(getContext(), 20);
        LayoutParams pbParams = new LayoutParams(size, size);
        pbParams.rightMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        layout.addView(progressBar, pbParams);
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.gray_color));
        textView.setTextSize(14);
        layout.addView(textView);
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content child of the layout is the one after the header.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            } else if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
        }
        mFooterView = createStateView();
        mFooterProgressBar = (ProgressBar) ((LinearLayout) mFooterView).getChildAt(0);
        mFooterTextView = (TextView) ((LinearLayout) mFooterView).getChildAt(1);
        mFooterTextView.setText("上拉加载更多");
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mDownMotionY = y;
                mPullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mDownMotionY;
                if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
                    mLastMotionY = y;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, e.g. a pull on an empty list.
                mLastMotionY = y;
                mDownMotionY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                if (mPullState == -1) {
                    // Touch went straight to this view: decide the direction now.
                    if (Math.abs(y - mDownMotionY) <= mTouchSlop || !isRefreshViewScroll(y - mDownMotionY)) {
                        return true;
                    }
                    deltaY = y - mDownMotionY;
                }
                if (mPullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                mLastMotionY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE && mHeaderState != REFRESHING) {
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP_STATE && mFooterState != REFRESHING) {
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                }
                mPullState = -1;
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按内容的位置判断这次滑动是否该拉出头部（到顶下拉）或底部（到底上拉），并记下方向
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        if (mAdapterView != null) {
            if (deltaY > 0) {
                if (mOnHeaderRefreshListener == null) {
                    return false;
                }
                View child = mAdapterView.getChildAt(0);
                if (child == null
                        || (mAdapterView.getFirstVisiblePosition() == 0
                        && child.getTop() >= mAdapterView.getPaddingTop())) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0) {
                if (mOnFooterRefreshListener == null) {
                    return false;
                }
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                if (lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()
                        && mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }
        if (mScrollView != null) {
            View child = mScrollView.getChildAt(0);
            if (deltaY > 0 && mScrollView.getScrollY() == 0 && mOnHeaderRefreshListener != null) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && child != null && mOnFooterRefreshListener != null
                    && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText("松开刷新");
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0) {
            mHeaderTextView.setText("下拉刷新");
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
                && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText("松开加载更多");
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight) {
            mFooterTextView.setText("上拉加载更多");
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /**
     * 按手指移动改头部的上边距，返回新的上边距
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        float newTopMargin = params.topMargin + deltaY * PULL_RATIO;
        // Pulling down never goes past one extra header height, and pulling up stops once the
        // footer is fully shown.
        if (mPullState == PULL_DOWN_STATE) {
            newTopMargin = Math.max(-mHeaderViewHeight, Math.min(newTopMargin, mHeaderViewHeight));
        } else {
            newTopMargin = Math.min(-mHeaderViewHeight,
                    Math.max(newTopMargin, -mHeaderViewHeight - mFooterViewHeight));
        }
        params.topMargin = (int) newTopMargin;
        mHeaderView.setLayoutParams(params);
        return params.topMargin;
    }

    private void headerRefreshing() {
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        mHeaderTextView.setText("正在刷新...");
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterTextView.setText("正在加载...");
        mFooterProgressBar.setVisibility(View.VISIBLE);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    /**
     * 头部刷新结束，收起头部
     */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderTextView.setText("下拉刷新");
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderState = PULL_TO_REFRESH;
    }

    /**
     * 底部加载结束，收起底部
     */
    public void onFooterRefreshComplete() {
        // Only a footer that is showing moves the content back; a header refresh in progress
        // keeps its place.
        if (mFooterState == REFRESHING || getHeaderTopMargin() < -mHeaderViewHeight) {
            setHeaderTopMargin(-mHeaderViewHeight);
        }
        mFooterTextView.setText("上拉加载更多");
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterState = PULL_TO_REFRESH;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }
}
