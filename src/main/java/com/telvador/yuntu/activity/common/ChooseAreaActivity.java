/*
 * Shows the regions under a chosen city and returns the user's pick to the caller. initData reads
 * proId, province, cityId and city from the launching intent, filters the shared region list by
 * cityId and fills the adapter. A row click sends those four values back unchanged, together with
 * the row's id and name as areaId and area, under result code 103, which ChooseCityActivity
 * matches.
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
import com.telvador.yuntu.model.Region;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChooseAreaActivity extends BaseActivity {
    private String proId;
    private String province;
    private String cityId;
    private String city;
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
        topBar.setText(R.id.tv_title, getResString(R.string.area));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes the adapter's data list, so the returned id and name belong to the row
        // that was tapped. The four parent fields are copied through unchanged, so the caller gets
        // the whole province, city and area path in one intent.
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("proId", proId);
                intent.putExtra("province", province);
                intent.putExtra("cityId", cityId);
                intent.putExtra("city", city);
                intent.putExtra("areaId", adapter.getDataList().get(position).id);
                intent.putExtra("area", adapter.getDataList().get(position).cityName);
                setResult(103, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so the activity must be launched with extras.
        // ChooseCityActivity supplies all four keys.
        proId = getIntent().getExtras().getString("proId");
        province = getIntent().getExtras().getString("province");
        cityId = getIntent().getExtras().getString("cityId");
        city = getIntent().getExtras().getString("city");
        final List<Region> regionList = new Region().getCityList(MyApplication.getAllRegionList(), cityId);
        adapter = new ProvinceCityAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there. Clearing before addAll keeps a repeated call from doubling the rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(regionList);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
