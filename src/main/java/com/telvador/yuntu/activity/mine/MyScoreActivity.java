/*
 * Shows the user's score for one practice plan and lets them switch plans. initData sets up the
 * adapter and the shared score handler, then loadGetPlanList fetches the plan list and the default
 * plan. Its reply rebuilds the plan dialog and calls showChoosePractice with the default, which
 * stores the plan id, shows its name and calls load. load asks for that plan's score detail, and
 * lHandler fills the list, total score and grade, or hides the total on failure. The handler must
 * exist before the plan reply arrives, because load passes it straight to the request.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.MyScoreAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.model.Score;
import com.telvador.yuntu.view.PlanListDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的成绩
 */
public class MyScoreActivity extends BaseActivity {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.list)
    ListView list;
    private MyScoreAdapter adapter;

    @Bind(R.id.tvMyScoreAll)
    TextView tvMyScoreAll;//总成绩
    @Bind(R.id.tvMyScoreComment)
    TextView tvMyScoreComment;//评语
    @Bind(R.id.tvWeekMinePlan)
    TextView tvWeekMinePlan;//实践计划
    @Bind(R.id.llMyScoreAll)
    LinearLayout llMyScoreAll;//总成绩
    /**
     * Id of the plan whose scores are shown; it starts as the server default, then becomes
     * whichever plan showChoosePractice receives.
     */
    private String defaultPlanId;
    private String defaultPlanName;
    /**
     * Stays null until a plan-list reply has a non-empty planList; the selector click does nothing
     * while it is null or empty.
     */
    private List<PracticePlan> practicePlans;
    private PlanListDialog choosePracticePlanDialog;

    @Override
    protected int getContentView() {
        return R.layout.ac_my_score;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "我的成绩");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Built while practicePlans is still null; loadGetPlanList replaces this dialog once plans
        // arrive.
        choosePracticePlanDialog = new PlanListDialog(this, practicePlans, this);

        adapter = new MyScoreAdapter(this, R.layout.item_my_score);
        list.setAdapter(adapter);
        lHandler = new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("scoreList");

                    // refreshList runs only when the array has entries. Otherwise the adapter's
                    // rows are cleared.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<Score> scoreList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            scoreList.add(new Score().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(scoreList);
                    } else {
                        adapter.getDataList().clear();
                        adapter.notifyDataSetChanged();
                    }

                    // The total and grade are shown even when scoreList is empty; a missing
                    // sumScore leaves just 分 in the label.
                    tvMyScoreAll.setText(jsonStatus.data.optString("sumScore") + "分");
                    tvMyScoreComment.setText(jsonStatus.data.optString("scoreGrade"));
                    llMyScoreAll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
                // The total-score block is hidden on failure, but the list keeps whatever rows it
                // already had.
                llMyScoreAll.setVisibility(View.GONE);
            }
        };

        tvWeekMinePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practicePlans != null && practicePlans.size() > 0) {
                    choosePracticePlanDialog.show();
                }
            }
        });

        loadGetPlanList();
    }

    /**
     * 加载我的实践计划
     */
    void loadGetPlanList() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Without data nothing changes, so no score request is made.
                if (jsonStatus.data == null) {
                    return;
                }
                defaultPlanId = jsonStatus.data.optString("defPlanId");
                defaultPlanName = jsonStatus.data.optString("defPlanName");
                JSONArray jsonArray = jsonStatus.data.optJSONArray("planList");
                // An empty or missing planList leaves practicePlans unchanged, which is null on
                // the first load, so the rebuilt dialog gets that value.
                if (jsonArray != null && jsonArray.length() > 0) {
                    practicePlans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        practicePlans.add(new PracticePlan().parse(jsonArray.optJSONObject(i)));
                    }
                }
                //加载计划列表页面
                choosePracticePlanDialog = new PlanListDialog(mContext, practicePlans, MyScoreActivity.this);
                //选中默认计划
                showChoosePractice(new PracticePlan(defaultPlanId, defaultPlanName, true));
            }
        });
    }

    /**
     * Also reached from loadGetPlanList with the server's default plan; it updates the selector
     * text and reloads scores for the given plan id.
     */
    public void showChoosePractice(PracticePlan practicePlan) {
        defaultPlanId = practicePlan.planId;
        tvWeekMinePlan.setText(practicePlan.planName);

        refreshStatusInit();
        load();
    }

    /**
     * Replies go to the lHandler set in initData, so this must not run before initData has
     * assigned it.
     */
    private void load() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.getScoreDetail(mContext,
                defaultPlanId,
                lHandler);
    }

    private void refreshList(List<Score> scores) {
        // Replaces the rows rather than appending, since each reply carries the whole score list
        // for the plan; the list is then made visible.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(scores);
        adapter.notifyDataSetChanged();
        list.setVisibility(View.VISIBLE);
    }

}
