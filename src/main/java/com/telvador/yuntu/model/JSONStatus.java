/*
 * Reads the common status envelope of a server reply into fields: result and error codes,
 * messages, login values and the data payload. parse derives isSuccess from result and message,
 * and lets a non-blank message replace error_msg.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.StringUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存放后台返回json的result、error_no、error_msg实体对象（返回登录后的token、userType和visitUrl）
 * 
 */
public class JSONStatus extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String result;
	public int error_no;
	public String error_msg = "";
	public String message = "";
	public String token = "";
	public String userType = "";
	public String visitUrl = "";
	public Boolean isSuccess = false;
	public JSONObject data;
	public JSONArray dataArray;

	@Override
	public JSONStatus parse(JSONObject jsonObject) {
		result = jsonObject.optString("result");
		// A blank or missing error_no becomes 0, while non-numeric text makes Integer.parseInt
		// throw NumberFormatException.
		if (!StringUtils.isBlank(jsonObject.optString("error_no"))) {
			error_no = Integer.parseInt(jsonObject.optString("error_no"));
		} else {
			error_no = 0;
		}
		error_msg = jsonObject.optString("error_msg");
		message = jsonObject.optString("message");
		userType = jsonObject.optString("userType");
		token = jsonObject.optString("token");
		visitUrl = jsonObject.optString("visitUrl");
		// isSuccess is true only when result parses to 1: "1" gives true, while "0" or "" gives
		// false; non-blank, non-numeric text throws.
		if (!StringUtils.isBlank(result) && Integer.parseInt(result) == 1) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		// Once message is non-blank it replaces error_msg, so callers that read error_msg see the
		// message text.
		if (!StringUtils.isBlank(message)) {
			error_msg = message;
		}
		// This test runs after the result test, so this exact login text sets isSuccess to true
		// even when result is not 1.
		if (message.equals("登录成功")) {
			isSuccess = true;
		} 
		// optJSONObject and optJSONArray return null when the value is not of their type, so at
		// most one of data and dataArray is non-null for a reply.
		data = jsonObject.optJSONObject("data");
		dataArray = jsonObject.optJSONArray("data");
		return this;
	}

}
