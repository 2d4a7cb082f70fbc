/*
 * Lets the user pick a company type from a list that CompanyType.getCompanyTypeList builds
 * locally, with no network call. The adapter is filled in initData, and a row click returns that
 * row's id as companyId and its type as companyType under result code 101, then closes the screen.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.CompanyTypeAdapter;
import com.telvador.yuntu.model.CompanyType;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChooseCompanyTypeActivity extends BaseActivity {
    private CompanyTypeAdapter adapter;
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
        // The title is a fixed literal rather than a string resource, unlike the region screens.
        topBar.setText(R.id.tv_title, "首选企业类型");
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

                Intent intent = new Intent();
                // Both extras come from the same row object, looked up by the clicked position in
                // the adapter's data list.
                intent.putExtra("companyId", adapter.getDataList().get(position).id);
                intent.putExtra("companyType", adapter.getDataList().get(position).type);
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        final List<CompanyType> companyTypes = new CompanyType().getCompanyTypeList();
        adapter = new CompanyTypeAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        // Clearing before adding keeps rows from doubling if this runs again. notifyDataSetChanged
        // makes the list view redraw from the new data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(companyTypes);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
