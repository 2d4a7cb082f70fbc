/*
 * Shows the majors the server returns for the department id passed in, and hands the tapped major
 * back to the caller. initData reads the id, sets up the response handler and the adapter, then
 * calls load, which sends the request with that handler. The handler parses the ProfessionalList
 * array into SchoolMajor objects and passes them to refreshList, which replaces the adapter's
 * contents on the UI thread. Tapping a row ends the screen with result code 3000, putting the
 * major's id under "proId" and its name under "proName". The back button ends it without setting a
 * result.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.SchoolMajorAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SchoolMajor;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 选择所学专业
 */
public class ChooseSchoolMajorActivity extends BaseActivity {

    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Created in initData; the row-click listener reads it only when tapped, so initData must run
     * before any tap.
     */
    private SchoolMajorAdapter adapter;

    /**
     * Read from the intent's "depId" extra; null when missing, and sent to the request as is.
     */
    private String depId;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "专业");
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
                // position indexes the adapter's list directly, and refreshList keeps it matching
                // the rows shown.
                intent.putExtra("proId", adapter.getDataList().get(position).proId);
                intent.putExtra("proName", adapter.getDataList().get(position).proName);
                // The caller must test for result code 3000 rather than RESULT_OK.
                setResult(3000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        depId = getIntent().getStringExtra("depId");

        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A failed status, null data, or a missing or empty ProfessionalList array leaves
                // the current list untouched.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("ProfessionalList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<SchoolMajor> schoolList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new SchoolMajor().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    }
                }
            }
        };

        adapter = new SchoolMajorAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);

        load();
    }

//**************逻辑方法***************//
    private void load() {
        new LHttpLib().getProfessionalMsApp(mContext, depId, lHandler);
    }

//***********UI操作方法**************//
    private void refreshList(final List<SchoolMajor> lists) {
        // The adapter must be changed on the UI thread; runOnUiThread posts the block there, or
        // runs it at once when already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear then add, so each response replaces the list; notifyDataSetChanged makes
                // the ListView redraw.
                adapter.getDataList().clear();
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
