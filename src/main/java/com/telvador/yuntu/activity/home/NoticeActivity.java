/*
 * Shows a paged notice list inside a pull-to-refresh view and opens the tapped notice in
 * WebViewActivity. initView wires the back button, row clicks and both refresh gestures; initData
 * creates the shared lHandler and the adapter, then makes the first request. Every request goes
 * through load with lHandler, whose onSuccess parses noticeList into Notice objects and passes
 * them to refreshList, which replaces or appends the adapter's rows depending on isPull.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.adapter.NoticeAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Notice;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NoticeActivity extends BaseActivity {

    @Bind(R.id.listMessage)
    ListView listUserProvinceCity;
    @Bind(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    @Bind(R.id.topBar)
    TopBar topBar;

    /**
     * Row clicks read the tapped notice from this adapter's data list by position, so that list
     * must match what the ListView shows.
     */
    private NoticeAdapter adapter;

    @Override
    protected int getContentView() {
        // The layout has to hold topBar, listMessage and pullToRefreshView, since the view binder
        // requires all three.
        return R.layout.ac_message;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "通知公告");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The notice id reaches the page through params, e.g. noticeId 57 gives
                // "noticeId=57".
                intent.putExtra("params", "noticeId=" + adapter.getDataList().get(position).noticeId);
                // type is compared with equals, so it must be non-null; "问卷调查" opens with
                // webViewType 3, and any other type gets title "公告" and webViewType 1.
                if (adapter.getDataList().get(position).type.equals("问卷调查")) {
                    intent.putExtra("title", "问卷调查");
                    intent.putExtra("webViewType", 3);
                } else {
                    intent.putExtra("title", "公告");
                    intent.putExtra("webViewType", 1);
                }
                startActivity(intent);
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header spinner is closed before the request is sent, because the handler
                // only ever closes the footer.
                pullToRefreshView.onHeaderRefreshComplete();
                refreshStatusInit();
                load();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Once isOver is set, pulling up sends no request and just closes the footer.
                if (!isOver) {
                    refreshStatusNext();
                    load();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Created once and reused by every load; each success or failure closes the footer
        // spinner.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(final JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                pullToRefreshView.onFooterRefreshComplete();
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("noticeList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<Notice> schoolList = new ArrayList<>();
                        // org.json's optJSONObject gives null for an element that is not an
                        // object, and that null is passed to Notice.parse.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new Notice().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    } else {
                        // An empty or missing list on a pull-up load marks the end and blocks
                        // further pages. On a pull-down load the current list is cleared.
                        if (!isPull) {
                            isOver = true;
                        } else {
                            refreshList(new ArrayList<Notice>());
                        }
                    }
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the failure message and closes the footer so the user can pull again.
                prompt(strMsg);
                pullToRefreshView.onFooterRefreshComplete();
            }
        };
        // The adapter is attached before the first load, so refreshList always has a data list to
        // write into.
        adapter = new NoticeAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        load();
    }

    private void load() {
        new LHttpLib().getNoticeList(mContext, page, lHandler);
    }

    private void refreshList(final List<Notice> lists) {
        // The adapter change and notifyDataSetChanged run on the UI thread, whatever thread
        // delivers the handler callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With isPull set, 5 shown rows and 3 received leave 3 rows; without it they leave
                // 8.
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
