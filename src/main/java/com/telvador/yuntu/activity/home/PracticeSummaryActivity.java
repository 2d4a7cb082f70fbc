/*
 * Shows the user's internship summaries in a list that supports pull-to-refresh and load-more, and
 * lets the user open, write or delete a summary. initView wires the title bar and the list
 * gestures. initData builds the adapter and the two shared response handlers, then requests the
 * first page. Every list request goes through load, whose handler parses practiceSummaryList and
 * passes the rows to refreshList on the UI thread. Writing a summary and opening a detail both
 * start an activity with request code 100, and a 3000 or 1001 result triggers a reload.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.PracticeSummaryAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeSummary;
import com.telvador.yuntu.model.PracticeSummaryDetail;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PracticeSummaryActivity extends BaseActivity {

    @Bind(R.id.list) RefreshListView list;

    @Bind(R.id.topBar) TopBar topBar;

    private BaseLHttpHandler getDetailLHandle;
    private PracticeSummaryAdapter adapter;
    private PromptDialog deletePromptDialog;

    @Override
    protected int getContentView() {
        return R.layout.ac_list_refresh;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "实习总结");
        topBar.setText(R.id.tv_right, "写实习总结");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);

        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                // Writing is gated by a fresh plan request. A blank default plan id or name blocks
                // it with the no-plan notice. Otherwise a stored KEY_STATUS of "2" shows the
                // graduated notice instead of opening the editor.
                new LHttpLib().getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true,true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        String defaultPlanId = jsonStatus.data.optString("defPlanId");
                        String defPlanName = jsonStatus.data.optString("defPlanName");

                        if (StringUtils.isBlank(defaultPlanId) || StringUtils.isBlank(defPlanName)) {
                            prompt("您当前没有实习计划，不能写总结。");
                        } else {
                            if (!PreferencesUtils.getString(mContext, "KEY_STATUS").equals("2")) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, SummaryWriteEnpActivity.class);
                                startActivityForResult(intent, 100);
                            } else {
                                prompt("您已毕业，不能使用这个功能啦~");
                            }
                        }
                    }
                });
            }
        });

        list.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches the next page only while the inherited isOver flag is false;
                // otherwise it just ends the footer's loading state so the footer does not keep
                // spinning.
                if (!isOver) {
                    refreshStatusNext();
                    load();
                } else {
                    list.onLoadMoreComplete();
                }
            }
        });

        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the paging state through refreshStatusInit before
                // requesting, the same order used after a delete or a returning activity.
                refreshStatusInit();
                load();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new PracticeSummaryAdapter(this, R.layout.item_practice_summary);
        list.setAdapter(adapter);

        // Shared by every load call. onRefreshComplete runs before the success check, so the
        // header stops spinning even when the response is unsuccessful. A missing or empty array
        // still reaches refreshList as an empty list, which leaves no rows when isPull is set.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                list.onRefreshComplete();
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("practiceSummaryList");
                    List<PracticeSummary> practiceSummaries = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            practiceSummaries.add(new PracticeSummary().parse(jsonArray.optJSONObject(i)));
                        }
                    }
                    refreshList(practiceSummaries);
                }
            }

            // Failures also end the refresh indicator and show the server's message.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                list.onRefreshComplete();
                prompt(strMsg);
            }
        };

        // Serves loadDetail. On success the parsed detail is passed as SUMMARY_DETAIL with type
        // "0", which makes the detail screen show its edit button only when canEdit is "1".
        getDetailLHandle = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    PracticeSummaryDetail summaryDetail = new PracticeSummaryDetail().parse(jsonStatus.data);
                    Intent intent = new Intent();
                    intent.setClass(mContext, PracticeSummaryDetailActivity.class);
                    intent.putExtra("SUMMARY_DETAIL", summaryDetail);
                    intent.putExtra("type", "0");
                    startActivityForResult(intent, 100);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };

        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns 1001 after a successful submit, and passes on 3000 when its
        // editor returns 3000; either result resets paging and reloads.
        if (requestCode == 100 && resultCode == 3000) {
            refreshStatusInit();
            load();
        }
        if (requestCode == 100 && resultCode == 1001) {
            refreshStatusInit();
            load();
        }
    }

    private void load() {
        // Requests the page held in the inherited page field. The response always goes to the
        // lHandler built in initData, so this must not run before initData has assigned it.
        new LHttpLib().getPracticePlanSummList(mContext, page, lHandler);
    }

    public void loadDetail(String summaryId) {
        new LHttpLib().getPracticeSummDetail(mContext, summaryId, getDetailLHandle);
    }

    public void loadDeleteSum(String summId) {
        // The response body is ignored: any success callback resets paging and reloads, so the
        // removed row disappears on the next fetch.
        new LHttpLib().delPracticeSumm(mContext, summId, new BaseLHttpHandler(mContext, true,true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                refreshStatusInit();
                load();
            }
        });
    }

    private void refreshList(final List<PracticeSummary> practiceSummaries) {
        // Adapter changes are posted to the UI thread. When isPull is set the old rows are cleared
        // first, so a refresh replaces the list while a load-more appends to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(practiceSummaries);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
