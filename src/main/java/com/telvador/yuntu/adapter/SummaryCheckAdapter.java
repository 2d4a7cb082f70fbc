/*
 * Lists submitted summaries for review: avatar, student name, plan name and submit time, plus
 * either an agree button or a reviewed label chosen by checkStatus. initViews caches the views
 * that updateData fills, so it runs first. The image options are built once with the
 * default_boy_small placeholder and reused for every row.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.model.SummaryCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SummaryCheckAdapter extends AbsAdapter<SummaryCheck> {

	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions option;

	public SummaryCheckAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		option = MyApplication
				.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_small);
	}

	@Override
	public ViewHolder<SummaryCheck> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<SummaryCheck> {

		private ImageView ivWeeklyCheckAvatar;// 头像
		private LinearLayout llWeeklyTime;// 年月周
		private TextView tvWeeklyCheckStuName, tvWeeklyCheckStuNum,
				tvAttEnterpriseName, tvAttJobName; // 同意、已批阅
		private TextView tvAttCheckAgree, tvAttCheckAgreed;

		@Override
		public void initViews(View convertView, int position) {
			llWeeklyTime = (LinearLayout) convertView
					.findViewById(R.id.llWeeklyTime);
			ivWeeklyCheckAvatar = (ImageView) convertView
					.findViewById(R.id.ivWeeklyCheckAvatar);
			tvWeeklyCheckStuName = (TextView) convertView
					.findViewById(R.id.tvWeeklyCheckStuName);
			tvWeeklyCheckStuNum = (TextView) convertView
					.findViewById(R.id.tvWeeklyCheckStuNum);
			tvAttEnterpriseName = (TextView) convertView
					.findViewById(R.id.tvAttEnterpriseName);
			tvAttJobName = (TextView) convertView
					.findViewById(R.id.tvAttJobName);
			tvAttCheckAgree = (TextView) convertView
					.findViewById(R.id.tvAttCheckAgree);
			tvAttCheckAgreed = (TextView) convertView
					.findViewById(R.id.tvAttCheckAgreed);
		}

		@Override
		public void updateData(SummaryCheck summaryCheck, int position) {
			// 展示数据
			llWeeklyTime.setVisibility(View.GONE);
			imageLoader.displayImage(summaryCheck.photo, ivWeeklyCheckAvatar,
					option);
			tvWeeklyCheckStuName.setText(summaryCheck.stuName);
			// The year/month/week strip is removed with GONE, while INVISIBLE keeps the student
			// number's space in the row.
			tvWeeklyCheckStuNum.setVisibility(View.INVISIBLE); 
			// planName and subTime are shown in the views named for enterprise and job.
			tvAttEnterpriseName.setText(summaryCheck.planName);
			tvAttJobName.setText(summaryCheck.subTime);
			
			// checkStatus "0" shows only tvAttCheckAgree. Any other value shows tvAttCheckAgreed,
			// labelled "已批阅" for "1" and "批阅" otherwise; for example, "2" gives a visible "批阅". A
			// null checkStatus throws NullPointerException.
			tvAttCheckAgree.setVisibility(summaryCheck.checkStatus.equals("0")?View.VISIBLE:View.GONE);
			tvAttCheckAgreed.setVisibility(summaryCheck.checkStatus.equals("0")?View.GONE:View.VISIBLE);
			tvAttCheckAgreed.setText(summaryCheck.checkStatus.equals("1")?"已批阅":"批阅");
		}

		@Override
		public void doOthers(SummaryCheck weeklyCheck, int position) {

		}

	}
}
