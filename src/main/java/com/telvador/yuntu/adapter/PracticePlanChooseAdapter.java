/*
 * Presents PracticePlan items as a single-choice list: each row shows the plan name with a gray
 * background when its isCheck flag is set, and tapping a row moves the flag to that plan across
 * the whole data list before redrawing.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.PracticePlan;

public class PracticePlanChooseAdapter extends AbsAdapter<PracticePlan> {
	private Context mContext;

	public PracticePlanChooseAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<PracticePlan> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PracticePlan> {
		private TextView tvDate;

		public void initViews(View v, int position) {
			tvDate = (TextView) v.findViewById(R.id.tvDate);
		}

		public void updateData(final PracticePlan practicePlan, final int position) {
			tvDate.setText(practicePlan.planName);
			// Both branches set a color, so each row reflects only its own flag rather than a
			// leftover background.
			if (practicePlan.isCheck) {
				tvDate.setBackgroundColor(mContext.getResources().getColor(
						R.color.main_gray));
			} else {
				tvDate.setBackgroundColor(mContext.getResources().getColor(
						R.color.white));
			}
			tvDate.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Clearing every flag first keeps at most one plan checked; with A checked and
					// B tapped, A turns false, B true, and the refresh paints B gray and A white.
					for (int i = 0; i < getDataList().size(); i++) {
						if (getDataList().get(i).isCheck) {
							getDataList().get(i).isCheck = false;
						}
					}
					practicePlan.isCheck = true;
					notifyDataSetChanged();
				}
			});
		}

		public void doOthers(final PracticePlan practicePlan, final int position) {

		}
	}

}
