/*
 * Lists the user's practice records for one practice plan, page by page, and lets the user switch
 * plans, apply for a new practice and open a record's detail page. initData reads practiceStatus,
 * builds the shared lHandler and calls loadGetPlanList; that request's success stores the plans,
 * rebuilds the plan dialog and passes the default plan to showChoosePractice, which sets
 * defaultPlanId and sends the first records request. upload sends page and defaultPlanId, and
 * lHandler turns RecordList into practiceRecordList, which refreshList replaces or appends into
 * the adapter depending on isPull. Coming back from a screen opened with request code 1000 reloads
 * the records.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.complete.CompleteSchoolActivity;
import com.telvador.yuntu.adapter.PracticeRecordAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.model.PracticeRecord;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PlanListDialog;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PracticeRecordActivity extends BaseActivity {

    @Bind(R.id.listWeeklyMine)
    ListView listWeeklyMine;
    @Bind(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvWeekMinePlan)
    TextView tvWeekMinePlan;
    /**
     * Built in initData while practicePlans is still null and rebuilt once the plan list arrives;
     * the label click shows it only after practicePlans is non-null.
     */
    private PlanListDialog choosePracticePlanDialog;
    private PracticeRecordAdapter adapter;
    private PromptDialog noPassDialog;
    private PromptDialog noVerDialog;
    private PromptDialog noPracticePlanDialog;
    /**
     * Rows from the latest records response; refreshList copies them into the adapter.
     */
    private List<PracticeRecord> practiceRecordList;
    private List<PracticePlan> practicePlans;
    private String currentPlanId = "0";
    private String defaultPlanName;
    /**
     * Plan whose records upload requests; it starts as the server's defPlanId and is replaced each
     * time showChoosePractice runs.
     */
    private String defaultPlanId;
    /**
     * Taken from the launching intent, 0 when the extra is absent; 0 blocks the apply button.
     */
    private int practiceStatus;

    @Override
    public int getContentView() {
        return R.layout.ac_practice_record;
    }

    @Override
    public void initView() {

        topBar.setText(R.id.tv_title, "实习记录");
        topBar.setText(R.id.tv_right, "申请新实习");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(final View v) {
                // practiceStatus 0 shows a no-plan prompt; otherwise a stored KEY_STATUS of "2"
                // blocks applying with a graduated message, and any other value opens
                // ApplyPracticeActivity.
                if (practiceStatus == 0) {
                    prompt("当前无实习计划");
                } else if (!PreferencesUtils.getString(mContext, "KEY_STATUS").equals("2")) {
                    // Request code 1000 makes onActivityResult reload the list when the form closes.
                    startActivityForResult(new Intent(mContext, ApplyPracticeActivity.class), 1000);
                } else {
                    prompt("您已毕业，不能使用这个功能啦~");
                }
            }
        });
        listWeeklyMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page gets app_id twice, in params (e.g. app_id 12 gives "app_id=12")
                // and as appId; request code 1000 reloads the list on return.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "实习详情");
                intent.putExtra("params", "app_id=" + adapter.getDataList().get(position).app_id);
                intent.putExtra("webViewType", 5);
                intent.putExtra("appId", adapter.getDataList().get(position).app_id);
                startActivityForResult(intent, 1000);
            }
        });
        tvWeekMinePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Before the plan list has loaded, or when it came back empty, practicePlans is
                // null and the tap does nothing.
                if (practicePlans != null) {
                    choosePracticePlanDialog.show();
                }
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header spinner is closed before the request, because lHandler only closes
                // the footer.
                pullToRefreshView.onHeaderRefreshComplete();
                refreshStatusInit();
                upload();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Once isOver is set, pulling up sends no request and just closes the footer.
                if (!isOver) {
                    refreshStatusNext();
                    upload();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        });
        //未通过
        noPassDialog = new PromptDialog(mContext, getString(R.string.notice), "您绑定学校申请未通过，请重新绑定", "重新绑定", getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                noPassDialog.dismiss();
                // onActivityResult handles only request code 1000, so returning from
                // CompleteSchoolActivity does not reload the records.
                startActivityForResult(new Intent(mContext, CompleteSchoolActivity.class), 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                noPassDialog.dismiss();
            }
        });
        //未验证
        noVerDialog = new PromptDialog(mContext, getString(R.string.notice), "您已提交过学校信息，请耐心等待学校审核\n审核通过后，我们会给你发送消息提示，请您及时关注", getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                noVerDialog.dismiss();
            }
        });
        //无实习计划
        noPracticePlanDialog = new PromptDialog(mContext, getString(R.string.notice), "当前无实习计划", getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                noPracticePlanDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        practiceStatus = getIntent().getIntExtra("practiceStatus", 0);
        choosePracticePlanDialog = new PlanListDialog(this, practicePlans, this);
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(final JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The footer is closed on every success, before the response is inspected.
                pullToRefreshView.onFooterRefreshComplete();
                // Any RecordList array, even an empty one, replaces practiceRecordList and
                // refreshes; without data or without the array, a pull-up sets isOver, a pull-down
                // clears the list, and both show the no-records prompt.
                if (jsonStatus.data != null && jsonStatus.data.optJSONArray("RecordList") != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("RecordList");
                    // refreshList reads this field when its runnable runs on the UI thread, not
                    // when it is posted.
                    practiceRecordList = new ArrayList<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            practiceRecordList.add(new PracticeRecord().parse(jsonArray.optJSONObject(i)));
                        }
                    }
                    refreshList();
                } else {
                    if (!isPull) {
                        isOver = true;
                    } else {
                        practiceRecordList = new ArrayList<>();
                        refreshList();
                    }
                    prompt("当前无实习记录");
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                pullToRefreshView.onFooterRefreshComplete();
                prompt(strMsg);
            }
        };
        // No records are requested here; the first upload happens only on the plan-list success
        // path, through showChoosePractice.
        loadGetPlanList();
        adapter = new PracticeRecordAdapter(this, R.layout.item_practice_record);
        listWeeklyMine.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, including a cancel, as long as the screen was opened with
        // request code 1000.
        if (requestCode == 1000) {
            refreshStatusInit();
            upload();
        }
    }

    private void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With isPull set, 4 shown rows and 2 received leave 2 rows; without it they leave
                // 6.
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(practiceRecordList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    void loadGetPlanList() {
        new LHttpLib().getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(final JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The default plan id and name are read before planList and are used even when
                // planList is missing or empty.
                defaultPlanId = jsonStatus.data.optString("defPlanId");
                defaultPlanName = jsonStatus.data.optString("defPlanName");
                JSONArray jsonArray = jsonStatus.data.optJSONArray("planList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // practicePlans is replaced only when planList has items; otherwise it keeps
                    // its earlier value, which is null on the first load.
                    practicePlans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        practicePlans.add(new PracticePlan().parse(jsonArray.optJSONObject(i)));
                    }
                }
                // Replaces the dialog made in initData so that it lists the parsed plans.
                choosePracticePlanDialog = new PlanListDialog(mContext, practicePlans, PracticeRecordActivity.this);
                // Applies the default plan as if the user had chosen it, which sends the first
                // records request.
                showChoosePractice(new PracticePlan(defaultPlanId, defaultPlanName, true));
            }
        });
    }

    public void showChoosePractice(final PracticePlan practicePlan) {
        // Later pages and reloads send this id, and the calls that follow restart the list for the
        // new plan.
        defaultPlanId = practicePlan.planId;
        tvWeekMinePlan.setText(practicePlan.planName);
        refreshStatusInit();
        upload();
    }

    private void upload() {
        // page is sent as a string, and the response arrives at the shared lHandler.
        new LHttpLib().getRecordList(mContext, page + "", defaultPlanId, lHandler);
    }

}
