/*
 * Lets a user edit one profile field chosen by the "type" extra: a nickname taken from a single
 * input, or a phone number, which needs the current password, a new number and an SMS code.
 * initView picks which block to show and wires the buttons, and initData builds the two HTTP
 * handlers those clicks use. Sending a code starts a once-per-second countdown on the send button
 * and stores the code the server returns. Submitting a phone change checks the typed code against
 * that stored one. A successful save sets result 3001 and closes the screen.
 */
package com.telvador.yuntu.activity.mine;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.Constants;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class EditTeacherNameActivity extends BaseActivity {


	@ViewInject(id = R.id.topBar)
	private TopBar topBar;

	@ViewInject(id = R.id.etEditUserContent)
	private EditText etEditUserContent;

	@ViewInject(id = R.id.tvEditUserInfoSubmit)
	private TextView tvEditUserInfoSubmit;

	//修改的类型
	private String editType = "20";

	private String content;

	private String oldMobile;

	private String newMobile;

	private String password;

	private String code;

	/**
	 * True when the nickname box is non-blank. It gates nickname submission and picks the button
	 * background; the phone submit path does not read it.
	 */
	private boolean isInputComplete;
	@ViewInject(id = R.id.tvEditPhoneSendCode)
	private TextView tvEditPhoneSendCode;
	@ViewInject(id = R.id.llEditUserMobile)
	private LinearLayout llEditUserMobile;
	@ViewInject(id = R.id.llEditUserNormal)
	private LinearLayout llEditUserNormal;
	@ViewInject(id = R.id.etEditUserPhone)
	private EditText etEditUserPhone;
	@ViewInject(id = R.id.etEditUserNewPhone)
	private EditText etEditUserNewPhone;
	@ViewInject(id = R.id.etEditUserPass)
	private EditText etEditUserPass;
	@ViewInject(id = R.id.etEditUserCode)
	private EditText etEditUserCode;

	@Override
	protected int getContentView() {
		return R.layout.ac_edit_tea_userinfo;
	}

	@Override
	protected void initView() {
		// The intent must carry extras holding "type"; without it, the equals calls below throw a
		// NullPointerException.
		editType = getIntent().getExtras().getString("type");
		content = getIntent().getExtras().getString("content");

		// The two checks are independent. A type matching neither leaves both blocks and the title
		// as the layout defines them.
		if (editType.equals(Constants.EDIT_TEA_USER_MOBILE)) {
			showViewForMobile();
		}
		if (editType.equals(Constants.EDIT_TEA_USER_NICK)) {
			showViewForNormal("昵称");
		}
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left,
				new TopBar.ButtonOnClick() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});
		etEditUserContent.setText(content);
		etEditUserContent.addTextChangedListener(textWatcher);
		tvEditUserInfoSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three fields are read at click time, so edits made after requesting the code
				// still count.
				if (editType.equals(Constants.EDIT_TEA_USER_MOBILE)) {
					password = etEditUserPass.getText().toString();
					oldMobile = etEditUserPhone.getText().toString();
					newMobile = etEditUserNewPhone.getText().toString();
					if (editMobileInputComplete()) {
						new LHttpLib().editNewPhone(mContext, newMobile, etEditUserCode.getText().toString(), password, lHandler);
					}
				} else {
					if (isInputComplete) {
						content = etEditUserContent.getText().toString();
						uploadNick();
					}
				}

			}
		});
		tvEditPhoneSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oldMobile = etEditUserPhone.getText().toString();
				if (mobileInputComplete()) {
					// Setting min to 60 and calling run directly shows "59s" at once, then ticks
					// each second down to "0s". The next tick, about 60 seconds in, re-enables the
					// button.
					min = 60;
					timeRunnable.run();
					new LHttpLib().forgetPassSendCode(mContext, oldMobile, getCodeHandler);
				}
			}
		});
		// Sets the starting button state from the prefilled content, because the watcher only
		// reacts to later edits.
		if (!StringUtils.isBlank(etEditUserContent.getText().toString())) {
			isInputComplete = true;
		}
		if (isInputComplete) {
			tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
		} else {
			tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
		}
	}

	@Override
	protected void initData() {
		lHandler = new BaseLHttpHandler(mContext, true) {

			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				setResult(3001);
				finish();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				prompt(strMsg);
			}
		};
		getCodeHandler = new BaseLHttpHandler(mContext, true) {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				prompt(strMsg);
				// Zeroing min makes the next scheduled tick restore the send button instead of
				// counting on.
				min = 0;
			}

			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				if (jsonStatus.data != null) {
					mobile = jsonStatus.data.optString("mobile");
					// Keeps the server's code for the local check in editMobileInputComplete.
					// Until a send succeeds, code stays null and every phone submit is rejected.
					code = jsonStatus.data.optString("code");
				}
			}
		};

	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Blank text, as judged by StringUtils.isBlank, disables nickname submission and grays
			// the button.
			if (!StringUtils.isBlank(s.toString()) && s.length() >= 0) {
				isInputComplete = true;

				tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
			} else {
				isInputComplete = false;
				tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	/**
	 * 平台修改用户信息
	 */
	private void uploadNick() {

		// Sends only the nickname, with the fixed value "11" and the other fields as empty
		// strings.
		new LHttpLib().editPersonInfo(mContext, "11",
				content, "", "", "", lHandler);
	}

	private void showViewForNormal(String title) {
		topBar.setText(R.id.tv_title, title);
		llEditUserNormal.setVisibility(View.VISIBLE);
		llEditUserMobile.setVisibility(View.GONE);
	}


	private void showViewForMobile() {
		isInputComplete = true;
		topBar.setText(R.id.tv_title, "手机号码");
		llEditUserMobile.setVisibility(View.VISIBLE);
		llEditUserNormal.setVisibility(View.GONE);
	}

	Handler handler = new Handler() {
	};
	private BaseLHttpHandler getCodeHandler;
	int min = 60;
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			if (min > 0) {
				min--;
				tvEditPhoneSendCode.setText(min + "s");
				tvEditPhoneSendCode.setEnabled(false);
				// Reposts itself through handler, a field built with the activity, so each tick
				// runs on that handler's thread one second later.
				handler.postDelayed(timeRunnable, 1000);
			} else {
				tvEditPhoneSendCode.setText("发送验证码");
				tvEditPhoneSendCode.setEnabled(true);
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the countdown stops touching the send button once the screen is
		// destroyed.
		handler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}

	private boolean mobileInputComplete() {
		if (StringUtils.isBlank(oldMobile)) {
			prompt("请输入手机号");
			return false;
		}
		return true;
	}

	private boolean editMobileInputComplete() {
		if (StringUtils.isBlank(password)) {
			prompt("请输入原密码");
			return false;
		}
		// The typed code must equal the stored one exactly, including case and spaces.
		if (StringUtils.isBlank(code) || !etEditUserCode.getText().toString().equals(code)) {
			prompt("验证码输入错误");
			return false;
		}
		if (StringUtils.isBlank(newMobile)) {
			prompt("请输入需要修改的新手机号");
			return false;
		}
		return true;
	}
}
