/*
 * Shows one question and a paged list of its answers. initData builds three handlers and calls
 * loadDetail. A successful detail response fills the header through setData, creates the adapter
 * on the first pass, and only then calls loadAnswers, so answers always follow their question.
 * Pull-to-refresh repeats that chain from the start, while load-more asks only for the next answer
 * page. refreshList then replaces or appends rows according to isPull. Praise taps come back from
 * the adapter through uploadAnswerPraise, which records the row in praiseIndex before the shared
 * praise handler raises that row's count.
 */
package com.telvador.yuntu.activity.active;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.QuestionDetailAnswerAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Answer;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Question;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * <pre>
 * 描述：问题详情页面
 * 1.上面是问题（提问人、时间、标题、内容、补充），下面是回答列表
 * 2.回答列表分页：下拉刷新重新加载问题和第一页回答，上拉加载下一页
 * 3.点赞回答（QuestionDetailAnswerAdapter 调用 uploadAnswerPraise）
 * </pre>
 */
public class QuestionDetailActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.ivQuestionDetailAvatar)
    private ImageView ivQuestionDetailAvatar;
    @ViewInject(id = R.id.tvQuestionDetailName)
    private TextView tvQuestionDetailName;
    @ViewInject(id = R.id.tvQuestionDetailTime)
    private TextView tvQuestionDetailTime;
    @ViewInject(id = R.id.tvQuestionDetailTitle)
    private TextView tvQuestionDetailTitle;
    @ViewInject(id = R.id.tvQuestionDetailContent)
    private TextView tvQuestionDetailContent;
    @ViewInject(id = R.id.tvQuestionDetailSupply)
    private TextView tvQuestionDetailSupply;
    @ViewInject(id = R.id.tvQuestionDetailAnswerNum)
    private TextView tvQuestionDetailAnswerNum;
    @ViewInject(id = R.id.listQuestionDetailAnswer)
    private RefreshListView listQuestionDetailAnswer;

    /**
     * Read from the intent in initView and sent with both the detail request and the answer
     * request.
     */
    private String questionId;
    /**
     * Replaced by a fresh parse on each successful detail response.
     */
    private Question question;
    /**
     * Created once the question has arrived, because each row names the asker.
     */
    private QuestionDetailAnswerAdapter adapter;
    /**
     * Handles each answer page and ends the refresh or load-more spinner on both success and
     * failure.
     */
    private BaseLHttpHandler lAnswerHandler;
    private BaseLHttpHandler lPraiseHandler;
    /**
     * Row of the answer that the latest uploadAnswerPraise call praised.
     */
    private int praiseIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.ac_question_detail;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "问题详情");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // SearchQuestionActivity puts the question id under "ID".
        questionId = getIntent().getStringExtra("ID");

        // A refresh resets the paging state and reloads the question; the question's handler then
        // reloads the answers.
        listQuestionDetailAnswer.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatusInit();
                loadDetail();
            }
        });
        listQuestionDetailAnswer.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a question (adapter not made yet) or past the last page there is
                // nothing to ask for.
                if (!isOver && adapter != null) {
                    refreshStatusNext();
                    loadAnswers();
                } else {
                    // Load-more still has to be ended here, so that the list footer stops its
                    // loading state.
                    listQuestionDetailAnswer.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // In the else branch refreshComplete is called directly, because loadAnswers,
                // whose handler would otherwise end the refresh, is skipped.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    question = new Question().parse(jsonStatus.data);
                    setData();
                    // The answers follow the question, whose asker their rows name.
                    loadAnswers();
                } else {
                    refreshComplete(listQuestionDetailAnswer);
                    prompt(getResString(R.string.request_no_data));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                refreshComplete(listQuestionDetailAnswer);
            }
        };

        lAnswerHandler = new BaseLHttpHandler(mContext, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                refreshComplete(listQuestionDetailAnswer);
                // The list starts empty, so an unsuccessful or empty response still reaches the
                // isOver check and refreshList.
                List<Answer> answers = new ArrayList<>();
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("answerList");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            answers.add(new Answer().parse(jsonArray.optJSONObject(i)));
                        }
                    }
                }
                // An empty page on load-more is the end; on a refresh it empties the list.
                if (answers.size() == 0 && !isPull) {
                    // Once isOver is set, onLoadMore only ends the footer and sends no request.
                    isOver = true;
                }
                refreshList(answers);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                refreshComplete(listQuestionDetailAnswer);
            }
        };

        lPraiseHandler = new BaseLHttpHandler(mContext, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The count goes up locally instead of being read back. A blank count counts
                // as 0, e.g. "" becomes "1" and "4" becomes "5".
                Answer answer = adapter.getDataList().get(praiseIndex);
                int praiseNum = StringUtils.isBlank(answer.praiseNum) ? 0 : Integer.parseInt(answer.praiseNum);
                answer.praiseNum = (praiseNum + 1) + "";
                adapter.notifyDataSetChanged();
            }
        };

        // The paging state is reset before the first load, just as before a pull-to-refresh.
        refreshStatusInit();
        loadDetail();
    }

    private void loadDetail() {
        // No answer request is sent here; lHandler sends it after the question arrives.
        new LHttpLib().getQuestionDetail(mContext, questionId, lHandler);
    }

    private void loadAnswers() {
        // Same form as the search: id, page, "0".
        new LHttpLib().getQuestionDetailAnswer(mContext, questionId, page + "", "0", lAnswerHandler);
    }

    /**
     * <pre>
     * 描述：点赞回答
     * </pre>
     */
    public void uploadAnswerPraise(final int position, String answerId) {
        // The row is kept with the request and stored before the handler runs, so the handler
        // knows which answer to update.
        new LHttpLib().answerPraise(mContext, answerId, new BaseLHttpHandler(mContext, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                // The assignment and the delegated call run together on the main thread, so when
                // several praise requests are in flight, each one updates its own row.
                praiseIndex = position;
                lPraiseHandler.onSuccess(jsonStatus);
            }
        });
    }

    private void setData() {
        // A question that is not public shows no photo and no name, as in the question lists.
        if (question.isPublic.equals("1")) {
            // A gender of "0" picks the girl placeholder and any other value picks the boy one;
            // the 30 dp radius rounds the avatar.
            DisplayImageOptions options = MyApplication.getDisplayImageOptions(mContext, 30,
                    question.askPersonGener.equals("0") ? R.mipmap.default_girl_big : R.mipmap.default_boy_big);
            ImageLoader.getInstance().displayImage(question.askPersonPhoto, ivQuestionDetailAvatar, options);
            tvQuestionDetailName.setText(question.askPersonName);
        } else {
            // Displaying an empty address makes the loader show its empty-address image, here
            // default_symbol, so no earlier photo stays in the view.
            ImageLoader.getInstance().displayImage("", ivQuestionDetailAvatar,
                    MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_symbol));
            tvQuestionDetailName.setText("匿名");
        }
        tvQuestionDetailTime.setText(question.createTime);
        tvQuestionDetailTitle.setText(question.questionTitle);
        tvQuestionDetailContent.setText(question.questionContent);
        if (StringUtils.isBlank(question.supplyContent)) {
            tvQuestionDetailSupply.setVisibility(View.GONE);
        } else {
            tvQuestionDetailSupply.setText("补充：" + question.supplyContent);
            tvQuestionDetailSupply.setVisibility(View.VISIBLE);
        }
        // A blank count shows as "回答 0"; for example "" gives "回答 0" and "7" gives "回答 7".
        tvQuestionDetailAnswerNum.setText("回答 " + (StringUtils.isBlank(question.answerNum) ? "0" : question.answerNum));
        // The adapter receives the displayed name when it is created, which is "匿名" for a question
        // that is not public. A later refresh reuses the adapter, which keeps that first name.
        if (adapter == null) {
            adapter = new QuestionDetailAnswerAdapter(this, R.layout.item_question_detail_answer,
                    tvQuestionDetailName.getText().toString());
            listQuestionDetailAnswer.setAdapter(adapter);
        }
    }

    private void refreshList(final List<Answer> answers) {
        // LHttpLib delivers its callbacks on the main thread, where runOnUiThread runs the block
        // at once; the rows and the adapter are changed only on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh replaces the rows; a load-more appends.
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(answers);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
