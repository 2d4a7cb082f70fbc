/*
 * Lets the user pick an expected salary from a fixed list that WantPay.getWantPayList builds
 * locally, with no network request. initData fills the adapter with that list. Tapping a row ends
 * the screen with result code 101 and the row's pay value under "wantMoney". The back button ends
 * it without setting a result.
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.WantMoneyAdapter;
import com.telvador.yuntu.model.WantPay;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChooseWantMoneyActivity extends BaseActivity {

    @ViewInject(id = R.id.listUserProvinceCity)
    private ListView listUserProvinceCity;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Created in initData; the row-click listener reads it only on a tap, so initData must have
     * run first.
     */
    private WantMoneyAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.ac_user_province_city;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, "期望薪资");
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
                // position indexes the adapter's list, which holds exactly the WantPay entries
                // added in initData.
                intent.putExtra("wantMoney", adapter.getDataList().get(position).pay);
                // The caller tells this reply apart by result code 101, not RESULT_OK.
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        final List<WantPay> wantPays = new WantPay().getWantPayList();

        adapter = new WantMoneyAdapter(this, R.layout.item_province_city);
        listUserProvinceCity.setAdapter(adapter);
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there; either way the adapter is filled after setAdapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.getDataList().clear();
                adapter.getDataList().addAll(wantPays);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
