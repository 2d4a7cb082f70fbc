/*
 * Shows desired pay values as text rows through a layout whose single TextView is tvProvinceCity.
 * initViews caches that view, which updateData then fills, so initViews must run first.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.WantPay;

public class WantMoneyAdapter extends AbsAdapter<WantPay> {

	private Context mContext;

	public WantMoneyAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
	}

	@Override
	public ViewHolder<WantPay> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<WantPay> {

		private TextView tvProvinceCity;

		@Override
		public void initViews(View convertView, int position) {
			tvProvinceCity = (TextView) convertView
					.findViewById(R.id.tvProvinceCity);
		}

		@Override
		public void updateData(WantPay wantPay, int position) {
			// 展示数据
			tvProvinceCity.setText(wantPay.pay);
		}

		@Override
		public void doOthers(WantPay wantPay, int position) {

		}

	}
}
