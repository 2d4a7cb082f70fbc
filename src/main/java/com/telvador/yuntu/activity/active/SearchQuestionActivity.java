/*
 * Runs the question search screen, with stored search history in one list and server results in
 * another; only one list, or the no-data tip, is visible at a time. A keyword typed and confirmed
 * with Enter, or picked from history, is saved through MyApplication and sent by upload() to
 * searchQuestion. The response reaches lHandler, which parses "questionList" into Question objects
 * and hands them to loadResultData. isHistoryRefresh records which list the latest load filled,
 * and showViewForHasData reads it to choose the visible list and header views. Collecting or
 * uncollecting a result goes through uploadCollectQuestion. It stores the row index so that
 * lCollectHandler can update that row when the response arrives.
 */
package com.telvador.yuntu.activity.active;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.SearchQuestionAdapter;
import com.telvador.yuntu.adapter.SearchResultAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Question;
import com.telvador.yuntu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * <pre>
 * 描述：搜索问答页面
 * 1.搜索历史和搜索结果放在两个ListView中，两个ListView互斥显示
 * </pre>
 */
public class SearchQuestionActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(id = R.id.ivSearchQuestionClear)
    private ImageView ivSearchQuestionClear;
    @ViewInject(id = R.id.etSearchQuestionKeyWord)
    private EditText etSearchQuestionKeyWord;
    @ViewInject(id = R.id.tvSearchQuestionCancel)
    private TextView tvSearchQuestionCancel;
    @ViewInject(id = R.id.tvSearchQuestionHistoryTip)
    private TextView tvSearchQuestionHistoryTip;
    @ViewInject(id = R.id.tvSearchQuestionDeleteHistory)
    private TextView tvSearchQuestionDeleteHistory;
    @ViewInject(id = R.id.listSearchQuestion)
    private ListView listSearchQuestion;
    @ViewInject(id = R.id.listSearchQuestionResult)
    private ListView listSearchQuestionResult;
    @ViewInject(id = R.id.tvSearchQuestionNoData)
    private TextView tvSearchQuestionNoData;
    /**
     * History entries as returned by MyApplication; the keyword of an entry is read from its
     * questionTitle.
     */
    private List<Question> questionSearchHistoryList; // List集合
    /**
     * Rebuilt from scratch by each search response, then copied into resultAdapter by
     * updateSearchResultRunnable.
     */
    private List<Question> questionSearchResultList; // List集合
    private SearchQuestionAdapter adapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Never changed in this class, so every search sends page "1".
     */
    private int page = 1; // 加载的页码数
    /**
     * Set by loadHistoryData and loadResultData just before showViewForHasData reads it to pick
     * which list to show.
     */
    private boolean isHistoryRefresh = false; // 当前加载的是否是搜索历史
    /**
     * Row position of the pending collect or uncollect request; each uploadCollectQuestion call
     * overwrites it and lCollectHandler reads it on success.
     */
    private int listDoItemIndex = 0;
    private BaseLHttpHandler lCollectHandler;

    @Override
    protected int getContentView() {
        return R.layout.ac_search_question;
    }

    @Override
    protected void initView() {
        ivSearchQuestionClear.setOnClickListener(this);
        tvSearchQuestionCancel.setOnClickListener(this);
        tvSearchQuestionDeleteHistory.setOnClickListener(this);
        // 搜索历史
        adapter = new SearchQuestionAdapter(this, R.layout.item_search_question);
        listSearchQuestion.setAdapter(adapter);
        // 搜索结果
        resultAdapter = new SearchResultAdapter(this, R.layout.item_active_question);
        listSearchQuestionResult.setAdapter(resultAdapter);
        etSearchQuestionKeyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one Enter press starts one search; the key-down
                // event returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // 软键盘中回车键处理的方法
                    String keyword = etSearchQuestionKeyWord.getText()
                            .toString();
                    // A blank keyword starts no search, but the Enter release is still consumed.
                    if (!StringUtils.isBlank(keyword) && keyword.length() > 0) {
                        MyApplication.saveSearchHistory(keyword);
                        upload(keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        listSearchQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping a history entry fills the search box with its keyword, saves it to
                // history again and searches for it.
                etSearchQuestionKeyWord
                        .setText(adapter.getDataList().get(position).questionTitle);
                MyApplication.saveSearchHistory(adapter.getDataList().get(position).questionTitle);
                upload(adapter.getDataList().get(position).questionTitle);
            }
        });

        listSearchQuestionResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // The detail screen receives the question id under the extra key "ID".
                intent.putExtra("ID", resultAdapter.getDataList().get(position).questionId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        questionSearchHistoryList = new ArrayList<Question>();
        // With no stored history (null or empty), the history list stays empty and only the
        // no-data tip shows.
        if (MyApplication.getAllSearchHistory() != null && MyApplication.getAllSearchHistory().size() > 0) {
            loadHistoryData();
        } else {
            showViewForNoData();
        }

        lHandler = new BaseLHttpHandler(mContext, true) {

            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // optJSONArray returns null when "questionList" is absent or not an array; that
                // case and an empty array both yield an empty list and the no-data view.
                JSONArray questions = jsonStatus.data
                        .optJSONArray("questionList");
                questionSearchResultList = new ArrayList<Question>();
                if (questions != null && questions.length() > 0) {
                    for (int i = 0; i < questions.length(); i++) {
                        questionSearchResultList.add(new Question().parse(questions
                                .optJSONObject(i)));
                    }
                }
                loadResultData();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                prompt(strMsg);
            }
        };

        lCollectHandler = new BaseLHttpHandler(mContext, false) {

            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A row with isMyCollect "1" was collected, so a successful response means it was
                // uncollected. For example, "1" with collectNum "5" becomes "0" and "4".
                // collectNum must be a decimal integer string, or Integer.parseInt throws.
                if (questionSearchResultList.get(listDoItemIndex).isMyCollect.equals("1")) {
                    // 取消收藏
                    questionSearchResultList.get(listDoItemIndex).isMyCollect = "0";
                    questionSearchResultList.get(listDoItemIndex).collectNum = ""
                            + (Integer.parseInt(questionSearchResultList
                            .get(listDoItemIndex).collectNum) - 1);
                } else {
                    // 收藏成功
                    questionSearchResultList.get(listDoItemIndex).isMyCollect = "1";
                    questionSearchResultList.get(listDoItemIndex).collectNum = ""
                            + (Integer.parseInt(questionSearchResultList
                            .get(listDoItemIndex).collectNum) + 1);
                }
                // Pushes the changed row into the result adapter on the UI thread so the list
                // redraws.
                runOnUiThread(updateSearchResultRunnable);
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearchQuestionCancel:
                finish();
                break;
            case R.id.ivSearchQuestionClear:
                // Clear does nothing on an already blank box; otherwise it empties the text and
                // switches back to the history list.
                if (!StringUtils.isBlank(etSearchQuestionKeyWord.getText()
                        .toString())) {
                    etSearchQuestionKeyWord.setText("");
                    loadHistoryData();
                }
                break;
            case R.id.tvSearchQuestionDeleteHistory:
                // Empties both the in-memory list and the stored history, then empties the adapter
                // before showing the no-data tip.
                questionSearchHistoryList.clear();
                MyApplication.deleteAllSearchHistory();
                runOnUiThread(updateSearchHistoryRunnable);
                showViewForNoData();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新runnable
     */
    Runnable updateSearchResultRunnable = new Runnable() {

        @Override
        public void run() {
            // The adapter keeps its own list, cleared and refilled from the activity's list, so a
            // list replaced by a response shows only after this runs.
            resultAdapter.getDataList().clear();
            resultAdapter.getDataList().addAll(questionSearchResultList);
            resultAdapter.notifyDataSetChanged();
        }
    };

    Runnable updateSearchHistoryRunnable = new Runnable() {

        @Override
        public void run() {
            adapter.getDataList().clear();
            adapter.getDataList().addAll(questionSearchHistoryList);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 有结果的情况下显示view
     */
    private void showViewForHasData() {
        // isShown also checks ancestor visibility; the two lists are swapped only when the target
        // list is not already on screen.
        if (isHistoryRefresh) {
            tvSearchQuestionDeleteHistory.setVisibility(View.VISIBLE);
            tvSearchQuestionHistoryTip.setVisibility(View.VISIBLE);
            if (!listSearchQuestion.isShown()) {
                listSearchQuestion.setVisibility(View.VISIBLE);
                listSearchQuestionResult.setVisibility(View.GONE);
            }
        } else {
            tvSearchQuestionDeleteHistory.setVisibility(View.GONE);
            tvSearchQuestionHistoryTip.setVisibility(View.GONE);
            if (!listSearchQuestionResult.isShown()) {
                listSearchQuestionResult.setVisibility(View.VISIBLE);
                listSearchQuestion.setVisibility(View.GONE);
            }
        }
        tvSearchQuestionNoData.setVisibility(View.GONE);
    }

    /**
     * 无结果的情况下显示view
     */
    private void showViewForNoData() {
        // Hides both lists and the history headers whatever isHistoryRefresh holds.
        tvSearchQuestionHistoryTip.setVisibility(View.GONE);
        tvSearchQuestionDeleteHistory.setVisibility(View.GONE);
        tvSearchQuestionNoData.setVisibility(View.VISIBLE);
        if (listSearchQuestion.isShown()) {
            listSearchQuestion.setVisibility(View.GONE);
        }
        if (listSearchQuestionResult.isShown()) {
            listSearchQuestionResult.setVisibility(View.GONE);
        }
    }

    private void upload(String keyWord) {
        // The page number is sent as a string, here always "1"; each response replaces the
        // previous results.
        new LHttpLib().searchQuestion(mContext, keyWord, page + "", "0",
                lHandler);
    }

    private void loadHistoryData() {
        // Takes the list reference from MyApplication; the runnable copies its entries into the
        // history adapter.
        questionSearchHistoryList = MyApplication.getAllSearchHistory();
        runOnUiThread(updateSearchHistoryRunnable);
        // Set after posting the refresh but before showViewForHasData reads it below.
        isHistoryRefresh = true;
        if (questionSearchHistoryList.size() > 0) {
            showViewForHasData();
        } else {
            showViewForNoData();
        }
    }

    private void loadResultData() {
        runOnUiThread(updateSearchResultRunnable);
        isHistoryRefresh = false;
        if (questionSearchResultList.size() > 0) {
            showViewForHasData();
        } else {
            showViewForNoData();
        }
    }

    /**
     * <pre>
     * 描述：收藏问答
     * </pre>
     */
    public void uploadCollectQuestion(int position, String questionId,
                                      boolean isBeCollect) {
        // Must be stored before the request starts, because lCollectHandler finds the row through
        // this index. isBeCollect true calls collectQuestion; false calls cancelCollectQuestion.
        listDoItemIndex = position;
        if (isBeCollect) {
            new LHttpLib().collectQuestion(mContext, questionId, lCollectHandler);
        } else {
            new LHttpLib().cancelCollectQuestion(mContext, questionId,
                    lCollectHandler);
        }
    }
}
