/*
 * First step of the region picker and the source of the region data that the later steps filter.
 * initData requests the full region list, stores the parsed list with MyApplication.saveRegionList
 * and displays only the provinces. Tapping a province that has child regions opens
 * ChooseCityActivity under request code 100, and a result 102 from it is forwarded unchanged as
 * 101. A province without children is returned directly as 101 with proId and province.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.ProvinceCityAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Region;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChooseProvinceActivity extends BaseActivity {
    private ProvinceCityAdapter adapter;
    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.province));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is created here in initView, while the other picker screens create theirs in
        // initData. The click listener reads it only when a row is tapped.
        adapter = new ProvinceCityAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ChooseCityActivity.class);
                // Same child test as in ChooseCityActivity: the stored list is filtered by the
                // province id, and a null or empty result makes the province the final choice.
                List<Region> regionList = new Region().getCityList(MyApplication.getAllRegionList(), adapter.getDataList().get(position).id);
                if (regionList != null && regionList.size() > 0) {
                    intent.putExtra("proId", adapter.getDataList().get(position).id);
                    intent.putExtra("province", adapter.getDataList().get(position).cityName);
                    startActivityForResult(intent, 100);
                } else {
                    intent.putExtra("proId", adapter.getDataList().get(position).id);
                    intent.putExtra("province", adapter.getDataList().get(position).cityName);
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent from ChooseCityActivity already holds province and city, and area fields when
        // an area was chosen, so it is returned as is rather than rebuilt.
        if (requestCode == 100 && resultCode == 102) {
            setResult(101, data);
            finish();
        }
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                // optJSONArray looks up the same regionList key again on each use. A missing key
                // or an empty array takes the error-prompt branch.
                if (jsonStatus.data.optJSONArray("regionList") != null && jsonStatus.data.optJSONArray("regionList").length() > 0) {
                    final List<Region> regions = new ArrayList<>();
                    for (int i = 0; i < jsonStatus.data.optJSONArray("regionList").length(); i++) {
                        Region region = new Region().parse(jsonStatus.data.optJSONArray("regionList").optJSONObject(i));
                        regions.add(region);
                    }
                    // The list is saved before refreshList runs, so it is stored before any
                    // province row appears for the user to tap.
                    MyApplication.saveRegionList(regions);
                    refreshList(regions);
                } else {
                    prompt("获取城市列表出错");
                }
            }
        };
        new LHttpLib().getCityList(mContext, lHandler);
    }

    private void refreshList(final List<Region> regions) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                // Only the provinces that getProvinceList picks are shown, while the whole parsed
                // list was saved above.
                adapter.getDataList().addAll(new Region().getProvinceList(regions));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
