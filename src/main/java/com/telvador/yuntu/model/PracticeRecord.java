/*
 * Holds one internship record read from JSON. Both snake_case keys (enp_name, app_id) and
 * camelCase keys (enterpriseName, appId) are kept as separate fields. parse copies every key as a
 * string and returns this, or null for null input, and getPracticeStatus turns a status code into
 * a display label.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习记录实体对象
 * 
 */
public class PracticeRecord extends BaseModel<PracticeRecord> {
	public String enp_name;
	public String practice_date;
	public String days;
	public String status;
	public String pre_name;
	public String app_id;
	public String appId;
	public String planId;
	public String enterpriseId;
	public String enterpriseName;
	public String jobName;
	/**实习开始日期*/
	public String startTime;
	/**实习结束日期*/
	public String endTime;
	public String intervalDay;
	/**毕业实习鉴定id*/
	public String appraiseId;
	/**实习状态 0 待实习 1 实习进行中 2 实习结束 */
	public String practiceStatus;
	/**剩余多少天可以申请变更 0可以变更 有天数为不可以申请变更*/
	public String canChangeTime;
	/**是否可以评价该实习单位 0可以评价 有天数为不可以评价*/
	public String canAppraiseEnterprise;

	@Override
	public PracticeRecord parse(JSONObject json) {
		if (json != null) {
			enp_name = json.optString("enp_name");
			practice_date = json.optString("practice_date");
			days = json.optString("days");
			status = json.optString("status");
			pre_name = json.optString("pre_name");
			// app_id and appId are read independently: whichever one the reply carries is set, and
			// the other becomes "".
			app_id = json.optString("app_id");
			appId = json.optString("appId");
			planId = json.optString("planId");
			enterpriseId = json.optString("enterpriseId");
			enterpriseName = json.optString("enterpriseName");
			jobName = json.optString("jobName");
			startTime = json.optString("startTime");
			endTime = json.optString("endTime");
			intervalDay = json.optString("intervalDay");
			appraiseId = json.optString("appraiseId");
			practiceStatus = json.optString("practiceStatus");
			// canChangeTime and canAppraiseEnterprise stay raw strings. By the field comments, "0"
			// means allowed and a day count means not yet, so callers compare text such as "0"
			// against "12".
			canChangeTime = json.optString("canChangeTime");
			canAppraiseEnterprise = json.optString("canAppraiseEnterprise");
		} else {
			return null;
		}
		return this;
	}
	
	/**
	 * 实习状态 0 待实习 1 实习进行中 2 实习结束 3 已取消
	 *
	 * @return
	 */
	public String getPracticeStatus(String practiceStatus) {
		// The method works on its argument rather than on the field of the same name, so callers
		// pass the code explicitly; a null argument makes the switch throw NullPointerException.
		String str = "";
		// Codes "0" to "3" each map to one label, and any other value, including "", returns an
		// empty string.
		switch (practiceStatus) {
		case "0":
			str = "等待开始";
			break;
		case "1":
			str = "实习进行中";
			break;
		case "2":
			str = "实习结束";
			break;
		case "3":
			str = "已取消";
			break;
		default:
			break;
		}
		return str;
	}

}
