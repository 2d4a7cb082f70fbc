/*
 * Shows one attendance day per row: a coloured status bar and label, the date, the address, and an
 * exemption button whose text, colour and enabled state follow the exemption status. initViews
 * caches the five TextViews that updateData then fills, so it must run first. The button opens
 * ExemptionActivity with the day packed as an Attendance extra.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.ExemptionActivity;
import com.telvador.yuntu.model.Attendance;
import com.telvador.yuntu.model.SignInfo;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;

public class SignListAdapter extends AbsAdapter<SignInfo> {

	private Context mContext;

	public SignListAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
	}

	@Override
	public ViewHolder<SignInfo> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<SignInfo> {
		
		private TextView tvSignAllStatusColor,tvSignALLStatus,tvSignALLTime,tvSignAllAddress,tvSignAllSubmit;

		@Override
		public void initViews(View convertView, int position) {
			tvSignAllStatusColor = (TextView) convertView.findViewById(R.id.tvSignAllStatusColor);
			tvSignALLStatus = (TextView) convertView.findViewById(R.id.tvSignALLStatus);
			tvSignALLTime = (TextView) convertView.findViewById(R.id.tvSignALLTime);
			tvSignAllAddress = (TextView) convertView.findViewById(R.id.tvSignAllAddress);
			tvSignAllSubmit = (TextView) convertView.findViewById(R.id.tvSignAllSubmit);
		}

		@Override
		public void updateData(final SignInfo signInfo, int position) {
			// attendanStatus "1" (signed) is blue and hides the button; "0" (not signed) is red
			// and "2" (wrong address) is yellow, and both of those show it. Other values leave
			// text, colours and visibility untouched.
			if (signInfo.attendanStatus.equals("1")) {
				tvSignALLStatus.setText("已签到");
				tvSignALLStatus.setTextColor(mContext.getResources().getColor(R.color.main_blue));
				tvSignAllStatusColor.setBackgroundColor(mContext.getResources().getColor(R.color.main_blue));
				tvSignAllSubmit.setVisibility(View.GONE);
			}
			if (signInfo.attendanStatus.equals("0")) {
				tvSignALLStatus.setText("未签到");
				tvSignALLStatus.setTextColor(mContext.getResources().getColor(R.color.main_red));
				tvSignAllStatusColor.setBackgroundColor(mContext.getResources().getColor(R.color.main_red));
				tvSignAllSubmit.setVisibility(View.VISIBLE);
			}
			if (signInfo.attendanStatus.equals("2")) {
				tvSignALLStatus.setText("签到地址错误");
				tvSignALLStatus.setTextColor(mContext.getResources().getColor(R.color.main_yellow));
				tvSignAllStatusColor.setBackgroundColor(mContext.getResources().getColor(R.color.main_yellow));
				tvSignAllSubmit.setVisibility(View.VISIBLE);
			}
			// attendanTime is parsed as a Long and formatted with the pattern yyyy-MM-dd by
			// TimeUtil. A non-numeric value throws NumberFormatException, and a blank one leaves
			// the time view as it was.
			if (!StringUtils.isBlank(signInfo.attendanTime)) {
				Long time = Long.parseLong(signInfo.attendanTime);
				tvSignALLTime.setText(TimeUtil.getStrTime(time, "yyyy-MM-dd"));
			}
			tvSignAllAddress.setText(signInfo.attendanAddress);
			// Runs after the status block and overrides its button visibility. For example, with
			// status "0" and exemptStatus "1", the button is first made visible and then hidden.
			// States "0" (submitted) and "2" (rejected) show a disabled button, so its click
			// listener does not fire for them.
			if (!StringUtils.isBlank(signInfo.exemptStatus)) {
				if (signInfo.exemptStatus.equals("0")) {
					tvSignAllSubmit.setText("已提交豁免申请");
					tvSignAllSubmit.setVisibility(View.VISIBLE);
					tvSignAllSubmit.setEnabled(false);
					tvSignAllSubmit.setTextColor(mContext.getResources().getColor(R.color.main_blue));
					tvSignAllSubmit.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
				}
				if (signInfo.exemptStatus.equals("1")) {
					tvSignAllSubmit.setVisibility(View.GONE);
				}
				if (signInfo.exemptStatus.equals("2")) {
					tvSignAllSubmit.setText("申请被驳回");
					tvSignAllSubmit.setVisibility(View.VISIBLE);
					tvSignAllSubmit.setEnabled(false);
					tvSignAllSubmit.setTextColor(mContext.getResources().getColor(R.color.main_red));
					tvSignAllSubmit.setBackgroundResource(R.drawable.bg_btn_red_shape_stroke);
				}
			}else{
				tvSignAllSubmit.setText("提交申请豁免");
				tvSignAllSubmit.setVisibility(View.VISIBLE);
				tvSignAllSubmit.setEnabled(true);
				tvSignAllSubmit.setTextColor(mContext.getResources().getColor(R.color.main_blue));
				tvSignAllSubmit.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
				if (signInfo.attendanStatus.equals("1")) {
					tvSignAllSubmit.setVisibility(View.GONE);
				}
			}
			// The listener is replaced on every bind, so it always captures the current signInfo;
			// it fires only while the button is visible and enabled.
			tvSignAllSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ExemptionActivity.class);
					// ExemptionActivity reads the day as an Attendance under "attendance"; a missed
					// day ("0") has no sign time.
					intent.putExtra("attendance", new Attendance(signInfo.attendanStatus.equals("0") ? "" : signInfo.attendanTime,
							signInfo.attendanStatus, "", "", signInfo.attendanTime, signInfo.attendanAddress, signInfo.exemptStatus, "", "", 0));
					mContext.startActivity(intent);
				}
			});
		}

		@Override
		public void doOthers(SignInfo signInfo, int position) {

		}

	}
}
