/*
 * Shows the user's saved messages and saved questions as two tabbed lists. Each list has
 * pull-to-refresh, a retry button on its status view and a footer that appears while the next page
 * loads. initData builds one HTTP handler per list, and requests go out through
 * LHttpLib.getInfoFavoriteList. Replies are parsed into model objects and passed to
 * refreshMessageList or refreshQuestionList, which clear the adapter first on a refresh and
 * otherwise append. The question side tracks its own pageQuestion and isPullQuestion, while the
 * message side reads the inherited page and isPull, which this class never assigns.
 */
package com.telvador.yuntu.fragment.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.classic.common.MultipleStatusView;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.common.WebViewQuestionActivity;
import com.telvador.yuntu.adapter.InfoMessageAdapter;
import com.telvador.yuntu.adapter.InfoQuestionAdapter;
import com.telvador.yuntu.fragment.BaseFragment;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.InfoMessage;
import com.telvador.yuntu.model.InfoQuestion;
import com.telvador.yuntu.model.JSONStatus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyCollectFragment extends BaseFragment {

    @Bind(R.id.frag_my_message)
    FrameLayout frag_my_message;
    @Bind(R.id.multiplestatusview)
    MultipleStatusView multiplestatusview;
    @Bind(R.id.multiplestatusview_question)
    MultipleStatusView multiplestatusview_question;

    @Bind(R.id.listMessage)
    ListView listMessage;
    @Bind(R.id.frag_my_question)
    FrameLayout frag_my_question;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.ptr_layout_question)
    PtrClassicFrameLayout ptrLayout_question;
    @Bind(R.id.listQuestion)
    ListView listQuestion;

    @Bind(R.id.tvMyCollectQuestion)
    TextView tvMyCollectQuestion;
    @Bind(R.id.tvMyCollectMessage)
    TextView tvMyCollectMessage;

    /**
     * Fetched from the system service once and reused for both footer inflations.
     */
    private LayoutInflater mInflater;
    /**
     * Footer views attached to each list. One is shown when a scroll starts a next-page request,
     * and either handler hides both when its reply arrives.
     */
    private View mMessageFootView;
    private View mQuestionFootView;
    /**
     * Replaced by a new list on each non-empty message reply. The rows actually shown live in the
     * adapter's own list.
     */
    private List<InfoMessage> infoMessages = new ArrayList<>();
    /**
     * Set when a scroll-triggered message load starts and cleared only in the message onSuccess.
     * Another bottom scroll cannot start a second request while one is pending.
     */
    private boolean isMessageLoadData = false;

    private List<InfoQuestion> infoQuestions = new ArrayList<>();
    private boolean isQuestionLoadData = false;
    /**
     * Rewritten on every onScroll call. It is true when the last item, footer included, is on
     * screen.
     */
    private boolean isMessageBottom;
    private boolean isQuestionBottom;
    /**
     * One-based page number, sent as a string. Refresh, retry and detail-page results reset it to
     * 1, and each scroll-triggered load raises it by one.
     */
    private int pageQuestion = 1;
    private BaseLHttpHandler lQuestionHandler;
    /**
     * When true, refreshQuestionList clears the adapter before adding the reply. When false, it
     * appends.
     */
    private boolean isPullQuestion;
    private InfoMessageAdapter messageAdapter;
    private InfoQuestionAdapter questionAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_my_collect;
    }

    @Override
    public void initView(View v) {
        Log.e("initView", "doing");
        if (mInflater == null) {
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Each footer is added with isSelectable false, so it is not clickable and row positions
        // index the adapter's list directly. Before API 19 footers must be added before
        // setAdapter, which onActivityCreated calls.
        mMessageFootView = mInflater.inflate(R.layout.footer_view, null);
        listMessage.addFooterView(mMessageFootView, null, false);
        mQuestionFootView = mInflater.inflate(R.layout.footer_view, null);
        listQuestion.addFooterView(mQuestionFootView, null, false);

        setMessageListener();

        setQuestionListener();

        // Each tab click shows its own list container, hides the other, and swaps the blue and
        // gray styling between the two tabs.
        tvMyCollectQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag_my_question.setVisibility(View.VISIBLE);
                frag_my_message.setVisibility(View.GONE);
                tvMyCollectQuestion.setTextColor(getResources().getColor(R.color.main_blue));
                tvMyCollectQuestion.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvMyCollectMessage.setTextColor(getResources().getColor(R.color.main_gray));
                tvMyCollectMessage.setBackgroundResource(R.drawable.bg_btn_gray_stroke_shape);
                // Padding is reapplied after setBackgroundResource because setting a background
                // replaces the view's padding with the drawable's. The values are in pixels.
                tvMyCollectMessage.setPadding(20, 10, 20, 10);
                tvMyCollectQuestion.setPadding(20, 10, 20, 10);
            }
        });
        tvMyCollectMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frag_my_message.setVisibility(View.VISIBLE);
                frag_my_question.setVisibility(View.GONE);
                tvMyCollectMessage.setTextColor(getResources().getColor(R.color.main_blue));
                tvMyCollectMessage.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
                tvMyCollectQuestion.setTextColor(getResources().getColor(R.color.main_gray));
                tvMyCollectQuestion.setBackgroundResource(R.drawable.bg_btn_gray_stroke_shape);
                tvMyCollectMessage.setPadding(20, 10, 20, 10);
                tvMyCollectQuestion.setPadding(20, 10, 20, 10);
            }
        });
    }

    @Override
    public void initData() {
        Log.e("initData", "doing");
        // lHandler is inherited. Its callbacks use the inherited page to decide whether to end the
        // pull-to-refresh animation and show the empty or error view, so those states appear only
        // for the first page.
        lHandler = new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (page == 1) {
                    ptrLayout.refreshComplete();
                }
                // A missing or empty InfoFavoriteMsgList leaves the adapter unchanged. On page 1
                // it also switches the status view to empty.
                JSONArray jsonArray = jsonStatus.data.optJSONArray("InfoFavoriteMsgList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    infoMessages = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        infoMessages.add(new InfoMessage().parse(jsonArray.optJSONObject(i)));
                    }
                    multiplestatusview.showContent();
                    refreshMessageList(infoMessages);
                } else {
                    if (page == 1){
                        multiplestatusview.showEmpty();
                    }
                }
                // Both footers are hidden, whichever list made the request.
                mMessageFootView.setVisibility(View.GONE);
                mQuestionFootView.setVisibility(View.GONE);
                // Clearing the flag lets the next bottom scroll request another page.
                isMessageLoadData = false;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (page == 1) {
                    ptrLayout.refreshComplete();
                    multiplestatusview.showError();
                }
                mMessageFootView.setVisibility(View.GONE);
                mQuestionFootView.setVisibility(View.GONE);
            }
        };
        // Mirrors lHandler, but keyed on pageQuestion, the question pull layout and status view,
        // and the InfoFavoriteQueList array. It clears isQuestionLoadData on success.
        lQuestionHandler = new BaseLHttpHandler(mContext,true,false){
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (pageQuestion == 1){
                    ptrLayout_question.refreshComplete();
                }
                JSONArray jsonArray = jsonStatus.data.optJSONArray("InfoFavoriteQueList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    infoQuestions = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        infoQuestions.add(new InfoQuestion().parse(jsonArray.optJSONObject(i)));
                    }
                    multiplestatusview_question.showContent();
                    refreshQuestionList(infoQuestions);
                } else {
                    if (pageQuestion == 1){
                        multiplestatusview_question.showEmpty();
                    }
                }
                mMessageFootView.setVisibility(View.GONE);
                mQuestionFootView.setVisibility(View.GONE);
                isQuestionLoadData = false;
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (pageQuestion == 1){
                    ptrLayout_question.refreshComplete();
                    multiplestatusview_question.showError();
                }
                mMessageFootView.setVisibility(View.GONE);
                mQuestionFootView.setVisibility(View.GONE);
            }
        };


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("onActivityCreated", "doing");
        // Both adapters are set before any load starts, because each handler's reply is added to
        // its adapter.
        messageAdapter = new InfoMessageAdapter(getActivity(), R.layout.item_interactive_message);
        listMessage.setAdapter(messageAdapter);
        setMessageSwipeRefreshInfo();
        questionAdapter = new InfoQuestionAdapter(getActivity(),R.layout.item_interactive_question);
        listQuestion.setAdapter(questionAdapter);
        setQuestionSwipeRefreshInfo();
        loadQuestion();
        // performClick runs the question tab's listener, so the screen opens on the question list.
        tvMyCollectQuestion.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls below: 1000 for messages, 2000 for
        // questions. Result code 3000 from the detail page triggers a reload, and so does 1001, a
        // question deleted on its page.
        if (requestCode == 1000 && resultCode == 3000) {
            refreshStatusInit();
            loadMessage();
        }
        // pageQuestion and isPullQuestion are reset so the reload fetches page 1 and replaces the
        // list instead of appending to it.
        if (requestCode == 2000 && (resultCode == 3000 || resultCode == 1001)) {
            refreshStatusInit();
            pageQuestion = 1;
            isPullQuestion = true;
            loadQuestion();
        }
    }

    /**
     * Sends the inherited page as a string with "0" as the list argument. The reply goes to
     * lHandler, which reads InfoFavoriteMsgList.
     */
    void loadMessage() {
        LHttpLib httpLib = new LHttpLib();
        httpLib.getInfoFavoriteList(getActivity(), page + "", "0", lHandler);
    }
    /**
     * Same request, but with pageQuestion and "1", answered through lQuestionHandler.
     */
    void loadQuestion(){
        LHttpLib httpLib = new LHttpLib();
        httpLib.getInfoFavoriteList(getActivity(), pageQuestion + "", "1", lQuestionHandler);
    }

    /**
     * Clears the adapter first when isPull is set, otherwise appends. With 10 rows shown and a
     * 10-row reply, the result is 20 rows when appending and 10 when clearing.
     */
    void refreshMessageList(List<InfoMessage> infoMessages) {
        if (isPull) {
            messageAdapter.getDataList().clear();
        }
        messageAdapter.getDataList().addAll(infoMessages);
        messageAdapter.notifyDataSetChanged();
    }

    private void setMessageListener() {

        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "资讯详情");
                intent.putExtra("msgOrQueId", messageAdapter.getDataList().get(position).msgId);
                intent.putExtra("params", "msgId=" + messageAdapter.getDataList().get(position).msgId
                        + "&status=" + messageAdapter.getDataList().get(position).status);
                intent.putExtra("webViewType", 10);
                // Request code 1000 routes the detail page's result to the message branch of
                // onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });
        listMessage.setOnScrollListener(messageOnScrollListener);
        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshStatusInit();
                loadMessage();
            }
        });
    }

    AbsListView.OnScrollListener messageOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A next page loads only when scrolling has stopped, the last item is visible and no
            // message load is pending. refreshStatusNext runs before loadMessage sends the
            // inherited page.
            if (scrollState == SCROLL_STATE_IDLE && isMessageBottom && !isMessageLoadData) {
                refreshStatusNext();
                mMessageFootView.setVisibility(View.VISIBLE);
                isMessageLoadData = true;
                loadMessage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, with 20 rows plus the footer, totalItemCount is 21. First visible 15
            // with 6 visible gives 15 + 6 == 21, so the list is at the bottom. A list holding only
            // the footer also counts as at the bottom: 0 + 1 == 1.
            isMessageBottom = firstVisibleItem + visibleItemCount == totalItemCount;
        }
    };

    private void setMessageSwipeRefreshInfo() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list cannot scroll further up, that is,
                // when it is at its top.
                return !canMessageChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshStatusInit();
                loadMessage();
            }
        });

        // autoRefresh starts a refresh as if the user had pulled, and onRefreshBegin then loads
        // the first message page.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.autoRefresh();
    }

    /**
     * Reports whether the message list is scrolled away from its top. Below API 14 it checks
     * positions by hand: first visible position 0 with the first child's top at -12 against
     * padding 0 counts as scrolled. From API 14, canScrollVertically(-1) asks whether upward
     * scrolling is still possible.
     */
    public boolean canMessageChildScrollUp() {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (listMessage instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) listMessage;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(listMessage, -1) || listMessage.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(listMessage, -1);
        }
    }

    /**
     * Same clear-or-append rule as refreshMessageList, driven by isPullQuestion instead of isPull.
     */
    void refreshQuestionList(List<InfoQuestion> infoQuestions){
        if (isPullQuestion) {
            questionAdapter.getDataList().clear();
        }
        questionAdapter.getDataList().addAll(infoQuestions);
        questionAdapter.notifyDataSetChanged();
    }
    private void setQuestionListener() {

        listQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewQuestionActivity.class);
                intent.putExtra("title", "讨论详情");
                intent.putExtra("msgOrQueId", questionAdapter.getDataList().get(position).queId);
                // canDel is passed so the detail page knows whether deleting is offered. A
                // deletion there comes back as result 1001.
                intent.putExtra("canDel", questionAdapter.getDataList().get(position).canDel);
                intent.putExtra("params", "queId=" + questionAdapter.getDataList().get(position).queId
                        + "&status=" + questionAdapter.getDataList().get(position).status);
                intent.putExtra("webViewType", 11);
                // Request code 2000 routes the result to the question branch of onActivityResult.
                startActivityForResult(intent, 2000);

            }
        });
        listQuestion.setOnScrollListener(questionOnScrollListener);
        multiplestatusview_question.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes back to page 1 in replace mode, so the reply overwrites whatever the
                // adapter holds.
                refreshStatusInit();
                pageQuestion = 1;
                isPullQuestion = true;
                loadQuestion();
            }
        });
    }

    AbsListView.OnScrollListener questionOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && isQuestionBottom && !isQuestionLoadData) {
                // The page is raised before the request, and isPullQuestion is cleared so the
                // reply is appended. After page 1, the next bottom scroll asks for page 2.
                pageQuestion++;
                isPullQuestion = false;
                mQuestionFootView.setVisibility(View.VISIBLE);
                isQuestionLoadData = true;
                loadQuestion();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Same bottom test as the message list, footer included in totalItemCount.
            isQuestionBottom = firstVisibleItem + visibleItemCount == totalItemCount;
        }
    };

    private void setQuestionSwipeRefreshInfo() {
        ptrLayout_question.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the question list is already at its top.
                return !canQuestionChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshStatusInit();
                pageQuestion = 1;
                isPullQuestion = true;
                loadQuestion();
            }
        });

        // Also auto-refreshes, which loads question page 1 in replace mode through onRefreshBegin.
        ptrLayout_question.setLastUpdateTimeRelateObject(this);
        ptrLayout_question.autoRefresh();
    }

    /**
     * Same top-of-list test as canMessageChildScrollUp, applied to the question list.
     */
    public boolean canQuestionChildScrollUp() {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (listQuestion instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) listQuestion;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(listQuestion, -1) || listQuestion.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(listQuestion, -1);
        }
    }
}
