/*
 * Second level of the job-intent picker. It receives a top-level job ID and name, and lists that
 * item's children from the job list cached in MyApplication. On a tap it looks up the tapped
 * item's own children. If it has any, it opens WantJobChildActivity with request 100; otherwise it
 * returns result 102 with smallDreamJob set to "0". A 103 reply from the child screen is sent on
 * unchanged as 102, so WantJobParentActivity gets 102 whichever depth was chosen.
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
import com.telvador.yuntu.adapter.WantJobAdapter;
import com.telvador.yuntu.model.WantJob;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WantJobMiddleActivity extends BaseActivity
{
	@ViewInject(id=R.id.listUserProvinceCity)
	private ListView listUserProvinceCity;
	@ViewInject(id=R.id.topBar)
	private TopBar topBar;
	private  WantJobAdapter adapter;
	/**
	 * Holds the top-level job ID, received under the "ID" extra.
	 */
	private  String parentID;
	/**
	 * Holds the top-level job name, passed down and back under the "province" key.
	 */
	private  String province;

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
				// The same lookup that filled this list, now keyed by the tapped item, decides
				// whether a third level exists.
				List<WantJob> WantJobList = new WantJob().getMinddleList(MyApplication.getAllWantJobList(),adapter.getDataList().get(position).dreamJobId);
				if(WantJobList!=null&&WantJobList.size()>0)
				{
					Intent intent = new Intent(mContext,WantJobChildActivity.class);
					intent.putExtra("parentID", parentID);
					intent.putExtra("ID", adapter.getDataList().get(position).dreamJobId);
					intent.putExtra("province", province);
					// The tapped middle item's name travels as "city", and WantJobChildActivity
					// returns it under that key.
					intent.putExtra("city", adapter.getDataList().get(position).jobName);
					startActivityForResult(intent, 100);
				}
				else
				{
					Intent intent = new Intent();
					intent.putExtra("largeDreamJob", parentID);
					intent.putExtra("middleDreamJob", adapter.getDataList().get(position).dreamJobId);
					// "0" in the smallDreamJob extra means no third-level job was chosen.
					intent.putExtra("smallDreamJob", "0");
					intent.putExtra("province", province);
					intent.putExtra("city", adapter.getDataList().get(position).jobName);
					
					setResult(102, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a selection from the child screen (request 100, result 103) is handled; backing out
		// of it leaves this list open.
		if(requestCode==100&&resultCode==103)
		{
			 // Blank extras become empty strings, and these values feed only the log line below;
			 // the intent forwarded is the original data.
			 String  largeID = StringUtils.isBlank(data.getExtras().getString("largeDreamJob"))?"":data.getExtras().getString("largeDreamJob");
			 String  middleID = StringUtils.isBlank(data.getExtras().getString("middleDreamJob"))?"":data.getExtras().getString("middleDreamJob");
			 String  smallID = StringUtils.isBlank(data.getExtras().getString("smallDreamJob"))?"":data.getExtras().getString("smallDreamJob");

			 String  provinceString = StringUtils.isBlank(data.getExtras().getString("province"))?"":data.getExtras().getString("province");
			 String  cityString = StringUtils.isBlank(data.getExtras().getString("city"))?"":data.getExtras().getString("city");
			 String  areaString = StringUtils.isBlank(data.getExtras().getString("area"))?"":data.getExtras().getString("area");
			 
			 Log.e(TAG, "province + "+provinceString+"city + "+cityString+"area + "+areaString);
			 
			 // Passes the child's result intent on as-is, with the code changed to 102.
			 setResult(102, data);
			 finish();
		}
	}
	
	@Override
	protected void initData() 
	{
		parentID=getIntent().getExtras().getString("ID");
		province=getIntent().getExtras().getString("province");
		// Children of the top-level ID taken from the cached full list; WantJobParentActivity
		// stores that list before it opens this screen.
		final List<WantJob> WantJobList = new WantJob().getMinddleList(MyApplication.getAllWantJobList(),parentID);
		adapter = new WantJobAdapter(this, R.layout.item_province_city);
		listUserProvinceCity.setAdapter(adapter);
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter.getDataList().clear();
				adapter.getDataList().addAll(WantJobList);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
