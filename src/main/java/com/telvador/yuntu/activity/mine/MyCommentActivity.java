/*
 * Shows the user's evaluation page, with a header of overall and five per-category scores above a
 * paged list of individual comments. initView inflates the header into the list and wires the
 * pull-down and pull-up gestures. initData builds the shared response handler and the adapter, and
 * loadCompany requests one page of appraisals using the inherited page counter. Every response
 * goes through that one handler, which rebuilds the comment list, hands it to refreshList and
 * rewrites all header scores. Whether a page replaces or extends the rows depends on the inherited
 * isPull flag, which refreshList reads.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.MyCommentAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Comment;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业评价
 */
public class MyCommentActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;

    @ViewInject(id = R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;

    @ViewInject(id = R.id.listMessage)
    private ListView listUserProvinceCity;
    /**
     * Backs the ListView; refreshList clears or appends to its data list.
     */
    private MyCommentAdapter adapter;
    /**
     * Holds only the rows from the latest response; it is replaced with a new list on each
     * successful reply and then copied into the adapter.
     */
    private List<Comment> companyToMeCommentList;

    //企业评价总分
    private RatingBar rbCommentAll;//评分
    private TextView tvCommentScoreAll;//分数
    //单项评价
    private RatingBar rbComment1;//评分1
    private TextView tvCommentScore1;//分数1
    private RatingBar rbComment2;//评分2
    private TextView tvCommentScore2;//分数2
    private RatingBar rbComment3;//评分3
    private TextView tvCommentScore3;//分数3
    private RatingBar rbComment4;//评分4
    private TextView tvCommentScore4;//分数4
    private RatingBar rbComment5;//评分5
    private TextView tvCommentScore5;//分数5

    @Override
    protected int getContentView() {
        return R.layout.ac_my_comment;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "我的评价");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Inflated without a parent and added as a list header, so the score summary scrolls with
        // the comments; the score views are looked up on this header, not on the activity layout.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_comment_head, null);
        rbCommentAll = (RatingBar) headView.findViewById(R.id.rbCommentAll);
        tvCommentScoreAll = (TextView) headView.findViewById(R.id.tvCommentScoreAll);
        rbComment1 = (RatingBar) headView.findViewById(R.id.rbComment1);
        tvCommentScore1 = (TextView) headView.findViewById(R.id.tvCommentScore1);
        rbComment2 = (RatingBar) headView.findViewById(R.id.rbComment2);
        tvCommentScore2 = (TextView) headView.findViewById(R.id.tvCommentScore2);
        rbComment3 = (RatingBar) headView.findViewById(R.id.rbComment3);
        tvCommentScore3 = (TextView) headView.findViewById(R.id.tvCommentScore3);
        rbComment4 = (RatingBar) headView.findViewById(R.id.rbComment4);
        tvCommentScore4 = (TextView) headView.findViewById(R.id.tvCommentScore4);
        rbComment5 = (RatingBar) headView.findViewById(R.id.rbComment5);
        tvCommentScore5 = (TextView) headView.findViewById(R.id.tvCommentScore5);
        // The header is added here, before initData calls setAdapter, which is the order older
        // ListView versions require.
        listUserProvinceCity.addHeaderView(headView);

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The pull indicator is dismissed at once rather than after the response arrives;
                // refreshStatusInit runs before loadCompany, which reads the inherited page value.
                pullToRefreshView.onHeaderRefreshComplete();
                refreshStatusInit();
                loadCompany();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Fetches the next page only while isOver is false; otherwise the footer spinner
                // is just closed so it does not stay open.
                if (!isOver) {
                    refreshStatusNext();
                    loadCompany();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // One handler is reused by every loadCompany call, so it must be assigned here, before the
        // first request at the end of this method.
        lHandler = new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The footer spinner is closed on every reply, success or not, since a pull-up may
                // be waiting on it.
                pullToRefreshView.onFooterRefreshComplete();
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("myAppraiseList");
                    // A fresh list is built per reply; an empty or missing myAppraiseList still
                    // reaches refreshList, which then clears the rows when isPull is set and adds
                    // nothing.
                    companyToMeCommentList = new ArrayList<>();

                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            companyToMeCommentList.add(new Comment().parse(jsonArray.optJSONObject(i)));
                        }
                    }
                    refreshList();

                    // optString returns an empty string for a missing key, so the label then reads
                    // just 分 and the rating falls back to 0. For a totalAppraise of 4.5 the label
                    // is 4.5分 and the bar shows 4.5.
                    tvCommentScoreAll.setText(jsonStatus.data.optString("totalAppraise") + "分");
                    rbCommentAll.setRating(Float.parseFloat(!StringUtils.isBlank(jsonStatus.data.optString("totalAppraise")) ? jsonStatus.data.optString("totalAppraise") : "0"));

                    // A missing AVGAppraise object is replaced by an empty one, so the five
                    // lookups below yield empty strings and zero ratings instead of failing on
                    // null.
                    JSONObject AVGAppraise = jsonStatus.data.optJSONObject("AVGAppraise");
                    if (AVGAppraise == null) {
                        AVGAppraise = new JSONObject();
                    }

                    // The five averages map in order to header rows 1 to 5: work attitude,
                    // professional skill, learning ability, teamwork and professional integrity.
                    tvCommentScore1.setText(AVGAppraise.optString("AVGWorkAttitude") + "分");
                    tvCommentScore2.setText(AVGAppraise.optString("AVGProfessionalSkill") + "分");
                    tvCommentScore3.setText(AVGAppraise.optString("AVGLearningAbility") + "分");
                    tvCommentScore4.setText(AVGAppraise.optString("AVGTeamwork") + "分");
                    tvCommentScore5.setText(AVGAppraise.optString("AVGProfIntegrity") + "分");

                    rbComment1.setRating(Float.parseFloat(!StringUtils.isBlank(AVGAppraise.optString("AVGWorkAttitude")) ? AVGAppraise.optString("AVGWorkAttitude") : "0"));
                    rbComment2.setRating(Float.parseFloat(!StringUtils.isBlank(AVGAppraise.optString("AVGProfessionalSkill")) ? AVGAppraise.optString("AVGProfessionalSkill") : "0"));
                    rbComment3.setRating(Float.parseFloat(!StringUtils.isBlank(AVGAppraise.optString("AVGLearningAbility")) ? AVGAppraise.optString("AVGLearningAbility") : "0"));
                    rbComment4.setRating(Float.parseFloat(!StringUtils.isBlank(AVGAppraise.optString("AVGTeamwork")) ? AVGAppraise.optString("AVGTeamwork") : "0"));
                    rbComment5.setRating(Float.parseFloat(!StringUtils.isBlank(AVGAppraise.optString("AVGProfIntegrity")) ? AVGAppraise.optString("AVGProfIntegrity") : "0"));

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Closes the footer spinner on failure too and shows the server message; the list
                // and header keep their previous contents.
                pullToRefreshView.onFooterRefreshComplete();
                prompt(strMsg);
            }
        };
        adapter = new MyCommentAdapter(this, R.layout.item_comment);
        listUserProvinceCity.setAdapter(adapter);

        loadCompany();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when a started screen returns with request code 1000
        // and result code 1001; other results are ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            refreshStatusInit();
            loadCompany();
        }
    }

    private void loadCompany() {
        // The page number is sent as a string, and the reply arrives in the shared lHandler.
        new LHttpLib().getAppraiseList(mContext, page + "", lHandler);
    }

    void refreshList() {
        // Posted with runOnUiThread so the adapter changes happen on the main thread, whatever
        // thread the callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When isPull is set the new page replaces the rows; otherwise it is appended, as
                // for a pull-up load.
                if (isPull)
                    adapter.getDataList().clear();
                adapter.getDataList().addAll(companyToMeCommentList);
                adapter.notifyDataSetChanged();
            }
        });

    }


}
