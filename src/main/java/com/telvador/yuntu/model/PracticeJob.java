/*
 * Reads an internship job posting from JSON: name, area, wage, working-hour range, openings,
 * duties, phone, address and coordinates. parse returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习岗位信息实体对象
 * 
 */
public class PracticeJob extends BaseModel<PracticeJob> {
	public String jobId;
	/**岗位名称*/
	public String jobName;
	public String jobArea;
	public String jobWage;
	public String jobPosition;
	/**岗位上下班时间范围*/
	public String jobScope;
	/**
	 * The number of openings is kept as text, so a count of 5 arrives as the string "5".
	 */
	public String jobHiring;//招聘人数
	public String jobResponsibilities;
	public String jobPhoneNum;
	public Double jobAddresslon;
	public Double jobaddresslat;
	/**岗位具体地址*/
	public String jobAddress;
	public String isChangeJob;

	@Override
	public PracticeJob parse(JSONObject json) {
		if (json != null) {
			jobId = json.optString("jobId");
			jobName = json.optString("jobName");
			jobArea = json.optString("jobArea");
			jobWage = json.optString("jobWage");
			jobPosition = json.optString("jobPosition");
			jobScope = json.optString("jobScope");
			jobHiring = json.optString("jobHiring");
			jobResponsibilities = json.optString("jobResponsibilities");
			jobPhoneNum = json.optString("jobPhoneNum");
			// Coordinates go through optDouble, so missing values become NaN rather than null. The
			// latitude key is all lower case, jobaddresslat, and only a key spelled exactly that
			// way is read.
			jobAddresslon = json.optDouble("jobAddresslon");
			jobaddresslat = json.optDouble("jobaddresslat");
			jobAddress = json.optString("jobAddress");
			// isChangeJob is copied as raw text, and parse gives no meaning to its values.
			isChangeJob = json.optString("isChangeJob");
		} else {
			return null;
		}
		return this;
	}

}
