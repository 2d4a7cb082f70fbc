/*
 * Turns PracticeRecord items into rows showing job, status text, dates, day count and company,
 * plus one action label whose text and target depend on practiceStatus. Status "0" opens
 * EditPracticeActivity with the plan and application ids, "1" opens ChangePracticeActivity with no
 * extras, and "3" opens AppraiseActivity for a result; any other status leaves the label hidden.
 * The holder binds six text views in initViews before updateData fills them.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.home.ChangePracticeActivity;
import com.telvador.yuntu.activity.home.EditPracticeActivity;
import com.telvador.yuntu.activity.mine.AppraiseActivity;
import com.telvador.yuntu.model.PracticeRecord;

public class PracticeRecordAdapter extends AbsAdapter<PracticeRecord> {
	private Context mContext;

	public PracticeRecordAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<PracticeRecord> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<PracticeRecord> {
		private TextView tvRecordJobName;
		private TextView tvRecordStatus;
		private TextView tvRecordTime;
		private TextView tvRecordDayCount;
		private TextView tvRecordEnterpriseName;
		private TextView tvRecordChangeTime;

		public void initViews(View v, int position) {
			tvRecordJobName = (TextView) v.findViewById(R.id.tvRecordJobName);
			tvRecordStatus = (TextView) v.findViewById(R.id.tvRecordStatus);
			tvRecordTime = (TextView) v.findViewById(R.id.tvRecordTime);
			tvRecordDayCount = (TextView) v.findViewById(R.id.tvRecordDayCount);
			tvRecordEnterpriseName = (TextView) v
					.findViewById(R.id.tvRecordEnterpriseName);
			tvRecordChangeTime = (TextView) v
					.findViewById(R.id.tvRecordChangeTime);
		}

		public void updateData(final PracticeRecord practiceRecord,
				final int position) {
			tvRecordJobName.setText(practiceRecord.pre_name);
			tvRecordStatus.setText(practiceRecord
					.getPracticeStatus(practiceRecord.status));
			tvRecordTime.setText("实习时间:" + practiceRecord.practice_date);
			// The day count is wrapped as "共N天", so days 5 shows "共5天".
			tvRecordDayCount.setText("共" + practiceRecord.days + "天");
			tvRecordEnterpriseName.setText("实习企业:" + practiceRecord.enp_name);
			// Hide the action label first; each status branch below shows it again, so a status
			// outside "0", "1" and "3" ends with it hidden.
			tvRecordChangeTime.setVisibility(View.INVISIBLE);
			// practiceStatus must be non-null, since each check calls equals on it; the three
			// values differ, so at most one branch sets the label text and its listener.
			if (practiceRecord.practiceStatus.equals("0")) {// 可修改
				tvRecordChangeTime.setVisibility(View.VISIBLE);
				tvRecordChangeTime.setText("修改实习申请");
				tvRecordChangeTime.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Intent it = new Intent(mContext,
								EditPracticeActivity.class);
						it.putExtra("planId", practiceRecord.planId);
						it.putExtra("appId", practiceRecord.appId);
						mContext.startActivity(it);
					}
				});
			}

			if (practiceRecord.practiceStatus.equals("1")) {// 可变更
				tvRecordChangeTime.setVisibility(View.VISIBLE);
				tvRecordChangeTime.setText("变更实习");
				tvRecordChangeTime.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						context.startActivity(new Intent(context,
								ChangePracticeActivity.class));
					}
				});
			}

			if (practiceRecord.practiceStatus.equals("3")) {
				tvRecordChangeTime.setVisibility(View.VISIBLE);
				tvRecordChangeTime.setText("评价企业");
				// 评价企业
				tvRecordChangeTime.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						Intent it = new Intent(mContext,
								AppraiseActivity.class);
						it.putExtra("enpId", practiceRecord.enterpriseId);
						it.putExtra("appId", practiceRecord.appId);
						it.putExtra("planId", practiceRecord.planId);
						// Started for a result with request code 1000, so the hosting activity's
						// onActivityResult receives the appraisal outcome under that code.
						context.startActivityForResult(it, 1000);
					}
				});
			}
		}

		public void doOthers(final PracticeRecord job, final int position) {

		}

	}

}
