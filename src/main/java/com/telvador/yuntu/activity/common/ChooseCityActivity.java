/*
 * Second step of the region picker: lists the cities under the province passed in, then either
 * returns a city directly or goes on to ChooseAreaActivity. initData filters the shared region
 * list by proId, and a click checks whether the clicked city has child regions of its own. With
 * children, it starts ChooseAreaActivity under request code 100 and, when that screen answers with
 * 103, forwards the area intent unchanged as result 102. Without children, it builds result 102
 * itself from the province and the city, so the caller sees code 102 either way.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.ProvinceCityAdapter;
import com.telvador.yuntu.model.Region;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChooseCityActivity extends BaseActivity {
    private String proId;
    private String province;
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
        topBar.setText(R.id.tv_title, getResString(R.string.city));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the clicked city's children with the same getCityList filter used in
                // initData. A null or empty result means the city is a leaf, so it is returned
                // immediately instead of opening a third screen.
                List<Region> regionList = new Region().getCityList(MyApplication.getAllRegionList(), adapter.getDataList().get(position).id);
                if (regionList != null && regionList.size() > 0) {
                    Intent intent = new Intent(mContext, ChooseAreaActivity.class);
                    intent.putExtra("proId", proId);
                    intent.putExtra("province", province);
                    intent.putExtra("cityId", adapter.getDataList().get(position).id);
                    intent.putExtra("city", adapter.getDataList().get(position).cityName);
                    // The answer arrives in onActivityResult; this screen stays open until then so
                    // it can relay it.
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("province", province);
                    intent.putExtra("proId", proId);
                    intent.putExtra("cityId", adapter.getDataList().get(position).id);
                    intent.putExtra("city", adapter.getDataList().get(position).cityName);
                    setResult(102, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 100 and result 103 is relayed. Leaving the area screen by the
        // top-bar button or the back key gives neither, so this screen stays open for another
        // choice.
        if (requestCode == 100 && resultCode == 103) {
            // These blank-to-empty copies feed only the log line below. The data intent itself is
            // passed on untouched, so it still carries proId, cityId and areaId.
            String province = !StringUtils.isBlank(data.getExtras().getString("province")) ? data.getExtras().getString("province") : "";
            String city = !StringUtils.isBlank(data.getExtras().getString("city")) ? data.getExtras().getString("city") : "";
            String area = !StringUtils.isBlank(data.getExtras().getString("area")) ? data.getExtras().getString("area") : "";
            Log.e(TAG, "province + " + province + "city + " + city + "area + " + area);
            setResult(102, data);
            finish();
        }
    }

    @Override
    protected void initData() {
        proId = getIntent().getExtras().getString("proId");
        province = getIntent().getExtras().getString("province");
        final List<Region> regionList = new Region().getCityList(MyApplication.getAllRegionList(), proId);
        adapter = new ProvinceCityAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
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
