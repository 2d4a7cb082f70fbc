/*
 * Lists PracticePlan items by plan name alone, reusing the tvProvinceCity view id for the single
 * text line; the holder finds that view in initViews and sets the name in updateData, with no
 * click handling.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.PracticePlan;

public class PracticeAdapter extends AbsAdapter<PracticePlan> {
	private Context mContext;

	public PracticeAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<PracticePlan> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PracticePlan> {
		private TextView tvProvinceCity;

		public void initViews(View v, int position) {
			tvProvinceCity = (TextView) v.findViewById(R.id.tvProvinceCity);
		}

		public void updateData(final PracticePlan practicePlan, final int position) {
			// Only planName is shown; the plan's other fields play no part in this row.
			tvProvinceCity.setText(practicePlan.planName);
		}

		public void doOthers(final PracticePlan practicePlan, final int position) {

		}
	}

}
