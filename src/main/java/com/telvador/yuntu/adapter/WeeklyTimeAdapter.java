/*
 * Lists the weeks a weekly report can be written for, one date-range row per Week. A chosen week
 * is handed to the hosting WeeklyWriteChooseActivity through setWeeklyDate. Weeks already marked
 * isNoChoose show in red with the created label and ignore taps, and weeks past the current one
 * open a notice dialog instead.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.weekly.WeeklyWriteChooseActivity;
import com.telvador.yuntu.model.Week;
import com.telvador.yuntu.view.PromptDialog;

public class WeeklyTimeAdapter extends AbsAdapter<Week> {

	private Context mContext;
	private PromptDialog overWeekDialog;

	public WeeklyTimeAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		this.mContext = context;
		// One dialog is built here and reused by every row; its only button dismisses it.
		overWeekDialog = new PromptDialog(mContext,
				context.getString(R.string.notice),
				"您选择的日期超过了本周",
				context.getString(R.string.confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						overWeekDialog.dismiss();
					}
				});
	}

	@Override
	public ViewHolder<Week> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Week> {

		private TextView tvDate;

		@Override
		public void initViews(View v, int position) {
			tvDate = (TextView) v.findViewById(R.id.tvDate);
		}

		@Override
		public void updateData(final Week date, int position) {
			// The not-created label is set first as the default; the isNoChoose branch below
			// overwrites it.
			tvDate.setText(date.start_time + " ~ " + date.end_time + "   " + "未创建");
			if (date.isNoChoose) {
                tvDate.setTextColor(mContext.getResources().getColor(R.color.main_red));
                tvDate.setText(date.start_time + " ~ " + date.end_time + "   " + "已创建");
			} else {
				// The color is set in both branches because a recycled view would otherwise keep
				// the red from an earlier created week.
				tvDate.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
			}
			tvDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// isOverWeek is checked first, so a week past the current one shows the notice
					// even when it is also marked isNoChoose.
					if (!date.isOverWeek()) {
						if (!date.isNoChoose) {
							((WeeklyWriteChooseActivity) mContext).setWeeklyDate(date);
						}
					} else {
						overWeekDialog.show();
					}
				}
			});
		}

		@Override
		public void doOthers(final Week date, int position) {

		}
	}
}
