/*
 * Binds the rows of a weekly-report review list. AbsAdapter gets a fresh TemplateViewHolder from
 * getHolder; its initViews looks up the row's views once, and its updateData fills them from one
 * WeeklyCheck. The avatar loads through the shared ImageLoader, using display options built once
 * in the constructor. A teacher-check status string decides which of two review controls the row
 * shows.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.model.WeeklyCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WeeklyCheckAdapter extends AbsAdapter<WeeklyCheck> {

	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions option;

	public WeeklyCheckAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		this.mContext = context;
		// The loader is a process-wide singleton, so every row shares it along with the options
		// built on the next line.
		imageLoader = ImageLoader.getInstance();
		option = MyApplication.getDisplayImageOptions(mContext, 30,
				R.mipmap.default_boy_small);
	}

	@Override
	public ViewHolder<WeeklyCheck> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<WeeklyCheck> {

		private ImageView ivWeeklyCheckAvatar;
		private TextView tvWeeklyTime;
		private TextView tvWeeklyCheckStuName;
		private TextView tvWeeklyCheckStuNum;
		private TextView tvAttEnterpriseName;
		private TextView tvAttJobName;
		private TextView tvAttCheckAgree;
		private TextView tvAttCheckAgreed;

		@Override
		public void initViews(View v, int position) {
			ivWeeklyCheckAvatar = (ImageView) v
					.findViewById(R.id.ivWeeklyCheckAvatar);
			tvWeeklyTime = (TextView) v.findViewById(R.id.tvWeeklyTime);
			tvWeeklyCheckStuName = (TextView) v
					.findViewById(R.id.tvWeeklyCheckStuName);
			tvWeeklyCheckStuNum = (TextView) v
					.findViewById(R.id.tvWeeklyCheckStuNum);
			tvAttEnterpriseName = (TextView) v
					.findViewById(R.id.tvAttEnterpriseName);
			tvAttJobName = (TextView) v.findViewById(R.id.tvAttJobName);
			tvAttCheckAgree = (TextView) v.findViewById(R.id.tvAttCheckAgree);
			tvAttCheckAgreed = (TextView) v.findViewById(R.id.tvAttCheckAgreed);
		}

		@Override
		public void updateData(WeeklyCheck data, int position) {
			imageLoader.displayImage(data.photo, ivWeeklyCheckAvatar, option);
			tvWeeklyTime.setText(data.startAndEndTime);
			tvWeeklyCheckStuName.setText(data.stuName);
			// The student number is shown wrapped in parentheses, e.g. a stuNum of 1024 displays
			// as "(1024)".
			tvWeeklyCheckStuNum.setText("(" + data.stuNum + ")");
			tvAttEnterpriseName.setText(data.enterpriseName);
			tvAttJobName.setText(data.jobName);
			// teaCheckStatus must be non-null, since equals is called on it. "0" shows the agree
			// control and hides the reviewed label, and the next statement applies the opposite
			// test, so exactly one of the two is visible.
			tvAttCheckAgree.setVisibility(data.teaCheckStatus.equals("0") ? View.VISIBLE
					: View.GONE);
			tvAttCheckAgreed.setVisibility(data.teaCheckStatus.equals("0") ? View.GONE
					: View.VISIBLE);
			// This text only shows when the status is not "0": "1" gets the already-reviewed
			// wording, and any other value, such as "2", falls back to the plain review wording.
			tvAttCheckAgreed
					.setText(data.teaCheckStatus.equals("1") ? "已批阅" : "批阅");
		}

		@Override
		public void doOthers(WeeklyCheck data, int position) {
		}

	}

}
