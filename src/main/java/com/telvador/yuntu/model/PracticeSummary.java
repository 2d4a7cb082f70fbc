/*
 * Reads one entry of the practice summary list from JSON and converts its status code into a
 * check-status label. parse returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习总结列表实时对象
 * 
 */
public class PracticeSummary extends BaseModel<PracticeSummary> {

	/**总结id*/
	public String summId;
	public String theme;
	public String checkStatus;
	public String planStartAndEndTime;
	/**标记是否可以删除 成功返回1*/
	public String canDel;
	public String planId;

	@Override
	public PracticeSummary parse(JSONObject json) {
		if (json != null) {
			summId = json.optString("summId");
			planId = json.optString("planId");
			theme = json.optString("theme");
			// status is used only to derive checkStatus and is not stored. Codes "0", "1" and "2"
			// map to three labels, and any other value leaves checkStatus as it was, which is null
			// on a new object.
			String status = json.optString("status");
			if (status.equals("0")) {
				checkStatus = "未提交";
			}
			if (status.equals("1")) {
				checkStatus = "已提交";
			}
			if (status.equals("2")) {
				checkStatus = "已批阅";
			}
			planStartAndEndTime = json.optString("planStartAndEndTime");
			canDel = json.optString("canDel");
		} else {
			return null;
		}
		return this;
	}

}
