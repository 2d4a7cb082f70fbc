/*
 * Reads a mailbox notice from JSON and turns its numeric type code into a display label. parse
 * returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 信箱通知实体对象
 * 
 */
public class Notice extends BaseModel<Notice> {

	public String noticeId;
	public String theme;
	public String userId;
	public String type;

	@Override
	public Notice parse(JSONObject json) {
		if (json != null) {
			noticeId = json.optString("noticeId");
			// The JSON key title is stored in theme.
			theme = json.optString("title");
			userId = json.optString("userId");
			// All nine checks compare the same optString value, so at most one matches, and codes
			// "0" to "8" each get one label. Any other code, including a missing key read as "",
			// leaves type untouched: null on a new object, or the earlier value if the object is
			// parsed again.
			if (json.optString("type").equals("0")) {
				type = "校内通知";
			}
			if (json.optString("type").equals("1")) {
				type = "实习协议";
			}
			if (json.optString("type").equals("2")) {
				type = "岗前培训";
			}
			if (json.optString("type").equals("3")) {
				type = "系统公告";
			}
			if (json.optString("type").equals("4")) {
				type = "广告";
			}
			if (json.optString("type").equals("5")) {
				type = "公益活动";
			}
			if (json.optString("type").equals("6")) {
				type = "培训通知";
			}
			if (json.optString("type").equals("7")) {
				type = "公共信息";
			}
			if (json.optString("type").equals("8")) {
				type = "问卷调查";
			}
		} else {
			return null;
		}
		return this;
	}

}
