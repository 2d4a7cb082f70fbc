/*
 * Holds one submitted practice application under review, copying seven same-named JSON keys into
 * string fields. parse returns this when given an object and null when given null, and absent keys
 * become empty strings.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**提交实践申请
 *
 */
public class CheckPracticeApply extends BaseModel<CheckPracticeApply>{

	public String planId;//实践计划编号
	public String appId;//实践申请编号
	public String stuNum;//学号
	public String stuName;//学生姓名
	public String photo;
	public String subTime;//申请时间
	public String stuId;//学生编号
	
	
	

	@Override
	public CheckPracticeApply parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			
			this.planId = jsonObject.optString("planId");
			this.appId = jsonObject.optString("appId");
			this.stuNum =jsonObject.optString("stuNum");
			this.stuName =jsonObject.optString("stuName");
			this.photo =jsonObject.optString("photo");
			this.subTime =jsonObject.optString("subTime");
			this.stuId =jsonObject.optString("stuId");
			
			
			
			return this;
		}
		return null;
	}
	
	
	

}
