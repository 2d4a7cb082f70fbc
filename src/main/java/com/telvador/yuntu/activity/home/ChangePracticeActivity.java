/*
 * Runs the internship change request screen. `initData` reads the planned start and end bounds
 * from preferences, creates one handler for loading and one for saving, wires the clicks, then
 * calls `load` to fetch the currently applied dates. When that fetch succeeds, `setData` formats
 * the dates, builds two date pickers limited to the planned range, and decides whether the start
 * date may change. Picks from either picker update the shared `changedStartTime`/`changedEndTime`
 * strings and `currentChooseStartTime`. Submitting needs a reason and opens a confirm dialog, and
 * confirming sends the chosen start and end as millisecond strings along with the reason.
 */
package com.telvador.yuntu.activity.home;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

public class ChangePracticeActivity extends BaseActivity {

	@Bind(R.id.topBar)
	TopBar topBar;
	@Bind(R.id.tvChangePracticeStartDate)
	TextView tvChangePracticeStartDate;
	@Bind(R.id.ivChangePracticeStartChoose)
	ImageView ivChangePracticeStartChoose;
	@Bind(R.id.tvChangePracticeEndDate)
	TextView tvChangePracticeEndDate;
	@Bind(R.id.ivChangePracticeChoose)
	ImageView ivChangePracticeChoose;
	@Bind(R.id.tvChangePracticeSubmit)
	TextView tvChangePracticeSubmit;
	@Bind(R.id.etChangePracticeReason)
	EditText etChangePracticeReason;

	/**
	 * Applied start and end, in milliseconds, as returned by the load request.
	 */
	private long applyStartTime;
	/**
	 * Start picked by the user, in milliseconds; it is the start value sent on submit and the end
	 * picker's lower bound.
	 */
	private long currentChooseStartTime;
	private long applyEndTime;
	/**
	 * Planned bounds read from preferences; they limit the start picker, and `planEndTime` also
	 * caps the end picker.
	 */
	private long planStartTime;
	private long planEndTime;
	private DatePicker datePicker;
	private DatePicker dateEndPicker;
	private DatePickerDialog datePickerDialog;
	private DatePickerDialog datePickerEndDialog;
	private String start;
	private String end;
	private String changedStartTime;
	private String changedEndTime;
	private PromptDialog changePracticeDialog;
	private BaseLHttpHandler changeLHandler;

	@Override
	protected int getContentView() {
		return R.layout.ac_change_practice;
	}

	@Override
	protected void initView() {
		topBar.setText(R.id.tv_title, "实习变更");
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		planStartTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_START_TIME");
		planEndTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_END_TIME");
		lHandler = new BaseLHttpHandler(mContext, true) {

			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				if (jsonStatus.isSuccess && jsonStatus.data != null) {
					// `optLong` yields 0 when the key is absent.
					applyStartTime = jsonStatus.data.optLong("startDate");
					currentChooseStartTime = applyStartTime;
					applyEndTime = jsonStatus.data.optLong("endDate");
					// `setData` runs only on a successful response with data; otherwise both
					// picker dialogs stay null and the choose icons do nothing.
					setData();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				prompt(strMsg);
			}


		};
		// A separate handler for the save request, so a successful save closes the screen instead
		// of filling in dates.
		changeLHandler = new BaseLHttpHandler(mContext, true) {

			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				if (jsonStatus.isSuccess) {
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				prompt(strMsg);
			}


		};

		ivChangePracticeStartChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stays null until `setData` has run after a successful load.
				if (datePickerDialog != null) {
					datePickerDialog.show();
				}
			}
		});

		ivChangePracticeChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (datePickerEndDialog != null) {
					datePickerEndDialog.show();
				}
			}
		});

		tvChangePracticeSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A blank reason is refused first; `changedEndTime` stays null until the dates
				// have loaded, so before that the submit tap has no effect.
				if (StringUtils.isBlank(etChangePracticeReason.getText().toString())) {
					prompt("请填写实习变更原因");
				} else if (changedEndTime != null) {
					// The wording depends on whether the start date was editable, as decided in
					// `setData`.
					if (isModifyStartTime) {
						showChangePracticeDialog("您当前的实习时间即将变更为\n开始时间:" + changedStartTime + "\n结束时间:" + changedEndTime);
					} else {
						showChangePracticeDialog("您当前的实习结束时间即将变更为" + changedEndTime);
					}
					changePracticeDialog.show();
				}
			}
		});
		load();
	}

	/**
	 * Set in `setData`: true only when the applied start is later than today's zero time, so a
	 * start that has already begun keeps its date.
	 */
	private boolean isModifyStartTime;

	private void setData() {
		start = TimeUtil.getStrTime(applyStartTime, "yyyy-MM-dd");
		end = TimeUtil.getStrTime(applyEndTime, "yyyy-MM-dd");

		// The changed values start equal to the applied ones, so submitting without picking
		// anything sends the current dates.
		changedStartTime = start;
		changedEndTime = end;

		tvChangePracticeStartDate.setText(start);
		tvChangePracticeEndDate.setText(end);

		// Parts 0, 1 and 2 of the date feed year, month and day; the month is reduced by 1 because
		// `DatePickerDialog` months are zero-based.
		datePickerDialog = new DatePickerDialog(mContext, dateListener,
				TimeUtil.getYearMonthDay(start, 0),
				TimeUtil.getYearMonthDay(start, 1) - 1,
				TimeUtil.getYearMonthDay(start, 2));

		datePickerEndDialog = new DatePickerDialog(mContext, dateEndListener,
				TimeUtil.getYearMonthDay(end, 0),
				TimeUtil.getYearMonthDay(end, 1) - 1,
				TimeUtil.getYearMonthDay(end, 2));

		datePicker = datePickerDialog.getDatePicker();
		dateEndPicker = datePickerEndDialog.getDatePicker();

		Log.e(TAG, "todayTime = " + TimeUtil.getCurrentZeroTime());
		// Example: with a start at or before today's zero time, the start icon is hidden and
		// `isModifyStartTime` is false, so only the end date can change.
		if (applyStartTime <= TimeUtil.getCurrentZeroTime()) {
			isModifyStartTime = false;
			ivChangePracticeStartChoose.setVisibility(View.GONE);
		} else {
			isModifyStartTime = true;
		}

		//申请的时间不能小于计划实习开始时间
		datePicker.setMinDate(planStartTime);
		//申请的时间不能大于计划实习结束时间
		datePicker.setMaxDate(planEndTime);

		// The end picker's lower bound starts from the start known at this point and moves with
		// each newly picked start.
		dateEndPicker.setMinDate(currentChooseStartTime);
		// The end picker is capped by the same planned end as the start picker.
		dateEndPicker.setMaxDate(planEndTime);
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// `monthOfYear` is zero-based, so 1 is added before building the year-month-day
			// string.
			String changeStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			if (!changeStartTime.equals(start)) {
				Log.e(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				changedStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				// The picked start is kept in milliseconds so that it can be sent on submit and
				// used as the end picker's new minimum.
				currentChooseStartTime = TimeUtil.getLongTime(changedStartTime);
				tvChangePracticeStartDate.setText(changedStartTime);
				dateEndPicker.setMinDate(currentChooseStartTime);
				// If the current end now falls before the new start, the end is moved to the
				// start; for example, a start picked after the old end makes both dates the same
				// day.
				if (TimeUtil.getLongTime(changedEndTime) < currentChooseStartTime) {
					changedEndTime = changedStartTime;
					tvChangePracticeEndDate.setText(changedEndTime);
				}
			}

		}
	};

	DatePickerDialog.OnDateSetListener dateEndListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			String changeEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			if (!changeEndTime.equals(end)) {
				Log.e(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				// Picking an end changes only the end string; the start and its millisecond value
				// stay as they were.
				changedEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				tvChangePracticeEndDate.setText(changedEndTime);
			}
		}
	};

	private void loadChange() {
		// The start is sent from `currentChooseStartTime`; the end is converted from its string to
		// milliseconds. Both go as decimal strings.
		new LHttpLib().changeCurrentPracticeDateSave(mContext, currentChooseStartTime + "",
				TimeUtil.getLongTime(changedEndTime) + "", etChangePracticeReason.getText().toString(), changeLHandler);
	}

	private void load() {
		new LHttpLib().changeCurrentPracticeDate(mContext, lHandler);
	}

	private void showChangePracticeDialog(String msg) {
		// A new dialog is built for each submit, carrying that submit's message; only "确定变更" sends
		// the change request.
		changePracticeDialog = new PromptDialog(mContext, getString(R.string.notice), msg, "确定变更", "取消变更",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						changePracticeDialog.dismiss();
						//申请变更
						loadChange();
					}
				}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changePracticeDialog.dismiss();
			}
		});

		changePracticeDialog.show();

	}

}
