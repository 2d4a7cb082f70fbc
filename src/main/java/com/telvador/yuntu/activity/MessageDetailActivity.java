/*
 * Shows one push message. initData reads the message id passed as the "ID" extra and requests its
 * detail. When the reply carries data, setData puts the message date and content on screen.
 */
package com.telvador.yuntu.activity;

import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Message;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class MessageDetailActivity extends BaseActivity{
	@ViewInject(id=R.id.tvMessageDetailTitle)
	private TextView tvMessageDetailTitle;
	@ViewInject(id=R.id.tvMessageDetailContent)
	private TextView tvMessageDetailContent;
	@ViewInject(id=R.id.topBar)
	private TopBar topBar;
	@Override
	protected int getContentView() {
		return R.layout.ac_message_detail;
	}

	@Override
	protected void initView() {
		topBar.setText(R.id.tv_title, getResString(R.string.message_detail));
		topBar.showView(R.id.iv_left);
		topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		lHandler = new BaseLHttpHandler(mContext, true, true) {
			@Override
			public void onSuccess(JSONStatus jsonStatus) {
				super.onSuccess(jsonStatus);
				if (jsonStatus.data != null) {
					setData(new Message().parse(jsonStatus.data));
				}
			}
		};
		// The starting intent must carry extras with an "ID" string, as MessageActivity provides.
		String messageId = getIntent().getExtras().getString("ID");
		new LHttpLib().getMessagePushDetail(mContext, messageId, lHandler);
	}

	private void setData(Message message) {
		// The title shows only the date. messageTime must be a decimal number string; TimeUtil
		// formats it as yyyy-MM-dd.
		tvMessageDetailTitle.setText(TimeUtil.getStrTime(
				Long.parseLong(message.messageTime), "yyyy-MM-dd"));
		tvMessageDetailContent.setText(message.content);
	}
}
