/*
 * Displays each Region as one text row holding its city name; initViews caches the tvProvinceCity
 * view and updateData writes region.cityName into it, with no listeners.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Region;

public class ProvinceCityAdapter extends AbsAdapter<Region> {
	private Context mContext;

	public ProvinceCityAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<Region> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Region> {
		private TextView tvProvinceCity;

		public void initViews(View v, int position) {
			tvProvinceCity = (TextView) v.findViewById(R.id.tvProvinceCity);
		}

		public void updateData(final Region region, final int position) {
			// initViews must have run first, since this writes through the cached view.
			tvProvinceCity.setText(region.cityName);
		}

		public void doOthers(final Region region, final int position) {

		}
	}

}
