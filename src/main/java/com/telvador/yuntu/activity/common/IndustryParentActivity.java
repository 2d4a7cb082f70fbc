/*
 * Lets the user choose a top-level industry, from a list fetched from the server when initData
 * runs. The parsed list is stored in MyApplication and its parent entries are shown. Tapping an
 * entry that has children opens IndustryChildActivity with request code 100. When that screen
 * returns 102, its intent is passed back up as result 101. An entry without children is returned
 * at once as result 101. Relies on mContext, lHandler and prompt inherited from BaseActivity.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.IndustryAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Industry;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择首选行业(一级)
 */
public class IndustryParentActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView     listUserProvinceCity;
    /**
     * Created in initView and filled by refreshList, so its data list is empty until the request
     * succeeds and taps can only reach loaded entries.
     */
    private IndustryAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "首选行业");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new IndustryAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, IndustryChildActivity.class);
                
                // Children are looked up in the full list kept by MyApplication, not in the
                // adapter, which only holds parents; onSuccess saves that list before refreshList
                // shows any entries.
                List<Industry> regionList = new Industry().getIndustryChildList(
                        MyApplication.getAllIndustryList(), adapter.getDataList().get(position).industryId);
                if (regionList != null && regionList.size() > 0) {
                    intent.putExtra("ID", adapter.getDataList().get(position).industryId);
                    intent.putExtra("province", adapter.getDataList().get(position).industryName);
                    startActivityForResult(intent, 100);

                } else {
                	// Leaf entry: "province" and "city" both carry its name and "parentId" its id,
                	// so the caller reads a one-level choice the same way as a parent/child pair.
                	intent.putExtra("province", adapter.getDataList().get(position).industryName);
                    intent.putExtra("parentId", adapter.getDataList().get(position).industryId);
                    intent.putExtra("city", adapter.getDataList().get(position).industryName);
                    setResult(101, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 102 reply to request 100 is relayed; any other result, including backing out of
        // the child screen, leaves this list open.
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

                // optJSONArray yields null when the key is missing or not an array, so a missing
                // or empty list shows the error prompt and the list stays empty.
                if (jsonStatus.data.optJSONArray("professionTypeList") != null && jsonStatus.data.optJSONArray("professionTypeList").length() > 0) {
                	List<Industry> industries = new ArrayList<Industry>();
                    for (int i = 0; i < jsonStatus.data.optJSONArray("professionTypeList").length(); i++) {
                    	Industry industry = new Industry().parse(jsonStatus.data.optJSONArray("professionTypeList").optJSONObject(i));
                        industries.add(industry);
                    }
                    // 保存行业列表到本地
                    MyApplication.saveIndustryList(industries);
                    refreshList(industries);
                } else {
                    prompt("获取行业列表出错");
                }

            }
        };
        new LHttpLib().getInderstryList(mContext, lHandler);
    }

    /**
     * 刷新列表数据
     */
    private void refreshList(final List<Industry> industrys) {
        // Adapter data must only be changed on the UI thread, so the swap and notify are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                // The full list is filtered to its parent entries; children are resolved later on
                // tap.
                adapter.getDataList().addAll(new Industry().getIndustryParentList(industrys));
                adapter.notifyDataSetChanged();
            }
        });

    }
    

}
