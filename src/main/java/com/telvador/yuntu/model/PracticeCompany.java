/*
 * Reads an enterprise profile and its five rating scores from JSON. Text fields use optString,
 * coordinates use optDouble and scores use optInt, so each kind has its own default for a missing
 * key.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习单位信息实体对象
 * 
 */
public class PracticeCompany extends BaseModel<PracticeCompany> {
	public String enpName;
	public String enpIndustry;
	public String enpProperty;
	public String enpScale;
	public String enpAddress;
	public String enpWebsite;
	public String enpProfile;
	public String enpPhone;
	public Double enpAddresslon;
	public Double enpaddresslat;
	/**是否打分，有数据为已打分，为null未打分*/
	public String isAppraise;
	
	/**技能成长*/
	public int skillsgrowth;
	/**专业发展*/
	public int professiondev;
	/**环境条件*/
	public int environment;
	/**待遇福利*/
	public int salary;
	/**发展前景*/
	public int prospects;

	@Override
	public PracticeCompany parse(JSONObject json) {
		if (json != null) {
			enpName = json.optString("enpName");
			enpIndustry = json.optString("enpIndustry");
			enpProperty = json.optString("enpProperty");
			enpScale = json.optString("enpScale");
			enpAddress = json.optString("enpAddress");
			enpWebsite = json.optString("enpWebsite");
			enpProfile = json.optString("enpProfile");
			enpPhone = json.optString("enpPhone");
			// optDouble returns NaN for a missing or non-numeric value, so after parse the boxed
			// coordinates hold NaN rather than null; test them with isNaN before use.
			enpAddresslon = json.optDouble("enpAddresslon");
			enpaddresslat = json.optDouble("enpaddresslat");
			// optInt gives 0 for a missing score, so an absent score looks the same as a real 0;
			// isAppraise is the field that separates rated from unrated.
			skillsgrowth = json.optInt("skillsgrowth");
			professiondev = json.optInt("professiondev");
			environment = json.optInt("environment");
			salary = json.optInt("salary");
			prospects = json.optInt("prospects");
			// A missing key becomes an empty string rather than null, so the null case in the
			// field comment has to be checked as empty text.
			isAppraise = json.optString("isAppraise");
		} else {
			return null;
		}
		return this;
	}

}
