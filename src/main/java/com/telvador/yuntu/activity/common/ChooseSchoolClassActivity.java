/*
 * Shows the classes the server returns for a profession id and grade, and hands the tapped class
 * back to the caller. initData reads both values from the intent, sets up the response handler and
 * the adapter, then calls load, which sends the request with that handler. The handler parses the
 * deptClassList array into SchoolClass objects and passes them to refreshList, which replaces the
 * adapter's contents on the UI thread. Tapping a row ends the screen with result code 3000 and the
 * class id and name as extras. The back button ends it without setting a result.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.ChooseSchoolClassAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SchoolClass;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class ChooseSchoolClassActivity extends BaseActivity {

    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Created in initData; the row-click listener reads it only on a tap, so initData must have
     * run first.
     */
    private ChooseSchoolClassAdapter adapter;

    /**
     * proId holds the intent's "professionId" extra, not a "proId" one; it and grade are null when
     * their extras are missing and go into the request as they are.
     */
    private String proId;
    private String grade;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "班级");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the adapter's list directly, and refreshList keeps that list
                // matching the rows shown.
                intent.putExtra("classId", adapter.getDataList().get(position).classId);
                intent.putExtra("className", adapter.getDataList().get(position).className);
                // The caller must check for result code 3000, not RESULT_OK.
                setResult(3000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        proId = getIntent().getStringExtra("professionId");
        grade = getIntent().getStringExtra("grade");

        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A failed status, missing data, or a missing or empty deptClassList array leaves
                // the current list untouched rather than clearing it.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("deptClassList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<SchoolClass> schoolList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new SchoolClass().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    }
                }
            }
        };

        adapter = new ChooseSchoolClassAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);

        load();
    }

//**************逻辑方法***************//
    private void load() {
        new LHttpLib().selectDeptClassApp(mContext, proId, grade, lHandler);
    }

//***********UI操作方法**************//
    private void refreshList(final List<SchoolClass> lists) {
        // The adapter must be changed on the UI thread; runOnUiThread posts the block there, or
        // runs it at once when already on it, whatever thread the HTTP callback uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear then add, so each response replaces the list; notifyDataSetChanged makes
                // the ListView redraw it.
                adapter.getDataList().clear();
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
