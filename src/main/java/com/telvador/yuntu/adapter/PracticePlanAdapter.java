/*
 * Shows each PracticePlan as three labelled lines: name, start-to-end time and internship type.
 * The holder looks up the three text views in initViews, and updateData prefixes each field with a
 * fixed Chinese caption before setting it, so initViews must run before updateData.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.PracticePlan;

public class PracticePlanAdapter extends AbsAdapter<PracticePlan> {
	private Context mContext;

	public PracticePlanAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<PracticePlan> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PracticePlan> {
		private TextView tvPlanName;
		private TextView tvPlanTime;
		private TextView tvPlanType;

		public void initViews(View v, int position) {
			tvPlanName = (TextView) v.findViewById(R.id.tvPlanName);
			tvPlanTime = (TextView) v.findViewById(R.id.tvPlanTime);
			tvPlanType = (TextView) v.findViewById(R.id.tvPlanType);
		}

		public void updateData(final PracticePlan practicePlan, final int position) {
			// Each caption is joined directly to the raw field, so a planType of "X" reads
			// "实习类型：X".
			tvPlanName.setText("计划名称：" + practicePlan.planName);
			tvPlanTime.setText("计划时间：" + practicePlan.startAndEndTime);
			tvPlanType.setText("实习类型：" + practicePlan.planType);
		}

		public void doOthers(final PracticePlan practicePlan, final int position) {

		}
	}

}
