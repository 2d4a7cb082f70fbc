/*
 * Adds pull-to-refresh and load-more rows to a ListView. init builds a header and a footer row
 * with createStateView and registers the view as its own scroll listener. onTouchEvent tracks a
 * downward drag that starts at the top: it slides the header out through its top padding and moves
 * state from DONE to PULL_TO_REFRESH and RELEASE_TO_REFRESH, and a release past the header height
 * enters REFRESHING and calls the refresh listener. Load more starts when an upward push is
 * released on the last row, or when scrolling comes to rest there. The caller ends each phase with
 * onRefreshComplete or onLoadMoreComplete; until then, new pulls or loads are ignored.
 */
package com.telvador.yuntu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.util.ScreenUtils;

/**
 * 带下拉刷新和上拉加载更多的 ListView。
 * 列表在顶部时下拉超过头部高度松手触发 OnRefreshListener；滑到最后一行（或在最后一行继续上拉）
 * 触发 OnLoadMoreListener。数据回来后调用 onRefreshComplete / onLoadMoreComplete 恢复。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states. DONE is hidden, PULL_TO_REFRESH is pulled out less than the header height,
     * RELEASE_TO_REFRESH is pulled out at least that far, and REFRESHING is fully shown until
     * onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /**
     * 手指移动距离与头部拉出距离之比
     */
    private static final int RATIO = 2;

    private LinearLayout headerView;
    private TextView tvHeader;
    private ProgressBar pbHeader;
    private LinearLayout footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    /**
     * 50dp in px, which is also the text height of each state row, so a top padding of minus this
     * value hides the header exactly.
     */
    private int headerHeight;
    /**
     * Minimum drag in px before a move counts as a pull down or a push up.
     */
    private int touchSlop;

    private int state = DONE;
    /**
     * True from loadMore until onLoadMoreComplete; while it is set, onLoadMore is not called
     * again.
     */
    private boolean isLoadingMore = false;
    /**
     * 这次触摸是否从列表顶部开始记录下拉
     */
    private boolean isRecording = false;
    /**
     * Y where recording began, the zero point from which the pull distance is measured.
     */
    private int startY;
    /**
     * Y of ACTION_DOWN, compared with the release point to detect an upward push longer than
     * touchSlop.
     */
    private int downY;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = ScreenUtils.dpToPxInt(context, 50);

        headerView = createStateView(context);
        pbHeader = (ProgressBar) headerView.getChildAt(0);
        tvHeader = (TextView) headerView.getChildAt(1);
        tvHeader.setText("下拉刷新");
        // Hidden by a negative top padding equal to its height.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Not selectable, so the header can't be clicked; as a header it still takes list position
        // 0, which the click listener overrides below correct for.
        addHeaderView(headerView, null, false);

        footerView = createStateView(context);
        pbFooter = (ProgressBar) footerView.getChildAt(0);
        tvFooter = (TextView) footerView.getChildAt(1);
        tvFooter.setText("上拉加载更多");
        // Shown only once a load-more listener is set.
        tvFooter.setVisibility(View.GONE);
        // The footer row stays in the list even while its text is GONE, so it is always counted by
        // getCount().
        addFooterView(footerView, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);

        // The list listens to its own scrolling so onScrollStateChanged can start a load; ListView
        // holds a single scroll listener, so a later setOnScrollListener call replaces this one.
        setOnScrollListener(this);
    }

    /**
     * 固定高度的一行：转圈（第0个子View）+ 文字（第1个子View）
     */
    private LinearLayout createStateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Hidden until refreshing() or loadMore() shows it.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        int size = ScreenUtils.dpToPxInt(context, 20);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(size, size);
        pbParams.rightMargin = ScreenUtils.dpToPxInt(context, 10);
        layout.addView(progressBar, pbParams);
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.gray_color));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The fixed text height sets the row height, which the header's padding arithmetic depends
        // on.
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                headerHeight));
        return layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                // Recording starts only when the header row (position 0) is the first visible one,
                // so a drag that begins mid-list doesn't pull.
                if (getFirstVisiblePosition() == 0) {
                    isRecording = true;
                    startY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that scrolls the list back to the top starts recording there, with startY
                // reset so the pull is counted from that point.
                if (!isRecording && getFirstVisiblePosition() == 0) {
                    isRecording = true;
                    startY = y;
                }
                if (isRecording && state != REFRESHING && onRefreshListener != null) {
                    // Example with headerHeight 150: a finger 240px below startY gives pull 120
                    // and padding -30, so 120 of 150px show and the state is PULL_TO_REFRESH. At
                    // 300px, pull is 150, the padding is 0 and the state becomes
                    // RELEASE_TO_REFRESH.
                    int pull = (y - startY) / RATIO;
                    // Moves within touchSlop, or once the list has scrolled off the top, don't
                    // move the header.
                    if (y - startY > touchSlop && getFirstVisiblePosition() == 0) {
                        headerView.setPadding(0, pull - headerHeight, 0, 0);
                        if (pull >= headerHeight) {
                            // The text changes only on a state transition, not on every move.
                            if (state != RELEASE_TO_REFRESH) {
                                state = RELEASE_TO_REFRESH;
                                tvHeader.setText("松开刷新");
                            }
                        } else if (state != PULL_TO_REFRESH) {
                            state = PULL_TO_REFRESH;
                            tvHeader.setText("下拉刷新");
                        }
                        // The list stays at the top while the header is being pulled out.
                        setSelection(0);
                        // Consuming the move keeps ListView from scrolling its content as well.
                        return true;
                    } else if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                        // Pushed back above the start: hide the header again.
                        state = DONE;
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taken before the branches below reset state, because refreshing() and the else
                // branch both change it.
                boolean wasPulling = state == RELEASE_TO_REFRESH || state == PULL_TO_REFRESH;
                if (state == RELEASE_TO_REFRESH) {
                    refreshing();
                } else if (state == PULL_TO_REFRESH) {
                    state = DONE;
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                // Cleared so the next gesture decides afresh whether it starts at the top.
                isRecording = false;
                // A push up on the last row loads more even when the list is too short to scroll.
                if (ev.getAction() == MotionEvent.ACTION_UP && downY - y > touchSlop
                        && getLastVisiblePosition() == getCount() - 1) {
                    // loadMore applies its own guards, such as no listener, a load already running
                    // or an empty list.
                    loadMore();
                }
                if (wasPulling) {
                    // The list saw none of the pull, so it must not take the release for a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        // Every event reaches ListView except moves consumed during a pull.
        return super.onTouchEvent(ev);
    }

    /**
     * Padding 0 keeps the header fully shown while refreshing. RELEASE_TO_REFRESH is only entered
     * while a refresh listener is set.
     */
    private void refreshing() {
        state = REFRESHING;
        headerView.setPadding(0, 0, 0, 0);
        tvHeader.setText("正在刷新...");
        pbHeader.setVisibility(View.VISIBLE);
        onRefreshListener.onRefresh();
    }

    private void loadMore() {
        // An empty list (only the header and footer rows) has nothing to continue.
        if (onLoadMoreListener == null || isLoadingMore || state == REFRESHING
                || getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        // Set before the callback, so any trigger during the load returns early until
        // onLoadMoreComplete.
        isLoadingMore = true;
        tvFooter.setText("正在加载...");
        pbFooter.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }

    /**
     * getCount() includes the header and footer rows, so the last visible position equals
     * getCount() - 1 only when the footer row is on screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the user that stops on the last row loads more, not the first layout.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    /**
     * Required by OnScrollListener; loading is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 下拉刷新结束，收起头部
     */
    public void onRefreshComplete() {
        // Back to DONE, so a new pull can be recorded.
        state = DONE;
        headerView.setPadding(0, -headerHeight, 0, 0);
        tvHeader.setText("下拉刷新");
        pbHeader.setVisibility(View.GONE);
    }

    /**
     * 加载更多结束，底部恢复
     */
    public void onLoadMoreComplete() {
        // Clearing the flag lets the next push up or scroll to the end load again.
        isLoadingMore = false;
        tvFooter.setText("上拉加载更多");
        pbFooter.setVisibility(View.GONE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 名字沿用调用方的拼写
     */
    public void setOnLoadMoreListenter(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        // The footer's progress bar is hidden here, so with a null listener the footer row shows
        // nothing.
        tvFooter.setVisibility(onLoadMoreListener == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The position handed on indexes the adapter's data: the pull header row is not counted, as
     * the callers read getDataList().get(position).
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Null clears the listener directly instead of wrapping it.
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header, the first data row is list position 1 and is passed on
                // as 0.
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    /**
     * Same position rule as setOnItemClickListener.
     */
    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The wrapped listener's return value is handed back unchanged.
                return listener.onItemLongClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }
}
