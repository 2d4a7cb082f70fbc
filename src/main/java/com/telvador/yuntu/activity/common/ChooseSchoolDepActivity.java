/*
 * Shows the departments the server returns for the school id passed in, and hands the tapped
 * department back to the caller. initData reads the id, sets up the response handler and the
 * adapter, then calls load, which sends the request with that handler. The handler parses the
 * SchoolDepartmentList array into SchoolDep objects and passes them to refreshList, which replaces
 * the adapter's contents on the UI thread. Tapping a row ends the screen with result code 3000 and
 * the department id and name as extras. The back button ends it without setting a result.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.ChooseSchoolDepAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SchoolDep;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class ChooseSchoolDepActivity extends BaseActivity {
    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Created in initData; the row-click listener reads it only when tapped, so initData must have
     * run before any tap.
     */
    private ChooseSchoolDepAdapter adapter;

    /**
     * Read from the intent's "schoolId" extra; null when missing, and passed to the request as is.
     */
    private String schoolId;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "院系");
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
                intent.putExtra("depId", adapter.getDataList().get(position).depId);
                intent.putExtra("depName", adapter.getDataList().get(position).depName);
                // The caller must test for result code 3000 rather than RESULT_OK.
                setResult(3000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        schoolId = getIntent().getStringExtra("schoolId");

        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    // org.json keys are case-sensitive, so this must match the response's key
                    // exactly, capital S included.
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("SchoolDepartmentList");
                    // A missing or empty array, like a failed status or null data, leaves the
                    // current list as it was.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<SchoolDep> schoolList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new SchoolDep().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    }
                }
            }
        };

        adapter = new ChooseSchoolDepAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);

        load();
    }

//**************逻辑方法***************//
    private void load() {
        new LHttpLib().selectSchoolDepartmentApp(mContext, schoolId, lHandler);
    }

//***********UI操作方法**************//
    private void refreshList(final List<SchoolDep> lists) {
        // The adapter must be changed on the UI thread; runOnUiThread posts the block there, or
        // runs it at once when already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear then add replaces the list instead of appending; notifyDataSetChanged
                // makes the ListView redraw.
                adapter.getDataList().clear();
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
