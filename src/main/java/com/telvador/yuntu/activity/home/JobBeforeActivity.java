/*
 * Lists pre-job education entries in a list that supports pull-to-refresh and load-more. It uses
 * the inherited paging state `page`, `isPull` and `isOver`: a refresh calls `refreshStatusInit`
 * before `load`, and load-more calls `refreshStatusNext` before `load`. Each response is parsed
 * into `PreJobEducation` items and passed to `refreshList`, which replaces the adapter's data on a
 * pull and appends to it otherwise. Leaving through the back arrow or the back key reports result
 * 100001.
 */
package com.telvador.yuntu.activity.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.JobBeforeAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PreJobEducation;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

/**
 * 类说明：岗前教育
 */
public class JobBeforeActivity extends BaseActivity {

	@ViewInject(id = R.id.topBar)
	private TopBar topBar;
	@ViewInject(id = R.id.listMessage)
	private RefreshListView listUserProvinceCity;
	private JobBeforeAdapter adapter;
	private boolean isNeedLoadLogin;

	@Override
	protected int getContentView() {
		return R.layout.ac_message;
	}

	@Override
	protected void initView() {
		topBar.setText(R.id.tv_title, "岗前教育");
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
			@Override
			public void onClick(View view) {
				// The back arrow and the back key both report 100001 to the caller.
				setResult(100001);
				finish();
			}
		});
		listUserProvinceCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});
		listUserProvinceCity.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Once `isOver` is set, load-more sends no request and only ends the loading
				// indicator.
				if (!isOver) {
					refreshStatusNext();
					load();
				} else {
					listUserProvinceCity.onLoadMoreComplete();
				}
			}
		});
		listUserProvinceCity.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshStatusInit();
				load();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Returning from request code 1000 resets the paging state and reloads the list.
			case 1000:
				isNeedLoadLogin = true;
				refreshStatusInit();
				load();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set here, and the default handling then closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(100001);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		lHandler = new BaseLHttpHandler(mContext, true) {

			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				// The refresh indicator is stopped before the success check, so it stops even when
				// the response carries no list.
				refreshComplete(listUserProvinceCity);
				if (jsonStatus.isSuccess && jsonStatus.data != null) {
					JSONArray jsonArray = jsonStatus.data.optJSONArray("prejobEducationList");
					if (jsonArray != null && jsonArray.length() > 0) {
						List<PreJobEducation> schoolList = new ArrayList<PreJobEducation>();
						PreJobEducation city;
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each array entry is parsed into its own `PreJobEducation`; the local
							// variable's name has no other role.
							city = new PreJobEducation().parse(jsonArray.optJSONObject(i));
							schoolList.add(city);
						}
						refreshList(schoolList);
					} else {
						// An empty page on load-more marks the end of the data; an empty page on a
						// pull clears the list through `refreshList` with an empty list.
						if (!isPull) {
							isOver = true;
						} else {
							refreshList(new ArrayList<PreJobEducation>());
						}
					}
				}
			}
		};

		adapter = new JobBeforeAdapter(this, R.layout.item_province_city);
		listUserProvinceCity.setAdapter(adapter);
		load();
	}

	private void load() {
		new LHttpLib().getPreJobEducationList(mContext, page, lHandler);
	}

	private void refreshList(final List<PreJobEducation> lists) {
		// The adapter's data and its change notice are applied on the UI thread, whichever thread
		// the callback ran on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A pull replaces the shown entries, while load-more adds the new page after them.
				if (isPull) {
					adapter.getDataList().clear();
				}
				adapter.getDataList().addAll(lists);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
