/*
 * Shows the schools the server returns for the province and city ids passed in, and hands the
 * tapped school back to the caller. initData reads the two ids, sets up the response handler and
 * the adapter, then calls load, which sends the request with that handler. The handler parses the
 * schoolList array into School objects and passes them to refreshList, which swaps them into the
 * adapter on the UI thread. Tapping a row ends the screen with result code 3000 and the school's
 * id and name as extras. The back button ends it without setting a result.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.SchoolAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.School;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 选择所在学校
 */
public class ChooseSchoolActivity extends BaseActivity {

    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Created in initData; the row-click listener reads it only when a row is tapped, so initData
     * must have run before any tap.
     */
    private SchoolAdapter adapter;

    /**
     * Both ids come from the starting intent's extras and are null when an extra is missing; load
     * passes them to the request as they are.
     */
    private String proId;
    private String cityId;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "学校");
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
                // position indexes the adapter's list directly, and refreshList keeps that list in
                // step with what the ListView shows.
                intent.putExtra("schoolId", adapter.getDataList().get(position).schId);
                intent.putExtra("schoolName", adapter.getDataList().get(position).schName);
                // The caller gets 3000 as the result code, not RESULT_OK, so its result handling
                // must test for that value.
                setResult(3000, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        proId = getIntent().getStringExtra("proId");
        cityId = getIntent().getStringExtra("cityId");

        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A failed status, missing data, or a missing or empty schoolList array leaves the
                // list as it was, so an earlier result is not cleared.
                if (jsonStatus.isSuccess && jsonStatus.data != null) {
                    JSONArray jsonArray = jsonStatus.data.optJSONArray("schoolList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<School> schoolList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            schoolList.add(new School().parse(jsonArray.optJSONObject(i)));
                        }
                        refreshList(schoolList);
                    }
                }
            }
        };

        adapter = new SchoolAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);

        load();
    }

//**************逻辑方法***************//
    private void load() {
        new LHttpLib().getSchoolMsListApp(mContext, proId, cityId, lHandler);
    }

//***********UI操作方法**************//
    private void refreshList(final List<School> lists) {
        // Adapter changes and notifyDataSetChanged must run on the UI thread; runOnUiThread posts
        // the block there, or runs it at once when already on it, so the HTTP callback can call
        // this whatever thread it uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing before adding replaces the shown list instead of appending to it;
                // notifyDataSetChanged then makes the ListView redraw.
                adapter.getDataList().clear();
                adapter.getDataList().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
