/*
 * Lists PracticeSummary items with theme, review status and plan period, and routes taps by
 * status: a reviewed summary ("已批阅") opens a web view, any other asks the hosting
 * PracticeSummaryActivity to load its detail. A long press on a deletable item (canDel "1") shows
 * a confirm dialog whose confirm button asks that activity to delete it. The adapter must
 * therefore be created with a PracticeSummaryActivity, since both paths cast the context to it.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.home.PracticeSummaryActivity;
import com.telvador.yuntu.model.PracticeSummary;
import com.telvador.yuntu.view.PromptDialog;

public class PracticeSummaryAdapter extends AbsAdapter<PracticeSummary> {
	private Context mContext;
	/**
	 * Holds the most recently shown delete dialog so its button listeners can reach it to dismiss;
	 * each qualifying long press replaces it.
	 */
	private PromptDialog deletePromptDialog;

	public PracticeSummaryAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<PracticeSummary> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PracticeSummary> {
		private TextView tvSummaryTitle;
		private TextView tvSummaryStatus;
		private TextView tvSummaryTime;
		private LinearLayout llPracticeSummary;

		public void initViews(View v, int position) {
			tvSummaryTitle = (TextView) v.findViewById(R.id.tvSummaryTitle);
			tvSummaryStatus = (TextView) v.findViewById(R.id.tvSummaryStatus);
			tvSummaryTime = (TextView) v.findViewById(R.id.tvSummaryTime);
			llPracticeSummary = (LinearLayout) v.findViewById(R.id.llPracticeSummary);
		}

		public void updateData(final PracticeSummary summary, final int position) {
			tvSummaryTitle.setText(summary.theme);
			tvSummaryStatus.setText(summary.checkStatus);
			tvSummaryTime.setText("实习计划时间:" + summary.planStartAndEndTime);
			llPracticeSummary.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (summary.checkStatus.equals("已批阅")) {
						Intent it = new Intent(mContext, WebViewActivity.class);
						it.putExtra("title", "实习总结");
						// The summary id travels as a query-style string, so summId 12 becomes
						// "summId=12", alongside the fixed webViewType 8.
						it.putExtra("params", "summId=" + summary.summId);
						it.putExtra("webViewType", 8);
						mContext.startActivity(it);
					} else {
						((PracticeSummaryActivity) mContext)
								.loadDetail(summary.summId);
					}
				}
			});
			llPracticeSummary.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v) {
					if (summary.canDel.equals("1")) {
						deletePromptDialog = new PromptDialog(mContext, mContext
								.getString(R.string.notice), mContext
								.getString(R.string.dialog_delete), mContext
								.getString(R.string.confirm), mContext
								.getString(R.string.cancel), new OnClickListener() {

							public void onClick(View v) {
								deletePromptDialog.dismiss();
								((PracticeSummaryActivity) mContext).loadDeleteSum(summary.summId);
							}
						}, new OnClickListener() {

							public void onClick(View v) {
								deletePromptDialog.dismiss();
							}
						});
						deletePromptDialog.show();
						// Consumed, so the click listener above doesn't also run when the finger lifts.
						return true;
					}
					// Returning false leaves the long press unconsumed, so for a non-deletable
					// item the click listener still runs on release.
					return false;
				}
			});
		}

		public void doOthers(final PracticeSummary job, final int position) {

		}

	}

}
