/*
 * Third and last level of the job-intent picker. It lists the children of the middle item whose ID
 * it receives, taken from the job list cached in MyApplication. A tap returns result code 103 with
 * three IDs: parentID, this level's ID and the tapped item's dreamJobId. It also returns the upper
 * two names under "province" and "city", and the tapped name under "area".
 */
package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.WantJobAdapter;
import com.telvador.yuntu.model.WantJob;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WantJobChildActivity extends BaseActivity
{
	@ViewInject(id=R.id.listUserProvinceCity)
	private ListView listUserProvinceCity;
	@ViewInject(id=R.id.topBar)
	private TopBar topBar;
	private  WantJobAdapter adapter;
	private  String parentID;
	private  String id;
	/**
	 * Holds the top-level job name, passed in under the "province" key.
	 */
	private  String province;
	/**
	 * Holds the middle-level job name, passed in under the "city" key.
	 */
	private  String city;
	
	@Override
	protected int getContentView() 
	{
		return R.layout.ac_user_province_city;
	}

	@Override
	protected void initView() 
	{
		topBar.setText(R.id.tv_title, "意向岗位");
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
			
			@Override
			public void onClick(View v)
			{
				finish();			
			}
		});
		
		listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent();
				intent.putExtra("largeDreamJob", parentID);
				// Qualified with the class name because the onItemClick parameter named id hides
				// the field.
				intent.putExtra("middleDreamJob", WantJobChildActivity.this.id);
				intent.putExtra("smallDreamJob", adapter.getDataList().get(position).dreamJobId);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				intent.putExtra("area", adapter.getDataList().get(position).jobName);
				
				setResult(103, intent);
				finish();
			}
		});		
	}

	@Override
	protected void initData()
	{
		// Reads each extra directly from getExtras(), so this screen expects all four keys from
		// WantJobMiddleActivity.
		parentID=getIntent().getExtras().getString("parentID");
		id =getIntent().getExtras().getString("ID");
		province =getIntent().getExtras().getString("province");
		city =getIntent().getExtras().getString("city");
		// Built from the cached full list and this level's ID, with the same getMinddleList call
		// WantJobMiddleActivity used to decide to open this screen.
		final List<WantJob> regionList = new WantJob().getMinddleList(MyApplication.getAllWantJobList(),id);
		adapter = new WantJobAdapter(this, R.layout.item_province_city);
		listUserProvinceCity.setAdapter(adapter);
		// Clear then addAll replaces the adapter's rows rather than appending, and the list is
		// redrawn on the UI thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				adapter.getDataList().clear();
				adapter.getDataList().addAll(regionList);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
