/*
 * Runs the registration step where the user sets a login password. Tapping next checks that both
 * fields are filled and equal, then sends both values through `updateLoginPassword` with
 * `lHandler`. A successful response goes through `onBackPressed`, so it ends with result 100001,
 * the same as pressing back. The skip link asks for confirmation first and finishes with result
 * 100002, which lets the caller tell a skip from a saved or abandoned step. The eye icon switches
 * the new-password field between two input types and swaps its icon to match.
 */
package com.telvador.yuntu.activity.complete;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description:注册设置密码
 */
public class RegSetPassActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.topBar)
	private TopBar topBar;
	@ViewInject(id = R.id.ivRegNewPassLook)
	private ImageView ivRegNewPassLook;
	@ViewInject(id = R.id.tvRegNewStep)
	private TextView tvRegNewStep;
	@ViewInject(id = R.id.tvRegNewJump)
	private TextView tvRegNewJump;
	@ViewInject(id = R.id.etRegNewPass)
	private EditText etRegNewPass;
	@ViewInject(id = R.id.etRegConfirmPass)
	private EditText etRegConfirmPass;
	private String mobile;
	private boolean isShowPass;
	private PromptDialog promptDialog;
	private PromptDialog promptJumpDialog;

	@Override
	protected int getContentView() {
		return R.layout.ac_reg_set_pass;
	}

	@Override
	protected void initView() {
		topBar.setText(R.id.tv_title, "设置登录密码");

		ivRegNewPassLook.setOnClickListener(this);
		tvRegNewStep.setOnClickListener(this);
		tvRegNewJump.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The handler is built here rather than in `load`, so every save request reuses the same
		// callback.
		lHandler = new BaseLHttpHandler(mContext, true, true) {
			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				// Going through `onBackPressed` instead of `finish` keeps one exit path, so a
				// saved password and a back press both report result 100001.
				onBackPressed();
			}
		};
	}

	private void load() {
		new LHttpLib().updateLoginPassword(mContext, etRegNewPass.getText().toString(), etRegConfirmPass.getText().toString(), lHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivRegNewPassLook:
				isShowPass = !isShowPass;
				ivRegNewPassLook.setImageResource(isShowPass ? R.mipmap.ic_eye_on : R.mipmap.ic_eye);
				// Only the new-password field changes input type; the confirm field keeps whatever
				// type the layout gives it.
				etRegNewPass.setInputType(isShowPass ? 0x00000091 : 0x00000081);
				break;
			case R.id.tvRegNewStep:
				String pass = etRegNewPass.getText().toString();
				String confirm = etRegConfirmPass.getText().toString();
				// The blank check runs before the equality check, so two empty fields, which would
				// compare equal, still get the prompt instead of a request.
				if (StringUtils.isBlank(pass) || StringUtils.isBlank(confirm)) {
					setupPromptDialog("请输入密码");
					promptDialog.show();
				} else {
					if (pass.equals(confirm)) {
						load();
					} else {
						setupPromptDialog("两次密码输入不一致");
						promptDialog.show();
					}
				}
				break;
			case R.id.tvRegNewJump:
				//返回上一步，跳过设置密码
				if (promptJumpDialog == null) {
					promptJumpDialog = new PromptDialog(mContext, "提示",
							"跳过设置密码有可能存在账号被盗用的风险，确定跳过此步骤？",
							"跳过", "马上修改密码",
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									promptJumpDialog.dismiss();
									// 100002 differs from the 100001 used by `onBackPressed`,
									// which is what lets the calling screen detect the skip.
									setResult(100002);
									finish();
								}
							}, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							promptJumpDialog.dismiss();
						}
					});
				}
				promptJumpDialog.show();
				break;
		}
	}

	private void setupPromptDialog(String msg) {
		// A new dialog is built on each call and replaces the old reference, so the dismiss
		// listener always closes the dialog that carries the latest message.
		promptDialog = new PromptDialog(mContext, getString(R.string.notice), msg, getString(R.string.confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						promptDialog.dismiss();
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The back key and a successful save both end here with the same result code.
		setResult(100001);
		finish();
	}

}
