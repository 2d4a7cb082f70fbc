/*
 * Shows desired job names as text rows through a layout whose single TextView is tvProvinceCity.
 * initViews caches that view, which updateData then fills, so initViews must run first.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.WantJob;

public class WantJobAdapter extends AbsAdapter<WantJob> {

	private Context mContext;

	public WantJobAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
	}

	@Override
	public ViewHolder<WantJob> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<WantJob> {

		private TextView tvProvinceCity;

		@Override
		public void initViews(View convertView, int position) {
			tvProvinceCity = (TextView) convertView
					.findViewById(R.id.tvProvinceCity);
		}

		@Override
		public void updateData(WantJob wantJob, int position) {
			// 展示数据
			tvProvinceCity.setText(wantJob.jobName);
		}

		@Override
		public void doOthers(WantJob wantJob, int position) {

		}

	}
}
