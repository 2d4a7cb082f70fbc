/*
 * Shows a paged list of feedback entries with a button to submit new feedback. load requests the
 * current page through getInfoFeedbackList, lHandler parses the "infoFeedbacklist" array into
 * Feedback objects, and refreshList applies them to the adapter on the UI thread. Pull-down and a
 * successful return from the submit screen reset paging with refreshStatusInit and reload; pull-up
 * advances with refreshStatusNext unless isOver is set. The paging state page, isPull and isOver
 * is shared by these callbacks and the handler. Tapping an entry opens a web view for its backId.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.adapter.FeedbackAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Feedback;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class FeedbackActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar) private TopBar topBar;
    @ViewInject(id = R.id.listMessage) private ListView listUserProvinceCity;
    @ViewInject(id = R.id.pullToRefreshView) private PullToRefreshView pullToRefreshView;

    private FeedbackAdapter adapter;

    @Override protected int getContentView() {
        return R.layout.ac_message;
    }

    @Override protected void initView() {

        topBar.setText(R.id.tv_title, "问题反馈");
        topBar.setText(R.id.tv_right, "提交反馈");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);

        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {

            @Override public void onClick(View view) {
                finish();
            }
        });

        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {

            @Override public void onClick(View view) {
                startActivityForResult(new Intent(mContext, FeedbackSubmitActivity.class), 1000);
            }
        });

        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "问题反馈详情");
                // Position indexes the adapter's data directly; an entry with backId 12 opens the
                // detail view with params "backId=12".
                intent.putExtra("params", "backId=" + adapter.getDataList().get(position).backId);
                intent.putExtra("webViewType", 9);
                startActivity(intent);
            }
        });

        this.pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override public void onHeaderRefresh(PullToRefreshView view) {
                // The header spinner is closed at once, before the reload finishes; the handler
                // closes only the footer.
                pullToRefreshView.onHeaderRefreshComplete();
                refreshStatusInit();
                load();
            }
        });
        this.pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override public void onFooterRefresh(PullToRefreshView view) {
                // isOver is set by the handler when a non-pull page comes back empty, after which
                // pull-up only closes the footer.
                if (!isOver) {
                    refreshStatusNext();
                    load();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    @Override protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true) {

            @Override public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The footer is closed on every success, whether or not the page held entries.
                pullToRefreshView.onFooterRefreshComplete();
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("infoFeedbacklist");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<Feedback> feedbackList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            feedbackList.add(new Feedback().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(feedbackList);
                    } else {
                        // An empty page ends paging only when not pulling. An empty pull clears
                        // the list.
                        if (!isPull)
                            isOver = true;
                        else
                            refreshList(new ArrayList<Feedback>());
                    }
                } else
                    pullToRefreshView.onFooterRefreshComplete();
            }

            @Override public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                pullToRefreshView.onFooterRefreshComplete();
                prompt(strMsg);
            }
        };

        // The adapter is created here and item clicks read its list, so initData must run before
        // any item can be tapped.
        adapter = new FeedbackAdapter(this, R.layout.item_feedback);
        listUserProvinceCity.setAdapter(adapter);

        load();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from the submit screen reloads from the first page so the new entry appears.
        if (requestCode == 1000 && resultCode == 1001) {
            pullToRefreshView.onHeaderRefreshComplete();
            refreshStatusInit();
            load();
        }
    }

    private void load() {
        // page is sent as a string; refreshStatusInit and refreshStatusNext decide which page this
        // is.
        new LHttpLib().getInfoFeedbackList(mContext, "" + page, lHandler);
    }

    /**
     * 刷新列表
     */
    private void refreshList(final List<Feedback> lists) {
        // Adapter changes are posted to the UI thread because the handler's callback thread is not
        // fixed by this class.
        this.runOnUiThread(new Runnable() {

            @Override public void run() {
                // A pull replaces the list with the new page, while paging appends; an empty pull
                // therefore clears the list.
                if (isPull) {
                    adapter.getDataList().clear();
                }
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
