/*
 * Shows a pull-to-refresh, paged list of info messages of one type, read from the fragment
 * arguments. A pull, a retry, or a return from the detail screen with result 3000 calls
 * refreshStatusInit and then load; an idle scroll at the list bottom calls refreshStatusNext and
 * then load. The one handler built in initData fills the adapter, switches the status view and
 * hides the footer; page 1 responses also end the refresh animation.
 */
package com.telvador.yuntu.fragment.interactive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.classic.common.MultipleStatusView;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.adapter.InfoMessageAdapter;
import com.telvador.yuntu.fragment.BaseFragment;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.InfoMessage;
import com.telvador.yuntu.model.JSONStatus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MessageFragment extends BaseFragment implements AbsListView.OnScrollListener{



	@Bind(R.id.content_view)
	ListView lv_data;
	private View mFootView;//listview的底部view
	@Bind(R.id.multiplestatusview)
	MultipleStatusView multiplestatusview;
	@Bind(R.id.ptr_layout)
	PtrClassicFrameLayout ptrLayout;
	private LayoutInflater mInflater;// 布局解析

	private List<InfoMessage> datachapter = new ArrayList<InfoMessage>();// 需要加载的数据集合
	private boolean isLoadData = false;// 是否执行加载数据网络请求
	private boolean isBottom;// 是否已经滑动到底部
	private InfoMessageAdapter adapter;

	private String typeId;
	

	@Override
	public int getContentView() {
		return R.layout.frag_commond;
	}

	@Override
	public void initView(View v) {
		// 首次加载指定底部加载进度条布局
		if (mInflater == null) {
			mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Added with isSelectable false, so taps on the footer raise no item click; it still
		// counts in totalItemCount in onScroll.
		mFootView = mInflater.inflate(R.layout.footer_view, null);
		lv_data.addFooterView(mFootView, null, false);
		setListener();
	}

	@Override
	public void initData() {
		// One handler serves every load call and reads page when the response arrives, so a first
		// page and later pages are told apart only by page at that moment.
		lHandler = new BaseLHttpHandler(mContext, true, false) {
			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				if (page == 1)
					ptrLayout.refreshComplete();
				JSONArray jsonArray = jsonStatus.data.optJSONArray("InfoMessageList");
				if (jsonArray != null && jsonArray.length() > 0) {
					// Each response gets a fresh list; refreshList appends it to the adapter's
					// list, or first clears that list when isPull is set.
					datachapter = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						datachapter.add(new InfoMessage().parse(jsonArray.optJSONObject(i)));
					}
					multiplestatusview.showContent();
					refreshList(datachapter);
				} else {
					// An empty later page keeps the items already shown and only hides the footer
					// below.
					if (page == 1)
						multiplestatusview.showEmpty();
				}

				mFootView.setVisibility(View.GONE);
				// Clearing the flag lets the next idle scroll at the bottom start another page.
				isLoadData = false;
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mFootView.setVisibility(View.GONE);
				// A failed later page only hides the footer, so the shown items and the status
				// view stay as they were.
				if (page == 1) {
					ptrLayout.refreshComplete();
					multiplestatusview.showError();
				}
			}
		};
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing key leaves typeId null, which load then sends as the text "null".
		typeId = getArguments().getString("MessageType");
		adapter = new InfoMessageAdapter(getActivity(), R.layout.item_interactive_message);
		lv_data.setAdapter(adapter);
		// setSwipeRefreshInfo ends in autoRefresh, which starts the first load through
		// onRefreshBegin.
		setSwipeRefreshInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code the item click uses; result 3000 from that screen reloads the
		// list from the start.
		if(requestCode == 1000 && resultCode == 3000){
			refreshStatusInit();
			load();
		}
	}

	private void setListener() {
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title", "资讯详情");
				// position indexes the adapter's list directly: no header views are added and the
				// footer gives no clicks.
				intent.putExtra("msgOrQueId", adapter.getDataList().get(position).msgId);
				intent.putExtra("params", "msgId="+adapter.getDataList().get(position).msgId
						+ "&status="+adapter.getDataList().get(position).status);
				intent.putExtra("webViewType", 10);
				startActivityForResult(intent, 1000);
			}
		});
		lv_data.setOnScrollListener(this);
		multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshStatusInit();
				load();
			}
		});
	}

	/**
	 * 网络请求
	 */
	void load() {
		// page and typeId go as strings; the response arrives in lHandler.
		new LHttpLib().getInfoMessageList(getActivity(), page + "", typeId + "", lHandler);
	}

	/**
	 * 刷新列表
	 */
	void refreshList(List<InfoMessage> infoMessages) {
		// A pull clears the shown items so the new page replaces them instead of following them.
		if (isPull) {
			adapter.getDataList().clear();
		}
		adapter.getDataList().addAll(infoMessages);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isLoadData blocks a second request while one is running, so repeated idle events at the
		// bottom start only one load.
		if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadData) {
			refreshStatusNext();
			mFootView.setVisibility(View.VISIBLE);
			isLoadData = true;
			load();// 直接加载更多
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 (footer included)
		// this is true; 10 + 4 against 15 is false.
		isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	private void setSwipeRefreshInfo() {
		ptrLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list cannot scroll further up, that is, it
				// is at its top.
				return !MessageFragment.this.canChildScrollUp();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 下拉刷新
				refreshStatusInit();
				load();
			}
		});
		// The header's last update time is kept per this fragment object.
		ptrLayout.setLastUpdateTimeRelateObject(this);
		ptrLayout.autoRefresh();
	}

	public boolean canChildScrollUp() {
		boolean canScroll = true;
		boolean defaultScroll = false;
		// Below API 14 the list counts as scrollable up if it has children and either its first
		// visible position is past 0 or its first child sits above the top padding.
		if (android.os.Build.VERSION.SDK_INT < 14) {
			if (lv_data instanceof AbsListView) {
				final AbsListView absListView = (AbsListView) lv_data;
				canScroll = absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
						.getTop() < absListView.getPaddingTop());
			} else {
				canScroll = ViewCompat.canScrollVertically(lv_data, -1) || lv_data.getScrollY() > 0 ? true
						: defaultScroll;
			}
		} else {
			// Direction -1 asks whether the list can scroll toward its top.
			canScroll = ViewCompat.canScrollVertically(lv_data, -1);
		}
		return canScroll;
	}
}
