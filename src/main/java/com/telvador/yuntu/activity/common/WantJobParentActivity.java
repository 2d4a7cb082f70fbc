/*
 * First level of the job-intent picker and its entry point. It fetches the full job-type list from
 * the server, stores it in MyApplication for the lower levels, and shows only its top-level
 * entries. A tapped item with children opens WantJobMiddleActivity with request 100. An item
 * without children returns result 101 at once, with middleDreamJob and smallDreamJob set to "0". A
 * 102 reply from the middle screen is sent on as 101, so this screen's caller gets 101 for every
 * selection.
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
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.WantJob;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WantJobParentActivity extends BaseActivity
{
	@ViewInject(id=R.id.listUserProvinceCity)
	private ListView listUserProvinceCity;
	@ViewInject(id=R.id.topBar)
	private TopBar topBar;
	private  WantJobAdapter adapter;
	
	@Override
	protected int getContentView()
	{
		return R.layout.ac_user_province_city;
	}

	@Override
	protected void initView()
	{
		topBar.setText(R.id.tv_title, "岗位类别");
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {

			@Override
			public void onClick(View v)
			{
				finish();			
			}
		});
		// The adapter is created here in initView, before the request in initData can call
		// refreshList and fill it.
		adapter = new WantJobAdapter(this, R.layout.item_province_city);
		listUserProvinceCity.setAdapter(adapter);
		listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Built for WantJobMiddleActivity, but the else branch uses the same intent only
				// as the result data.
				Intent intent= new Intent(mContext,WantJobMiddleActivity.class);
				List<WantJob> WantJobList = new WantJob().getMinddleList(MyApplication.getAllWantJobList(),adapter.getDataList().get(position).dreamJobId);
				if(WantJobList!=null&&WantJobList.size()>0)
				{
					intent.putExtra("ID", adapter.getDataList().get(position).dreamJobId);
					// The top-level job name is passed down under the "province" key and comes
					// back under it in the result.
					intent.putExtra("province", adapter.getDataList().get(position).jobName);
					startActivityForResult(intent, 100);
				}
				else
				{
					intent.putExtra("largeDreamJob", adapter.getDataList().get(position).dreamJobId);
					intent.putExtra("middleDreamJob", "0");
					intent.putExtra("smallDreamJob", "0");
					intent.putExtra("province", adapter.getDataList().get(position).jobName);
					
					setResult(101, intent);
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
		// Only a finished selection from the middle screen is handled; backing out of it keeps
		// this list open.
		if(requestCode==100&&resultCode==102)
		{
			setResult(101, data);
			finish();
		}
	}
	
	@Override
	protected void initData() 
	{
		// On success the whole list is parsed, cached and then shown; a missing or empty
		// jobTypeList shows an error prompt and leaves the list as it was.
		lHandler = new BaseLHttpHandler(mContext,true)
		{
			@Override
			public void onSuccess(JSONStatus jsonStatus) 
			{
				super.onSuccess(jsonStatus);
				if(jsonStatus.data.optJSONArray("jobTypeList")!=null&&jsonStatus.data.optJSONArray("jobTypeList").length()>0)
				{
					List<WantJob> list = new ArrayList<WantJob>();
					for (int i = 0; i < jsonStatus.data.optJSONArray("jobTypeList").length(); i++) 
					{
						WantJob workType = new WantJob().parse(jsonStatus.data.optJSONArray("jobTypeList").optJSONObject(i));
						list.add(workType);
					}
					// The full parsed list, lower levels included, is cached before display,
					// because the middle and child screens read it from MyApplication.
					MyApplication.saveWantJobList(list);
					refreshList(list);
				}
				else
				{
					prompt("获取意向岗位列表出错");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Shows the failure message passed to onFailure.
				prompt(strMsg);
			}
		};
		// The handler must be assigned first because the request reports to it.
		new LHttpLib().getDreamJobList(mContext, lHandler);
	}
	
	/**
	 * Shows only the entries getParentList selects from the full list, replacing the current rows
	 * on the UI thread.
	 */
	private void refreshList(final List<WantJob> list)
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				adapter.getDataList().clear();
				adapter.getDataList().addAll(new WantJob().getParentList(list));
				adapter.notifyDataSetChanged();
			}
		});
		}
}
