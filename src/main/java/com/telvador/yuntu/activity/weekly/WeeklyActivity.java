/*
 * Lists the user's own reports, filtered by a practice plan and by a period tab (day, week or
 * month, sent as "0", "1" or "2"), with pull-to-refresh and load-more paging. initData builds the
 * list and delete handlers, then requests the plan list. When that request succeeds it builds the
 * plan dialog and calls showChoosePractice, which makes the first report request. Every reload
 * goes through load with the current page, weeklyType and defaultPlanId. page, isPull, isOver and
 * lHandler are not declared here and come from the base class. Results are merged into the adapter
 * on the UI thread by refreshList.
 */
package com.telvador.yuntu.activity.weekly;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.complete.CompleteSchoolActivity;
import com.telvador.yuntu.adapter.WeeklyMineAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.model.Weekly;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PlanListDialog;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeeklyActivity extends BaseActivity {

    @Bind(R.id.listWeeklyMine)
    RefreshListView listWeeklyMine;
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvWeekMinePlan)
    TextView tvWeekMinePlan;
    @Bind(R.id.tvWeeklyDay)
    TextView tvWeeklyDay;
    @Bind(R.id.tvWeeklyWeek)
    TextView tvWeeklyWeek;
    @Bind(R.id.tvWeeklyMonth)
    TextView tvWeeklyMonth;

    private WeeklyMineAdapter adapter;
    private PromptDialog noVerDialog;
    private PromptDialog noPassDialog;
    private List<Weekly> weeklyList;
    private BaseLHttpHandler deleteLHandler;
    private PromptDialog deletePromptDialog;
    /**
     * Null until the plan list request succeeds, so tapping the plan label before then does
     * nothing.
     */
    private PlanListDialog choosePracticePlanDialog;
    private List<PracticePlan> practicePlans;
    /**
     * Sent with every report request; an empty value comes from the "全部" entry.
     */
    private String defaultPlanId;
    private String defaultPlanName;
    /**
     * "1" matches the week tab, so the first load is weekly reports.
     */
    private String weeklyType = "1";

    public int getContentView() {
        return R.layout.frag_weekly_mine;
    }

    public void initView() {
        topBar.setText(R.id.tv_title, "我的报告");
        topBar.setText(R.id.tv_right, "写周报");
        topBar.showView(R.id.tv_right);
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mContext, WeeklyWriteChooseActivity.class), 1000);
            }
        });
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                WeeklyActivity.this.onBackPressed();
            }
        });
        tvWeekMinePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the dialog only exists once the plan list has loaded
                if (choosePracticePlanDialog != null) {
                    choosePracticePlanDialog.show();
                }
            }
        });

        listWeeklyMine.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once isOver is set, the footer is just closed and no request is made.
                if (!isOver) {
                    refreshStatusNext();
                    load();
                } else
                    listWeeklyMine.onLoadMoreComplete();
            }
        });
        listWeeklyMine.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatusInit();
                load();
            }
        });
        noVerDialog = new PromptDialog(mContext, getString(R.string.notice), "您已提交过学校信息，请耐心等待学校审核\n审核通过后，我们会给你发送消息提示，请您及时关注",
                getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noVerDialog.dismiss();
            }
        });
        noPassDialog = new PromptDialog(mContext, getString(R.string.notice), "您绑定学校申请未通过，请重新绑定", "重新绑定", getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
                startActivityForResult(new Intent(mContext, CompleteSchoolActivity.class), 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
            }
        });
    }

    public void initData() {
        // Calls refreshComplete before anything else, so the refresh indicator stops on both
        // success and failure.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                refreshComplete(listWeeklyMine);
                if (jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("internshipReportList");
                    // A fresh list is built for each response; an empty or missing array still
                    // reaches refreshList, which on a pull empties the adapter.
                    weeklyList = new ArrayList<>();
                    if (jsonArray == null || jsonArray.length() <= 0)
                        ;
                    else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            weeklyList.add(new Weekly().parse(jsonArray.optJSONObject(i)));
                        }
                    }
                    refreshList();
                } else {
                    // With no data the adapter is left as it was.
                    prompt(getResString(R.string.request_no_data));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                refreshComplete(listWeeklyMine);
                prompt(strMsg);
            }
        };
        deleteLHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Only a successful delete triggers a reload, and that reload uses the same
                // refreshStatusInit and load pair as pull-to-refresh.
                if (jsonStatus.isSuccess) {
                    refreshStatusInit();
                    load();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
        // The report list itself is first loaded from this request's success path, through
        // showChoosePractice.
        loadGetPlanList();
        adapter = new WeeklyMineAdapter(this, R.layout.item_weekly_list);
        listWeeklyMine.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result pairs reload through reUpload, which forces isPull so the adapter is cleared
        // first. Request 1000 is the write screen started from the top bar.
        if (requestCode == 7000 && resultCode == 7001) {
            refreshStatusInit();
            reUpload();
        }
        if (requestCode == 1000 && resultCode == 3000) {
            refreshStatusInit();
            reUpload();
        }
    }

    private void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isPull chooses between replacing the list and appending a load-more page to it.
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(weeklyList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by the plan dialog, which receives this activity, and by loadGetPlanList. It switches
     * the plan filter and reloads.
     */
    public void showChoosePractice(PracticePlan practicePlan) {
        defaultPlanId = practicePlan.planId;
        tvWeekMinePlan.setText(practicePlan.planName);
        refreshStatusInit();
        this.load();
    }

    public void loadDeleteTask(final String reportId) {
        // Success reloads through deleteLHandler; a failure shows the server message.
        new LHttpLib().delInternshipReportApp(mContext, reportId, deleteLHandler);
    }

    private void load() {
        new LHttpLib().GetMyReport(mContext, page, weeklyType, defaultPlanId, lHandler);
    }

    void loadGetPlanList() {
        // Null data is replaced with an empty object, so optString yields empty ids and the code
        // falls back to the first plan entry.
        new LHttpLib().getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                JSONObject data = jsonStatus.data != null ? jsonStatus.data : new JSONObject();
                defaultPlanId = data.optString("defPlanId");
                defaultPlanName = data.optString("defPlanName");
                JSONArray jsonArray = data.optJSONArray("planList");
                practicePlans = new ArrayList<>();
                // Index 0 is always this "全部" entry with an empty id, so get(0) below always has
                // an element.
                practicePlans.add(new PracticePlan("", "全部", false));
                if (jsonArray == null || jsonArray.length() <= 0) ;
                else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        practicePlans.add(new PracticePlan().parse(jsonArray.optJSONObject(i)));
                    }
                }
                choosePracticePlanDialog = new PlanListDialog(mContext, practicePlans, WeeklyActivity.this);
                // The server default plan is used only when both its id and its name are
                // non-blank. Example: defPlanId "" selects "全部" and loads all plans.
                if (!StringUtils.isBlank(defaultPlanId) && !StringUtils.isBlank(defaultPlanName)) {
                    showChoosePractice(new PracticePlan(defaultPlanId, defaultPlanName, true));
                } else {
                    showChoosePractice(practicePlans.get(0));
                }
            }
        });
    }

    public void reUpload() {
        // Setting isPull makes refreshList replace the list instead of appending to it.
        isPull = true;
        load();
    }

    /**
     * Each tab highlights itself, greys the other two, sets weeklyType and reloads from the start
     * with the current plan.
     */
    @OnClick({R.id.tvWeeklyDay, R.id.tvWeeklyWeek, R.id.tvWeeklyMonth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvWeeklyDay:
                tvWeeklyDay.setTextColor(getResources().getColor(R.color.black_text_color));
                tvWeeklyWeek.setTextColor(getResources().getColor(R.color.main_gray));
                tvWeeklyMonth.setTextColor(getResources().getColor(R.color.main_gray));
                tvWeeklyDay.setBackgroundResource(R.drawable.bg_btn_weekly_select);
                tvWeeklyWeek.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                tvWeeklyMonth.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                weeklyType = "0";
                refreshStatusInit();
                load();
                break;
            case R.id.tvWeeklyWeek:
                tvWeeklyDay.setTextColor(getResources().getColor(R.color.main_gray));
                tvWeeklyWeek.setTextColor(getResources().getColor(R.color.black_text_color));
                // The day tab's background reset shares this line with the month tab's colour.
                tvWeeklyMonth.setTextColor(getResources().getColor(R.color.main_gray));tvWeeklyDay.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                tvWeeklyWeek.setBackgroundResource(R.drawable.bg_btn_weekly_select);
                tvWeeklyMonth.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                weeklyType = "1";
                refreshStatusInit();
                load();
                break;
            case R.id.tvWeeklyMonth:
                tvWeeklyDay.setTextColor(getResources().getColor(R.color.main_gray));
                tvWeeklyWeek.setTextColor(getResources().getColor(R.color.main_gray));
                tvWeeklyMonth.setTextColor(getResources().getColor(R.color.black_text_color));
                tvWeeklyDay.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                tvWeeklyWeek.setBackgroundResource(R.drawable.bg_btn_weekly_background);
                tvWeeklyMonth.setBackgroundResource(R.drawable.bg_btn_weekly_select);
                weeklyType = "2";
                refreshStatusInit();
                load();
                break;
        }
    }
}
