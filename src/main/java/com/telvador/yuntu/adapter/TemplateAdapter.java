/*
 * Skeleton of the holder pattern the other adapters follow, over plain strings. getHolder returns
 * a holder whose three callbacks have empty bodies, so rows show the layout inflated from layoutId
 * with no data bound.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TemplateAdapter extends AbsAdapter<String> {

	private Context mContext;

	public TemplateAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
	}

	@Override
	public ViewHolder<String> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<String> {

		private TextView btn;

		@Override
		public void initViews(View convertView, int position) {
			// 初始View
		}

		@Override
		public void updateData(String content, int position) {
			// 展示数据
		}

		@Override
		public void doOthers(String content, int position) {
			// 事件处理
		}

	}
}
