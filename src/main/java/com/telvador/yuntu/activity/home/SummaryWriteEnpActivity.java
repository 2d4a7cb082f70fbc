/*
 * Runs the first step of writing a practice summary: the user picks a practice plan, enters a
 * title and the enterprise introduction, then moves on to the job introduction step. For a new
 * summary, the screen loads the plan list, selects the default plan and asks the server for that
 * plan's draft through the shared lHandler. An existing summary arrives as an intent extra and
 * fills the fields directly. The summaryDetail object carries the state forward: next copies the
 * inputs into it and passes it on with request code 100, and onActivityResult either replaces it
 * with the copy the next step returns or closes this screen.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PlanListDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 写简介
 */

public class SummaryWriteEnpActivity extends BaseActivity {
    @Bind(R.id.topBar)
    TopBar topBar;

    @Bind(R.id.tvSummaryWritePlan)
    TextView tvSummaryWritePlan;
    @Bind(R.id.etSummaryWriteTitle)
    EditText etSummaryWriteTitle;
    @Bind(R.id.tvSummaryWriteType)
    TextView tvSummaryWriteType;
    @Bind(R.id.etSummaryWriteContent)
    EditText etSummaryWriteContent;

    /**
     * Draft passed along the chain. It is null until a draft loads or one is passed in, and is
     * reset to null when loading fails, which makes next stop after its input checks.
     */
    private PracticeSummaryDetail summaryDetail;
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * 系统带过来的默认实习计划id
     */
    private String defaultPlanId;
    /**
     * Built only once the plan list arrives with at least one plan, so taps on the plan label do
     * nothing until practicePlans is set.
     */
    private PlanListDialog choosePracticePlanDialog;
    /**
     * 系统带过来的默认实习名称
     */
    private String defaultPlanName;
    /**
     * 实习计划列表
     */
    private List<PracticePlan> practicePlans;

    @Override
    protected int getContentView() {
        return R.layout.ac_practice_summary_write;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习总结");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etSummaryWriteTitle.setVisibility(View.VISIBLE);
        tvSummaryWritePlan.setVisibility(View.VISIBLE);
        tvSummaryWriteType.setText(getString(R.string.summary_enp_introduction));

    }

    @Override
    protected void initData() {
        // A non-null extra means an existing summary is being edited: its fields fill the inputs
        // and the plan label stays unclickable, so no plan list or draft is requested.
        summaryDetail = (PracticeSummaryDetail) getIntent().getSerializableExtra("SUMMARY_DETAIL");
        if (summaryDetail == null) {
            loadGetPlanList();
            // 选择实习计划
            tvSummaryWritePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (practicePlans != null) {
                        choosePracticePlanDialog.show();
                    }
                }
            });
        } else {
            tvSummaryWritePlan.setOnClickListener(null);
            etSummaryWriteTitle.setText(summaryDetail.theme);
            etSummaryWriteContent.setText(summaryDetail.enpIntroduction);
            tvSummaryWritePlan.setText(summaryDetail.planName);
        }
        // load sends the draft request with this handler, so it must be assigned before
        // showChoosePractice runs load.
        lHandler = new BaseLHttpHandler(mContext, true, true) {

            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                errorCode = 0;
                // A successful load replaces the whole draft and the content text but leaves the
                // title the user typed.
                summaryDetail = new PracticeSummaryDetail().parse(jsonStatus.data);
                etSummaryWriteContent.setText(summaryDetail.enpIntroduction);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                errorCode = errorNo;
                errorMessage = strMsg;
                // Clearing the draft blocks next. For example, errorNo 40053 makes next show
                // strMsg, while any other error passes the input checks and then stops because
                // summaryDetail is null.
                summaryDetail = null;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001, which the later steps pass back up unchanged, becomes 3000 for this
        // screen's caller before it closes.
        if (requestCode == 100 && resultCode == 1001) {
            setResult(3000);
            finish();
        }
        // Result 1007 comes back when the user leaves the job step; taking its copy keeps the job
        // introduction typed there if next is pressed again.
        if (requestCode == 100 && resultCode == 1007) {
            if (data.getExtras() != null) {
                summaryDetail = (PracticeSummaryDetail) data.getExtras().getSerializable("detail");
            }
        }
    }

    @OnClick(R.id.tvSummaryWriteNext)
    void next() {
        // 加载总结时服务端返回的错误码
        if (errorCode == 40053) {
            prompt(errorMessage);
        } else {
            if (StringUtils.isBlank(etSummaryWriteTitle.getText().toString()) || StringUtils.isBlank(etSummaryWriteContent.getText().toString())) {
                prompt("内容输入不完整");
            } else if (summaryDetail != null) {
                // A draft without a plan id takes the id of the plan last chosen, which starts out
                // as the server's default plan.
                if (StringUtils.isBlank(summaryDetail.planId)) {
                    summaryDetail.planId = defaultPlanId;
                }
                summaryDetail.theme = etSummaryWriteTitle.getText().toString();
                summaryDetail.enpIntroduction = etSummaryWriteContent.getText().toString();
                Intent intent = new Intent(mContext, SummaryWriteJobActivity.class);
                intent.putExtra("SUMMARY_DETAIL", summaryDetail);
                startActivityForResult(intent, 100);
            }
        }
    }


    /**
     * 获取实习列表
     */
    void loadGetPlanList() {
        new LHttpLib().getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                defaultPlanId = jsonStatus.data.optString("defPlanId");
                defaultPlanName = jsonStatus.data.optString("defPlanName");
                JSONArray jsonArray = jsonStatus.data.optJSONArray("planList");
                // An absent or empty planList shows a notice and closes the screen, since no plan
                // can be chosen.
                if (jsonArray != null && jsonArray.length() > 0) {
                    practicePlans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        practicePlans.add(new PracticePlan().parse(jsonArray.optJSONObject(i)));
                    }
                    choosePracticePlanDialog = new PlanListDialog(SummaryWriteEnpActivity.this.mContext, practicePlans, SummaryWriteEnpActivity.this);
                    showChoosePractice(new PracticePlan(defaultPlanId, defaultPlanName, true));
                } else {
                    prompt("您当前没有实习计划，不能写总结。");
                    finish();
                }
            }
        });
    }

    /**
     * 选择实习计划回调
     */
    public void showChoosePractice(PracticePlan practicePlan) {
        // Each call, for the default plan or another choice, overwrites the plan id used by load
        // and by next's fallback, then reloads the draft for that plan.
        defaultPlanId = practicePlan.planId;
        tvSummaryWritePlan.setText(practicePlan.planName);
        load();
    }

    void load() {
        new LHttpLib().toWritePracticeSummry(mContext, defaultPlanId, lHandler);
    }
}
