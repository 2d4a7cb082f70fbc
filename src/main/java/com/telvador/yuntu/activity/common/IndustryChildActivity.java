/*
 * Lists the industries that Industry.getIndustryChildList picks from MyApplication's full industry
 * list for the parent id passed in, and hands the choice back to the caller. initData reads the
 * "ID" and "province" extras, builds the list and fills the adapter. Tapping a row ends the screen
 * with result code 102. The reply sends back the parent id and province unchanged and puts the
 * tapped industry's id under "childId" and its name under "city".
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
import com.telvador.yuntu.model.Industry;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class IndustryChildActivity extends BaseActivity {

    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    private IndustryAdapter adapter;

    /**
     * Both values are kept only so the row-click reply can return them to the caller unchanged.
     */
    private String parentId;
    private String province;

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
            public void onClick(View view) {
                finish();
            }
        });

        listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("parentId", parentId);
                intent.putExtra("childId", adapter.getDataList().get(position).industryId);
                intent.putExtra("province", province);
                // The industry name goes under the "city" key, so the caller must read it by that
                // key.
                intent.putExtra("city", adapter.getDataList().get(position).industryName);
                // The caller identifies this reply by result code 102.
                setResult(102, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, so the starting intent must
        // carry extras or this line throws a NullPointerException.
        parentId = getIntent().getExtras().getString("ID");
        province = getIntent().getExtras().getString("province");
        final List<Industry> industries = new Industry().getIndustryChildList(MyApplication.getAllIndustryList(), parentId);

        adapter = new IndustryAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there, so the adapter is filled after setAdapter either way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(industries);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
