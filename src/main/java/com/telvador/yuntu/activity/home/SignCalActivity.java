/*
 * Shows a month calendar of attendance records, coloured by status, and a detail panel for one
 * day's record. Each month request goes through upload with the shared lHandler. Its response
 * replaces attendanceList from the "signList" array, colours every record's date in
 * setResourceDate, and attaches the Caldroid fragment. Tapping a date re-applies those colours,
 * then highlights the matching record and shows it in the panel. That also stores it in attendance
 * for the exemption button. Returning from ExemptionActivity with result 1001 reloads the month
 * last reported by onChangeMonth.
 */
package com.telvador.yuntu.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.ExemptionActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Attendance;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.view.TopBar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Description : 考勤记录
 */
public class SignCalActivity extends FragmentActivity {

    /**
     * Created in onCreate but put on screen only by lHandler's onSuccess when a response carries
     * data. So no Caldroid callback can fire before the first response.
     */
    private CaldroidFragment caldroidFragment;
    private Context mContext;

	@Bind(R.id.topBar)
	TopBar topBar;
	@Bind(R.id.ivSignStatus)
	ImageView ivSignStatus;
	@Bind(R.id.tvSignStatus)
	TextView tvSignStatus;
	@Bind(R.id.tvApplyExemption)
	TextView tvApplyExemption;
	@Bind(R.id.tvShouldSignTime)
	TextView tvShouldSignTime;
	@Bind(R.id.tvSignTime)
	TextView tvSignTime;
	@Bind(R.id.tvShouldSignAddress)
	TextView tvShouldSignAddress;
	@Bind(R.id.tvSignAddress)
	TextView tvSignAddress;

    /**
     * One handler serves every upload, so each response replaces the list and colours, whichever
     * month it was requested for.
     */
    private BaseLHttpHandler lHandler;
    /**
     * Records of the most recently loaded month. Null until the first response with non-null data.
     */
    private List<Attendance> attendanceList;
	/**
	 * Rebuilt empty on each response. Filled by the two-argument showSignStatusColor with every
	 * date it colours.
	 */
	private List<Date> currentSetDateList;
	/**
	 * Set only by onChangeMonth. onActivityResult reuses currentYear and currentMonth to reload
	 * the same page.
	 */
	private int currentYear;
	private int currentMonth;
	private UserInfo userInfo;
	/**
	 * The record last shown in the detail panel. onClick sends it to ExemptionActivity.
	 */
	private Attendance attendance;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sign);
		mContext = this;
		ButterKnife.bind(this);
		// Making the resource locale the default lets default-locale formatting, such as the
		// SimpleDateFormat built in setTodayStatusByAttendanceTime, follow it.
		Locale locale = this.getResources().getConfiguration().locale;
		Locale.setDefault(locale);
        topBar.setText(R.id.tv_title, "考勤记录");
		topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
		topBar.setText(R.id.tv_right, "列表");
		topBar.showView(R.id.tv_right);
		topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, SignListActivity.class));
			}
		});

        // Setup caldroid
        caldroidFragment = new CaldroidFragment();

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        // If activity is created from fresh
        else {
            Bundle args = new Bundle();
            // Calendar.MONTH counts from 0 but Caldroid is given months counted from 1. For
            // example, March is 2 here and is passed as 3.
            Calendar cal = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

            caldroidFragment.setArguments(args);
        }

        CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
				// Runs only after the fragment is attached, which means at least one response has
				// arrived.
				setupListener(date);
            }

            @Override
            public void onChangeMonth(int month, int year) {
        		// Stored so that a reload after an exemption request fetches the month currently
        		// on screen.
        		currentYear = year;
            	currentMonth = month;
				upload(currentYear+"", currentMonth+"");
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

            }

        };

        // Setup listener
        caldroidFragment.setCaldroidListener(listener);
		// Creates lHandler and sends the first request.
		initData();
    }

	private void initData() {
		// Its shift times and detailAddress fill the panel when the month has no record for today.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		lHandler = new BaseLHttpHandler(mContext,true,true) {
			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				// Drops the previous selection before the new month's colours are applied.
				caldroidFragment.clearSelectedDates();
				caldroidFragment.refreshView();
				currentSetDateList = new ArrayList<>();
				// With null data nothing below runs. The fragment is not attached, and
				// attendanceList keeps its previous records, or stays null on the first response.
				if (jsonStatus.data != null) {
					JSONArray attendances = jsonStatus.data.optJSONArray("signList");
					attendanceList = new ArrayList<>();
					// A missing or empty array leaves the list empty. setResourceDate then colours
					// nothing and only shows today's default panel.
					if (attendances != null && attendances.length()>0) {//有考勤
						for (int i = 0; i < attendances.length(); i++) {
							attendanceList.add(new Attendance().parse(attendances.optJSONObject(i)));
						}
					}
					setResourceDate();
					// Attach to the activity
					FragmentTransaction t = getSupportFragmentManager().beginTransaction();
					t.replace(R.id.calendar, caldroidFragment);
					t.commitAllowingStateLoss();
				}
			}
		};
		// First load for the current month, counted from 1. For example, May in 2024 sends "2024"
		// and "5".
		upload(""+(Calendar.getInstance().get(Calendar.YEAR)), ""+(Calendar.getInstance().get(Calendar.MONTH) + 1));
	}

	/**
	 * Year and month go as strings. The response is handled by lHandler.
	 */
	private void upload(String year,String month) {
		new LHttpLib().calendarRegistration(mContext, year, month, lHandler);
	}


	@OnClick({R.id.tvApplyExemption})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvApplyExemption://申请豁免
			if (attendance.exemptStatus.equals("0")) {
				Intent intent = new Intent(mContext, ExemptionActivity.class);
				intent.putExtra("attendance", attendance);
				startActivityForResult(intent,1000);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 from the exemption screen triggers the reload. Other results leave
		// the page as it is.
		if (requestCode == 1000 && resultCode == 1001) {
			upload(""+currentYear, ""+currentMonth);
		}

	}

	/**
	 * Save current states of the Caldroid here
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (caldroidFragment != null) {
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}


	/**
	 * Calls setResourceDate first, so any earlier highlight reverts to its base colour and the
	 * panel resets to today's state. Only then is the tapped record applied. A record matches only
	 * when its regDateTimestamp, parsed as epoch milliseconds, equals the tapped Date to the
	 * millisecond.
	 */
	private void setupListener(Date date) {
		setResourceDate();
		if (attendanceList != null && attendanceList.size()>0) {
			for (int i = 0; i < attendanceList.size(); i++) {
				Attendance attendance = attendanceList.get(i);
				if (!StringUtils.isBlank(attendance.regDateTimestamp) && new Date(Long.parseLong(attendance.regDateTimestamp)).equals(date)) {//获取点击的日期
					setTodayStatusByAttendanceTime(attendance);
					Log.e("SignCalActivity", "attendanStatus-->"+attendance.attendanStatus);
					// Selected styles mirror the base colours: "0" no-sign, "1" ok, "2" to "4"
					// error. Any other status gets the blue selection style with blue text.
					if (attendance.attendanStatus.equals("0")) { // 0未登陆
						showSignStatusColor(date, R.drawable.bg_sign_no_shape_select, R.color.white);
					}else if (attendance.attendanStatus.equals("1")) { // 1正常登陆
						showSignStatusColor(date, R.drawable.bg_sign_ok_shape_select, R.color.white);
					}else if (attendance.attendanStatus.equals("2") || attendance.attendanStatus.equals("3") || attendance.attendanStatus.equals("4")) { // 2、3、4异常登陆
						showSignStatusColor(date, R.drawable.bg_sign_error_shape_select, R.color.white);
					}else {
						showSignStatusColor(date, R.drawable.bg_btn_blue_shape_small_select, R.color.main_blue);
					}
				}
			}
		}
	}

	/**
	 * The exemption flag is true only for exemptStatus "1", and the shift is shown as "start-end".
	 * A blank attendanTime passes an empty sign time, which showTodaySignStatus hides. Otherwise
	 * attendanTime is read as epoch milliseconds and formatted with the pattern above.
	 */
	void setTodayStatusByAttendanceTime(Attendance attendance) {
		this.attendance = attendance;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		if (!StringUtils.isBlank(attendance.attendanTime)) {
			showTodaySignStatus(true, attendance.attendanStatus, attendance.exemptStatus.equals("1")?true:false, attendance.shouldStartTime+"-"+attendance.shouldEndTime, formatter.format(new Date(Long.parseLong(attendance.attendanTime))), attendance.jobAddress, attendance.address);
		}else {
			showTodaySignStatus(true, attendance.attendanStatus, attendance.exemptStatus.equals("1")?true:false, attendance.shouldStartTime+"-"+attendance.shouldEndTime, "", attendance.jobAddress, attendance.address);
		}
	}

	/**
	 * signStatus "" means no record for today: the panel shows today's date and the icon flag is
	 * false. Status values outside the listed cases leave the icon and status text as they were.
	 * The exemption button is INVISIBLE, keeping its space, for "1" or "". Otherwise it is visible
	 * and styled by isSubmitExemption.
	 */
	void showTodaySignStatus(boolean isShowSignIcon, String signStatus, boolean isSubmitExemption, String shouldSignTime, String signTime, String shouldSignAddress, String signAddress) {
		ivSignStatus.setVisibility(isShowSignIcon?View.VISIBLE:View.GONE);
		switch (signStatus) {
			case "0":
				ivSignStatus.setImageResource(R.mipmap.icon_sign_no);
				tvSignStatus.setText("未签到");
				break;
			case "1":
				ivSignStatus.setImageResource(R.mipmap.icon_sign_ok);
				tvSignStatus.setText("已签到");
				break;
			case "2":
				ivSignStatus.setImageResource(R.mipmap.icon_sign_error);
				tvSignStatus.setText("签到异常（位置异常）");
				break;
			case "3":
				ivSignStatus.setImageResource(R.mipmap.icon_sign_error);
				tvSignStatus.setText("签到异常（时间异常）");
				break;
			case "4":
				ivSignStatus.setImageResource(R.mipmap.icon_sign_error);
				tvSignStatus.setText("签到异常（签到地址和签到时间有误）");
				break;
			case "":
				tvSignStatus.setText(TimeUtil.getTodayData_Month()+"(今天)");
				break;
		}
		tvApplyExemption.setVisibility(signStatus.equals("1") || signStatus.equals("") ? View.INVISIBLE : View.VISIBLE);//设置是否显示申请豁免
		if (isSubmitExemption) {
			tvApplyExemption.setText("已提交豁免申请");
			tvApplyExemption.setTextColor(getResources().getColor(R.color.main_light_gray));
			// A resource id of 0 removes the background entirely.
			tvApplyExemption.setBackgroundResource(0);
		}else {
			tvApplyExemption.setText("申请豁免");
			tvApplyExemption.setTextColor(getResources().getColor(R.color.main_blue));
			tvApplyExemption.setBackgroundResource(R.drawable.bg_btn_blue_shape_stroke);
		}

		tvShouldSignTime.setText("规定考勤时间：" + shouldSignTime);
		tvSignTime.setText(!StringUtils.isBlank(signTime) ? "签到时间："+signTime : "");
		// A blank sign time or address hides its row with GONE and empties its text.
		tvSignTime.setVisibility(!StringUtils.isBlank(signTime) ? View.VISIBLE : View.GONE);
		tvShouldSignAddress.setText("岗位地址：" + shouldSignAddress);
		tvSignAddress.setVisibility(StringUtils.isBlank(signAddress) ? View.GONE : View.VISIBLE);
		tvSignAddress.setText(!StringUtils.isBlank(signAddress) ? "签到地址："+signAddress : "");
	}


	/**
	 * Expects attendanceList and currentSetDateList to have been set by a response. Status "0"
	 * colours the record's registration date. "1" colours attendanTime when present, else
	 * regDateTimestamp, and both exemption branches use the same drawable. "2" to "4" colour only
	 * when attendanTime is present. All timestamps are read as epoch milliseconds.
	 */
	void setResourceDate() {
		if (caldroidFragment != null) {
			boolean isTodaySignStatus = false;
			for (int i = 0; i < attendanceList.size(); i++) {
				Attendance attendance = attendanceList.get(i);
				if (attendance.attendanStatus.equals("0")) { // 0未登陆
					showSignStatusColor(new Date(Long.parseLong(attendance.regDateTimestamp)), R.drawable.bg_sign_no_shape);
				}
				if (attendance.attendanStatus.equals("1")) { // 1正常登陆
					if (!StringUtils.isBlank(attendance.attendanTime)) {
						showSignStatusColor(new Date(Long.parseLong(attendance.attendanTime)), R.drawable.bg_sign_ok_shape);
					} else {
						if (attendance.exemptStatus.equals("1")) { //已豁免
							showSignStatusColor(new Date(Long.parseLong(attendance.regDateTimestamp)), R.drawable.bg_sign_ok_shape);
						} else {
							showSignStatusColor(new Date(Long.parseLong(attendance.regDateTimestamp)), R.drawable.bg_sign_ok_shape);
						}
					}
				}
				if (attendance.attendanStatus.equals("2") && !StringUtils.isBlank(attendance.attendanTime)) { // 2位置异常
					showSignStatusColor(new Date(Long.parseLong(attendance.attendanTime)), R.drawable.bg_sign_error_shape);
				}
				if (attendance.attendanStatus.equals("3") && !StringUtils.isBlank(attendance.attendanTime)) { // 3时间异常
					showSignStatusColor(new Date(Long.parseLong(attendance.attendanTime)), R.drawable.bg_sign_error_shape);
				}
				if (attendance.attendanStatus.equals("4") && !StringUtils.isBlank(attendance.attendanTime)) { // 4位置有误时间有误
					showSignStatusColor(new Date(Long.parseLong(attendance.attendanTime)), R.drawable.bg_sign_error_shape);
				}
				// Today's record is found by exact millisecond equality. If several match, the
				// last one is what the panel shows.
				if (new Date(Long.parseLong(attendance.regDateTimestamp)).equals(new Date(TimeUtil.getTodayLongTime()))) {//处理今日打卡状态
					isTodaySignStatus = true;
					setTodayStatusByAttendanceTime(attendance);
				}

			}
			// Today's cell gets the today style only when no record matched, so a record's status
			// colour is never overwritten by it.
			if (!isTodaySignStatus) {//如果都不是今天
				showTodaySignStatus(false, "", false, userInfo.shouldStartTime+"-"+userInfo.shouldEndTime, "", userInfo.detailAddress, "");
				caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.bg_btn_blue_shape_small_today), new Date(TimeUtil.getTodayLongTime()));
				caldroidFragment.setTextColorForDate(R.color.main_blue, new Date(TimeUtil.getTodayLongTime()));
			}
			// One refresh after the loop, because the two-argument showSignStatusColor does not
			// refresh.
			caldroidFragment.refreshView();
		}
	}

	/**
	 * Used for base colouring. It records the date, forces white text and leaves refreshing to the
	 * caller.
	 */
	void showSignStatusColor(Date date, int resourceId) {
		currentSetDateList.add(date);
		caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(resourceId), date);
		caldroidFragment.setTextColorForDate(R.color.white, date);
	}

	/**
	 * Used for the tapped date. It takes a text colour, refreshes at once and does not add to
	 * currentSetDateList.
	 */
	void showSignStatusColor(Date date, int resourceId, int textColorId) {
		caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(resourceId), date);
		caldroidFragment.setTextColorForDate(textColorId, date);
		caldroidFragment.refreshView();
	}
}
