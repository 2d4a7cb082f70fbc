/*
 * Supplies the pages and tab headers of a tabbed pager. The page count comes from the title array
 * and the pages come from the parallel fragment list. Tab views are inflated through the
 * MineActivity passed in as the context and show an optional icon and the page title. Fragments
 * are kept when a page leaves, because destroyItem does nothing.
 */
package com.telvador.yuntu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.MineActivity;
import com.telvador.yuntu.view.PagerAdapterEx;

import java.util.List;

public class MineFragmentPageAdapter extends PagerAdapterEx {
    private List<Fragment> fragments;
    private String[] title;
    private int[] icon;
    private Context mContext;

    public MineFragmentPageAdapter(Context mContext, FragmentManager fm, List<Fragment> fragments, String[] title, int[] icon) {
        super(fm);
        this.mContext = mContext;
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
        // The count comes from title, so fragments must hold at least title.length entries or
        // getItem fails with an index error.
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return title[position % title.length];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 重写这个方法，不需要销毁Fragment
    }

    @Override
    public View getTabView(int position) {
        // mContext must be a MineActivity; any other context makes this cast throw
        // ClassCastException.
        View rootView = ((MineActivity) mContext).getLayoutInflater().inflate(R.layout.item_interactive_mine_top, null);
        Log.e("adapter--", "icon count = " + (icon == null ? 0 : icon.length));
        // A null or empty icon array hides the icon; otherwise icon[position] must exist.
        if (icon == null || icon.length <= 0) {
            rootView.findViewById(R.id.ivActiveTopIcon).setVisibility(View.GONE);
        } else {
            ImageView ivActiveTopIcon = (ImageView) rootView.findViewById(R.id.ivActiveTopIcon);
            ivActiveTopIcon.setImageResource(icon[position]);
        }
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvActiveTopTitle);
        tvTitle.setText(title[position]);
        return rootView;
    }
}
