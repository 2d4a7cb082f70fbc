/*
 * Lists a company's reviews page by page, shows the total count, and offers a button that opens
 * AppraiseActivity. The first load in initData and both list gestures call upload, which requests
 * the current page through the shared handler. onSuccess turns the returned array into
 * CompanyComment objects, and refreshList adds them to the adapter, clearing it first on a pull.
 * The paging state (page, isPull, isOver) and the refreshStatus and refreshComplete helpers are
 * inherited from the base activity. After a review is submitted, the rate button is hidden and the
 * list reloads.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.CompanyCommentAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.CompanyComment;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class CompanyCommentActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @ViewInject(id = R.id.tvCompanyCommentCount)
    private TextView tvCompanyCommentCount;

    @ViewInject(id = R.id.listCompanyComment)
    private RefreshListView listCompanyComment;

    private List<CompanyComment> companyCommentList;
    private CompanyCommentAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.ac_company_comment;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.company_comment));
        topBar.setText(R.id.tv_right, "我要评价");
        topBar.showView(R.id.iv_left);

        // The rate button is shown only when the launching intent carries an isComment extra that
        // isBlank does not reject. With no extras at all, the button stays hidden.
        if (getIntent() != null && getIntent().getExtras() != null && !StringUtils.isBlank(getIntent().getExtras().getString("isComment"))) {

            topBar.showView(R.id.tv_right);
        } else {

            topBar.hideView(R.id.tv_right);
        }

        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, AppraiseActivity.class), 2000);
            }
        });

        // Once isOver is set, a load-more gesture only ends the loading indicator and sends no
        // request.
        listCompanyComment.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isOver) {
                    refreshStatusNext();
                    upload();
                } else {
                    listCompanyComment.onLoadMoreComplete();
                }
            }
        });

        listCompanyComment.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatusInit();
                upload();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new CompanyCommentAdapter(this, R.layout.item_company_comment);

        listCompanyComment.setAdapter(adapter);

        // One handler serves every page request, so each response is handled according to the
        // isPull value at the moment it arrives.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                refreshComplete(listCompanyComment);

                // optString returns an empty string for a missing key, so in that case nothing
                // appears between the brackets.
                tvCompanyCommentCount.setText("全部评价(" + jsonStatus.data.optString("totalSize") + ")");

                JSONArray enpappraise = jsonStatus.data.optJSONArray("enpappraise");

                if (enpappraise != null && enpappraise.length() > 0) {

                    // Each response gets a new list holding only this page; refreshList then
                    // merges it into the adapter's own list.
                    companyCommentList = new ArrayList<>();

                    for (int i = 0; i < enpappraise.length(); i++) {

                        CompanyComment companyComment = new CompanyComment().parse(enpappraise.optJSONObject(i));

                        companyCommentList.add(companyComment);
                    }

                    refreshList();
                } else {

                    // An empty page during load-more marks the end. An empty pull leaves isOver as
                    // it was and clears the list.
                    if (!isPull) {
                        isOver = true;
                    } else {
                        companyCommentList = new ArrayList<>();
                        refreshList();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                refreshComplete(listCompanyComment);

                prompt(strMsg);
            }
        };

        upload();
    }

    /**
     * Sets the open flag of one row and redraws the list. postion must be a valid index into the
     * adapter's list, or get throws.
     */
    public void changeStatus(int postion, boolean isOpen) {
        adapter.getDataList().get(postion).isOpen = isOpen;

        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the change to the UI thread so the adapter's list is changed there. On a pull the rows
     * are replaced; otherwise the page is appended. companyCommentList must be set before this
     * runs.
     */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isPull) {
                    adapter.getDataList().clear();
                }

                adapter.getDataList().addAll(companyCommentList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void upload() {
        // Sends the inherited page counter as a string. The refreshStatus helper called just
        // before upload decides which page that is.
        new LHttpLib().getCompanyAppraise(mContext, page + "", lHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2000 matches the request made by the rate button, and 1001 is the code AppraiseActivity
        // sets after a successful submit. Any other result leaves the screen as it is.
        if (requestCode == 2000 && resultCode == 1001) {
            topBar.hideView(R.id.tv_right);

            refreshStatusInit();
            upload();
        }
    }
}
