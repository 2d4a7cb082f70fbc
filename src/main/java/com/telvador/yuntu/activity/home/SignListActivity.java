/*
 * Shows a paged, pull-to-refresh list of sign records filtered by one of four top tabs, whose
 * index is sent as signType with each request. initView wires the tabs and the list's refresh and
 * load-more callbacks, and each of these sets the inherited paging state and then calls upload.
 * onResume builds the response handler that upload needs and starts the first fetch. Each reply is
 * parsed into signInfoList, and refreshList then replaces or appends the adapter's rows depending
 * on isPull.
 */
package com.telvador.yuntu.activity.home;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.adapter.SignListAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.SignInfo;
import com.telvador.yuntu.view.RefreshListView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SignListActivity extends BaseActivity {
	/**
	 * Each tab has a label and an indicator view below it; setTopTab colours the selected label
	 * and shows only that tab's indicator.
	 */
	private TextView tvTopTabSignAll;
	private TextView tvTopTabSignAllDriver;
	private TextView tvTopTabSignOk;
	private TextView tvTopTabSignOkDriver;
	private TextView tvTopTabSignNo;
	private TextView tvTopTabSignNoDriver;
	private TextView tvTopTabSignAddress;
	private TextView tvTopTabSignAddressDriver;
	private RefreshListView listSignAll;

	private TopBar topBar;
	private SignListAdapter signListAdapter;
	/**
	 * Holds only the rows of the latest successful reply; refreshList copies them into the
	 * adapter.
	 */
	private List<SignInfo> signInfoList;
	/**
	 * Sent as the filter on every request: the selected tab index as a string, "0" to "3".
	 */
	private String signType = "0";

	@Override
	public int getContentView() {
		return R.layout.ac_sign_list;
	}

	@Override
	public void initView() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setText(R.id.tv_title, "签到列表");
		topBar.setText(R.id.tv_left, "日历");
		topBar.showView(R.id.tv_left);
		// The left button only closes the activity.
		topBar.setBtnOnClickListener(R.id.tv_left, new TopBar.ButtonOnClick() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		listSignAll = (RefreshListView) findViewById(R.id.listSignAll);
		tvTopTabSignAll = (TextView) findViewById(R.id.tvTopTabSignAll);
		tvTopTabSignAllDriver = (TextView) findViewById(R.id.tvTopTabSignAllDriver);
		tvTopTabSignOk = (TextView) findViewById(R.id.tvTopTabSignOk);
		tvTopTabSignOkDriver = (TextView) findViewById(R.id.tvTopTabSignOkDriver);
		tvTopTabSignNo = (TextView) findViewById(R.id.tvTopTabSignNo);
		tvTopTabSignNoDriver = (TextView) findViewById(R.id.tvTopTabSignNoDriver);
		tvTopTabSignAddress = (TextView) findViewById(R.id.tvTopTabSignAddress);
		tvTopTabSignAddressDriver = (TextView) findViewById(R.id.tvTopTabSignAddressDriver);

		signListAdapter = new SignListAdapter(this, R.layout.item_sign_all);
		listSignAll.setAdapter(signListAdapter);
		listSignAll.setOnLoadMoreListenter(new RefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Once a load-more reply has come back empty, isOver is set, so further scrolls
				// end the footer without sending a request.
				if (!isOver) {
					// Paging state is advanced first because upload reads page when it is called.
					refreshStatusNext();
					upload();
				} else {
					listSignAll.onLoadMoreComplete();
				}
			}
		});

		listSignAll.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshStatusInit();
				upload();
			}
		});

		setTopTab(0);

		tvTopTabSignAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTopTab(0);
			}
		});

		tvTopTabSignOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTopTab(1);
			}
		});

		tvTopTabSignNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTopTab(2);
			}
		});

		tvTopTabSignAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTopTab(3);
			}
		});
	}

	@Override
	public void initData() {

	}

	public void upload() {
		// initView's first tab comes before onResume makes the handler; onResume loads it then.
		if (lHandler == null) return;
		// Sends the current page and signType; the reply goes to the shared lHandler.
		LHttpLib http = new LHttpLib();
		http.getSignList(mContext, page, signType, lHandler);
	}

	private void setTopTab(int index) {
		// Paging is reset before the filter changes, so the new tab starts from its first page
		// rather than the old tab's offset.
		refreshStatusInit();
		signType = index + "";
		switch (index) {
		case 0:// ALL
			tvTopTabSignAll.setTextColor(getResources().getColor(R.color.main_blue));
			tvTopTabSignAllDriver.setVisibility(View.VISIBLE);
			tvTopTabSignOk.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignOkDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignNo.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignNoDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignAddress.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAddressDriver.setVisibility(View.INVISIBLE);
			break;
		case 1:// OK
			tvTopTabSignAll.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAllDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignOk.setTextColor(getResources().getColor(R.color.main_blue));
			tvTopTabSignOkDriver.setVisibility(View.VISIBLE);
			tvTopTabSignNo.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignNoDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignAddress.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAddressDriver.setVisibility(View.INVISIBLE);
			break;
		case 2:// NO
			tvTopTabSignAll.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAllDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignOk.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignOkDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignNo.setTextColor(getResources().getColor(R.color.main_red));
			tvTopTabSignNoDriver.setVisibility(View.VISIBLE);
			tvTopTabSignAddress.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAddressDriver.setVisibility(View.INVISIBLE);
			break;
		case 3:// Address
			tvTopTabSignAll.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignAllDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignOk.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignOkDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignNo.setTextColor(getResources().getColor(R.color.main_gray));
			tvTopTabSignNoDriver.setVisibility(View.INVISIBLE);
			tvTopTabSignAddress.setTextColor(getResources().getColor(R.color.main_yellow));
			tvTopTabSignAddressDriver.setVisibility(View.VISIBLE);
			break;
		}
		// Runs even when the tapped tab is already selected, so tapping it again refetches its
		// first page.
		upload();
	}

	private void refreshList() {
		// The adapter list is changed and notified inside runOnUiThread, so the ListView only sees
		// it change on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// isPull marks a first-page load, so the old rows are dropped; otherwise the new
				// page is appended below the rows already shown.
				if (isPull) {
					Log.e(TAG, "刷新了");
					signListAdapter.getDataList().clear();
				}
				signListAdapter.getDataList().addAll(signInfoList);
				signListAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is built once and reused for every request. Each resume refetches the first
		// page of the current signType, in place of the rows shown.
		if (lHandler == null) {
			lHandler = new BaseLHttpHandler(mContext, true) {
				@Override
				public void onSuccess(JSONStatus json) {
					super.onSuccess(json);
					// The refresh header or load-more footer is ended before parsing, so it also
					// stops when data is null.
					refreshComplete(listSignAll);
					if (json.data != null) {
						JSONArray array = json.data.optJSONArray("attendanceList");
						// A new list is built for every reply, so refreshList never adds an
						// earlier page's rows a second time.
						signInfoList = new ArrayList<SignInfo>();
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								SignInfo item = new SignInfo();
								signInfoList.add(item.parse(array.optJSONObject(i)));
							}
						} else {
							// An empty reply ends paging only for load-more; an empty first page
							// just shows an empty list and leaves load-more enabled.
							if (!isPull) {
								isOver = true;
							}
						}
						refreshList();
					} else {
						// Without data, refreshList is not called, so the rows on screen stay
						// unchanged.
						prompt(getResString(R.string.request_no_data));
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// A failed request also ends the loading indicator before strMsg is shown.
					refreshComplete(listSignAll);
					prompt(strMsg);
				}
			};
		}
		refreshStatusInit();
		upload();
	}

}
