/*
 * Lists plan tasks as a single-choice list: the checked task's row is gray and the rest are white.
 * Selection lives in each PlanTask's isCheck flag, which the click handler rewrites across
 * getDataList.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.PlanTask;

public class TaskTempAdapter extends AbsAdapter<PlanTask> {

	private Context mContext;

	public TaskTempAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
	}

	@Override
	public ViewHolder<PlanTask> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PlanTask> {

		private TextView tvProvinceCity;

		@Override
		public void initViews(View convertView, int position) {
			tvProvinceCity = (TextView) convertView
					.findViewById(R.id.tvProvinceCity);
		}

		@Override
		public void updateData(final PlanTask planTask, int position) {
			// 展示数据
			if (planTask.isCheck) {
				tvProvinceCity.setBackgroundColor(mContext.getResources()
						.getColor(R.color.main_gray));
			} else {
				tvProvinceCity.setBackgroundColor(mContext.getResources()
						.getColor(R.color.white));
			}
			tvProvinceCity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing every flag first keeps at most one task checked, and
					// notifyDataSetChanged then rebinds all rows so their colours follow. For
					// example, tapping task 2 while task 0 is checked turns row 0 white and row 2
					// gray.
					for (int i = 0; i < getDataList().size(); i++) {
						if (getDataList().get(i).isCheck)
							getDataList().get(i).isCheck = false;
					}
					planTask.isCheck = true;
					notifyDataSetChanged();
				}
			});
			tvProvinceCity.setText(planTask.taskName);
		}

		@Override
		public void doOthers(PlanTask planTask, int position) {

		}

	}

}
