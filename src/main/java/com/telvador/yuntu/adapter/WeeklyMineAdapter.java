package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewWeeklyActivity;
import com.telvador.yuntu.activity.weekly.WeeklyActivity;
import com.telvador.yuntu.activity.weekly.WeeklyDetailActivity;
import com.telvador.yuntu.model.Weekly;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;

/**
 * Row adapter for the user's own weekly reports. A tap opens the report in a web view (a report
 * with tasks on the task screen); a long press offers deletion of an unsubmitted report. The
 * context must be a WeeklyActivity for the delete call.
 */
public class WeeklyMineAdapter extends AbsAdapter<Weekly> {

	private Activity mContext;
	private PromptDialog deletePromptDialog;

	public WeeklyMineAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<Weekly> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Weekly> {

		private TextView tvWeeklyTime;
		private TextView tvWeekStatus;
		private TextView tvWeekJobCompany;
		private LinearLayout llWeekly;

		@Override
		public void initViews(View v, int position) {
			tvWeeklyTime = (TextView) v.findViewById(R.id.tvWeeklyTime);
			tvWeekStatus = (TextView) v.findViewById(R.id.tvWeekStatus);
			tvWeekJobCompany = (TextView) v.findViewById(R.id.tvWeekJobCompany);
			llWeekly = (LinearLayout) v.findViewById(R.id.llWeekly);
		}

		@Override
		public void updateData(final Weekly weekly, int position) {
			// A one-day range shows a single date rather than "d ~ d".
			if (weekly.start_time.equals(weekly.end_time)) {
				tvWeeklyTime.setText(weekly.start_time);
			} else {
				tvWeeklyTime.setText(weekly.start_time + " ~ "
						+ weekly.end_time);
			}
			tvWeekStatus.setText(weekly.status);

			tvWeekJobCompany.setText(weekly.job_name + "   " + weekly.enp_name);

			llWeekly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A report with the school's tasks (reportId) opens the task screen, whose
					// result 7001 reloads the list (request code 7000).
					if (!StringUtils.isBlank(weekly.reportId)) {
						Intent detail = new Intent(mContext, WeeklyDetailActivity.class);
						detail.putExtra("WEEKLY_ID", weekly.reportId);
						mContext.startActivityForResult(detail, 7000);
						return;
					}
					Intent intent = new Intent(mContext,
							WebViewWeeklyActivity.class);
					// The screen title joins the dates with "~" and no spaces, unlike the list
					// row.
					intent.putExtra("title", weekly.start_time + "~"
							+ weekly.end_time);
					intent.putExtra("params", "isrId=" + weekly.isrId);
					intent.putExtra("isrId", weekly.isrId);
					intent.putExtra("subStatus", weekly.subStatus);
					// Request code 1000 lets the activity tell this result apart in
					// onActivityResult.
					mContext.startActivityForResult(intent, 1000);
				}
			});

			llWeekly.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Only reports with subStatus "0" can be deleted; a long press on any other
					// report does nothing.
					if (weekly.subStatus.equals("0")) {
						// Kept in a field so both button listeners can dismiss it; a new dialog is
						// built on each long press.
						deletePromptDialog = new PromptDialog(mContext, "",
								"确定删除此周报？", "确定", "取消",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deletePromptDialog.dismiss();
										((WeeklyActivity) mContext)
												.loadDeleteTask(weekly.isrId);
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deletePromptDialog.dismiss();
									}
								});
						deletePromptDialog.show();
						// Consumed, so lifting the finger doesn't also open the report.
						return true;
					}

					return false;
				}
			});

		}

		@Override
		public void doOthers(final Weekly weekly, int position) {
		}

	}

}
