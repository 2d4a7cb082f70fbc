/*
 * Lists question items of one type, given by the "QuestionType" argument, page by page from
 * getInfoQuestionList. It supports pull-to-refresh, loading the next page when scrolled to the
 * bottom, and empty/error/content states through a status view. Pulls, retries, returns from the
 * detail screen and refreshCurrentPage all run refreshStatusInit then load. A scroll that stops at
 * the bottom instead advances with refreshStatusNext. Every request sends the shared page and
 * typeId, and is answered through lHandler, which initData builds before loading begins.
 */
package com.telvador.yuntu.fragment.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.classic.common.MultipleStatusView;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewQuestionActivity;
import com.telvador.yuntu.adapter.InfoQuestionAdapter;
import com.telvador.yuntu.fragment.BaseFragment;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.InfoQuestion;
import com.telvador.yuntu.model.JSONStatus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuestionFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /********************
     * View
     **********************/
    @Bind(R.id.multiplestatusview)
    MultipleStatusView multiplestatusview;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.content_view)
    ListView lv_data;
    private LayoutInflater mInflater;
    private View mFootView;
    /**
     * Replaced by a new list for every non-empty response, so it never holds more than one page.
     */
    private List<InfoQuestion> datachapter = new ArrayList<>();
    /********************
     * data
     **********************/
    private InfoQuestionAdapter adapter;
    /**
     * Updated on each onScroll and consumed when the scroll state becomes idle.
     */
    private boolean isBottom;
    /**
     * Guards against starting another bottom-scroll load while one is pending; only onSuccess
     * clears it.
     */
    private boolean isLoadData = false;
    /********************
     * other
     **********************/
    private int typeId;

    @Override
    public int getContentView() {
        return R.layout.frag_commond;
    }

    @Override
    public void initView(View view) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
        // The footer is not selectable, so taps on it produce no click and list positions match
        // adapter indexes.
        mFootView = mInflater.inflate(R.layout.footer_view, null);
        lv_data.addFooterView(mFootView, null, false);
        setListener();
    }

    @Override
    public void initData() {
        lHandler = new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Only the first-page response ends the pull-refresh animation.
                if (page == 1) {
                    ptrLayout.refreshComplete();
                }
                JSONArray jsonArray = jsonStatus.data
                        .optJSONArray("InfoQuestionList");
                // With no rows, page 1 switches to the empty view, while a later page keeps the
                // current rows.
                if (jsonArray != null && jsonArray.length() > 0) {
                    datachapter = new ArrayList<InfoQuestion>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        datachapter.add(new InfoQuestion()
                                .parse(jsonArray.optJSONObject(i)));
                    }
                    multiplestatusview.showContent();
                    refreshList(datachapter);
                } else {
                    if (page == 1) {
                        multiplestatusview.showEmpty();
                    }
                }
                // Hiding the footer and clearing the flag on every success lets a later scroll to
                // the bottom load again.
                mFootView.setVisibility(View.GONE);
                isLoadData = false;

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The error view replaces the list only for page 1; later-page failures just hide
                // the footer.
                if (page == 1) {
                    ptrLayout.refreshComplete();
                    multiplestatusview.showError();
                }
                mFootView.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set, since the bundle is used without a null check; a missing key
        // gives typeId 0 from Bundle.getInt.
        typeId = bundle.getInt("QuestionType");
        adapter = new InfoQuestionAdapter(getActivity(),
                R.layout.item_interactive_question);
        lv_data.setAdapter(adapter);
        // autoRefresh inside setSwipeRefreshInfo triggers the first request once the adapter is
        // attached.
        setSwipeRefreshInfo();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // InfoQuestion点击事件
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped item's queId and status become the params string, for example
                // "queId=7&status=0", and code 1000 lets onActivityResult react to the outcome.
                Intent intent = new Intent(mContext,
                        WebViewQuestionActivity.class);
                intent.putExtra("title", "讨论详情");
                intent.putExtra("msgOrQueId", adapter.getDataList().get(position).queId);
                intent.putExtra("canDel", adapter.getDataList().get(position).canDel);
                intent.putExtra("params", "queId=" + adapter.getDataList().get(position).queId + "&status=" + adapter.getDataList().get(position).status);
                intent.putExtra("webViewType", 11);
                startActivityForResult(intent, 1000);
            }
        });
        lv_data.setOnScrollListener(this);
        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 此处回调onRetry()方法,可在此实现网络请求等操作.
                refreshStatusInit();
                load();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 or 3000 both restart the list from the first page.
        if (requestCode == 1000 && resultCode == 1001) {
            //刷新当前页面
            refreshStatusInit();
            load();
        }
        if (requestCode == 1000 && resultCode == 3000) {
            //刷新当前页面
            refreshStatusInit();
            load();
        }
    }

    /**
     * Lets other code force the same reset-and-reload that a pull performs.
     */
    public void refreshCurrentPage() {
        refreshStatusInit();
        load();
    }

    /**
     * 拉取或者加载更多数据
     */
    void load() {
        // Page and typeId are both sent as strings, for example page 2 and type 5 become "2" and
        // "5".
        new LHttpLib().getInfoQuestionList(getActivity(), page + "", typeId + "",
                lHandler);
    }

    void refreshList(List<InfoQuestion> data) {
        // isPull chooses replace or append: a pull clears the rows before page 1 is added, and
        // other pages add to the end.
        if (isPull) {
            adapter.getDataList().clear();
        }
        adapter.getDataList().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All three conditions must hold, so flings that pass the bottom without stopping there,
        // or a pending load, do not fetch again.
        if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadData) {
            // 滚动到底部时加载下一页
            refreshStatusNext();
            mFootView.setVisibility(View.VISIBLE);
            isLoadData = true;
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The footer counts in totalItemCount, so the last row is visible when first + visible
        // equals the total, for example 10 + 6 == 16.
        isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    /**
     * 设置下拉刷新
     */
    private void setSwipeRefreshInfo() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up.
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshStatusInit();
                load();
            }
        });
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.autoRefresh();
    }

    /**
     * 判断列表是否还能向上滚动
     */
    public boolean canChildScrollUp() {
        // Before API 14 the top is judged by the first visible position and the first child's top
        // against the padding, and an empty list counts as at the top. From API 14, ViewCompat
        // checks scrolling in direction -1, which is up.
        if (Build.VERSION.SDK_INT < 14) {
            if (lv_data instanceof AbsListView) {
                final AbsListView absListView = lv_data;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(lv_data, -1)
                        || lv_data.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(lv_data, -1);
        }
    }
}
