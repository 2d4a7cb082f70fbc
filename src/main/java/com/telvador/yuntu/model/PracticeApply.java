/*
 * Reads a student's job application from JSON: plan and dates, enterprise, job classification,
 * location with coordinates, salary and the enterprise-side teacher. parse copies every value as a
 * string and returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 学生岗位申请列表实体对象
 * 
 */
public class PracticeApply extends BaseModel<PracticeApply> {
	public String status;
	/**申请ID*/
	public String appId;
	public String planId;
	public String startDate;
	public String endDate;
	public String enterpriseId;
	public String enterpriseName;
	public String jobName;
	public String jobLargeType;
	public String jobMiddleType;
	public String jobSmallType;
	public String jobDuty;
	/**项目ID*/
	public String proId;
	public String province;
	public String city;
	public String cityId;
	public String detailAddress;
	public String addresslon;
	public String addresslat;
	public String salary;
	public String enpTeacher;
	public String enpTeacherTel;

	@Override
	public PracticeApply parse(JSONObject json) {
		if (json != null) {
			status = json.optString("status");
			appId = json.optString("appId");
			planId = json.optString("planId");
			startDate = json.optString("startDate");
			endDate = json.optString("endDate");
			// Several fields read keys with other names. enpId and enpName fill enterpriseId and
			// enterpriseName, and the jobLargeTypeId, jobMiddleTypeId and jobSmallTypeId keys fill
			// jobLargeType, jobMiddleType and jobSmallType. Those three fields therefore hold ids
			// rather than names.
			enterpriseId = json.optString("enpId");
			enterpriseName = json.optString("enpName");
			jobName = json.optString("jobName");
			jobLargeType = json.optString("jobLargeTypeId");
			jobMiddleType = json.optString("jobMiddleTypeId");
			jobSmallType = json.optString("jobSmallTypeId");
			jobDuty = json.optString("jobDuty");
			proId = json.optString("proId");
			province = json.optString("province");
			city = json.optString("city");
			cityId = json.optString("cityId");
			detailAddress = json.optString("detailAddress");
			// The coordinates stay strings, so an absent key gives "" rather than a number, and
			// code that converts them must handle empty text.
			addresslon = json.optString("addresslon");
			addresslat = json.optString("addresslat");
			salary = json.optString("salary");
			enpTeacher = json.optString("enpTeacher");
			enpTeacherTel = json.optString("enpTeacherTel");
		} else {
			return null;
		}
		return this;
	}

}
