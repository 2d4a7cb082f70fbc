/*
 * Reads a student's internship preferences from JSON: region, a two-level industry, enterprise
 * type, a three-level job choice, expected salary and a dream enterprise. Each level is kept as an
 * id field plus a separate name field, and parse fills both from keys of the same names before
 * returning this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 学生实习意向实体对象
 * 
 */
public class PracticeWant extends BaseModel<PracticeWant> {

	public String province;
	public String city;
	/**大行业*/
	public String largeInderstyId;
	public String largeIndersty;
	/**小行业*/
	public String smallInderstyId;
	public String smallIndersty;
	/**单位性质*/
	public String enterpriseType;
	/**大岗位*/
	public String largeDreamJobId;
	public String largeDreamJob;
	/**中岗位*/
	public String middleDreamJobId;
	public String middleDreamJob;
	/**小岗位*/
	public String smallDreamJobId;
	public String smallDreamJob;
	/**期望月薪*/
	public String salary;
	/**梦想企业*/
	public String dreamEnterprise;

	@Override
	public PracticeWant parse(JSONObject json) {
		if (json != null) {
			province = json.optString("province");
			city = json.optString("city");
			// The spelling Indersty is part of the JSON keys, so a reply that spells them
			// otherwise reads as "" without any error.
			largeInderstyId = json.optString("largeInderstyId");
			largeIndersty = json.optString("largeIndersty");
			smallInderstyId = json.optString("smallInderstyId");
			smallIndersty = json.optString("smallIndersty");
			enterpriseType = json.optString("enterpriseType");
			// Ids and names come from separate keys, and parse does not check that a name belongs
			// to its id.
			largeDreamJobId = json.optString("largeDreamJobId");
			largeDreamJob = json.optString("largeDreamJob");
			middleDreamJobId = json.optString("middleDreamJobId");
			middleDreamJob = json.optString("middleDreamJob");
			smallDreamJobId = json.optString("smallDreamJobId");
			smallDreamJob = json.optString("smallDreamJob");
			salary = json.optString("salary");
			dreamEnterprise = json.optString("dreamEnterprise");
		} else {
			return null;
		}
		return this;
	}

}
