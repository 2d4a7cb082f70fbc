/*
 * Feeds a pager with prebuilt fragments and builds each tab's view from a title and an optional
 * icon. getCount comes from title, so fragments must hold at least title.length entries. When icon
 * is non-empty, it needs one resource per position.
 */
package com.telvador.yuntu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.view.PagerAdapterEx;

import java.util.List;

public class TabPageIndicatorAdapter extends PagerAdapterEx {

	private Context mContext;
	private List<Fragment> fragments;
	private String[] title;
	private int[] icon;

	public TabPageIndicatorAdapter(Context context, FragmentManager fm,
			List<Fragment> fragments, String[] title, int[] icon) {
		super(fm);
		this.mContext = context;
		this.fragments = fragments;
		this.title = title;
		this.icon = icon;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo maps any index onto title; for example, position 5 with 3 titles gives
		// title[2].
		return title[position % title.length];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不销毁已创建的页面
	}

	@Override
	public View getTabView(int position) {
		// mContext is cast to MainActivity for its inflater, so any other context throws
		// ClassCastException. A null or empty icon array hides the icon view.
		View itemView = ((MainActivity) mContext).getLayoutInflater().inflate(
				R.layout.item_interactive_top, null);
		if (icon != null && icon.length > 0) {
			((ImageView) itemView.findViewById(R.id.ivActiveTopIcon))
					.setImageResource(icon[position]);
		} else {
			itemView.findViewById(R.id.ivActiveTopIcon).setVisibility(
					View.GONE);
		}
		((TextView) itemView.findViewById(R.id.tvActiveTopTitle))
				.setText(title[position]);
		return itemView;
	}
}
