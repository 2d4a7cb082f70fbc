/*
 * Lists guidance teachers. initView attaches an empty AdviserAdapter to the list. initData sends
 * the GuidanceTeachers request, and its handler turns each entry of the guidanceTeacher array into
 * an Adviser and collects them in adviserList; refreList then swaps the adapter's contents on the
 * UI thread. A missing or empty array shows a no-data prompt, and a failed request shows its error
 * message.
 */
package com.telvador.yuntu.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.AdviserAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Adviser;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 指导老师list
 */
public class AdviserActivity extends BaseActivity {
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.listAdviser)
    private ListView listAdviser;

    private AdviserAdapter adviserAdapter;

    /**
     * Rebuilt on each successful response, and refreList copies its items into the adapter's own
     * list.
     */
    private List<Adviser> adviserList;

    @Override
    protected int getContentView() {
        return R.layout.ac_adviser;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.adviser));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adviserAdapter = new AdviserAdapter(this, R.layout.item_adviser);
        listAdviser.setAdapter(adviserAdapter);
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // Null data, a missing array and an empty array are treated alike: the user gets a
                // prompt and the list shown does not change.
                if (jsonStatus.data == null || jsonStatus.data.optJSONArray("guidanceTeacher") == null || jsonStatus.data.optJSONArray("guidanceTeacher").length() <= 0) {
                    prompt(getResString(R.string.request_no_data));
                    return;
                }
                adviserList = new ArrayList<>();
                // optJSONObject gives null for an entry that is not a JSON object, and that null
                // is passed to Adviser.parse as it is.
                for (int i = 0; i < jsonStatus.data.optJSONArray("guidanceTeacher").length(); i++)
                    adviserList.add(new Adviser().parse(jsonStatus.data.optJSONArray("guidanceTeacher").optJSONObject(i)));
                refreList();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
        new LHttpLib().GuidanceTeachers(mContext, lHandler);
    }

    private void refreList(){
        // Clearing before addAll makes each reload replace the rows rather than append to them,
        // and running on the UI thread keeps the adapter change and notify on the thread that owns
        // the ListView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adviserAdapter.getDataList().clear();
                adviserAdapter.getDataList().addAll(adviserList);
                adviserAdapter.notifyDataSetChanged();
            }
        });
    }
}
