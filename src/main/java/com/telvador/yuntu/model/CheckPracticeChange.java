/*
 * Holds one request to change a practice position as shown for review: the student, the requested
 * employer and post, the audit status, and the old and new time spans. parse copies twelve
 * same-named JSON keys into string fields and returns this for an object and null for null.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**审核实践岗位变更
 *
 */
public class CheckPracticeChange extends BaseModel<CheckPracticeChange>{

	public String planId;//实践计划编号
	public String appId;//实践申请编号
	public String stuName;//学生姓名
	public String photo;
	public String enpName;//申请单位名称
	public String jobName;//申请岗位名称
	public String auditStatus;//审核状态
	public String changeAppId;//变更申请编号
	public String oldStartAndEndTime;//原实践时间段
	public String newStartAndEndTime;//新实践时间段
	public String stuId;//学生编号
	public String createTime;//申请时间
	
	

	@Override
	public CheckPracticeChange parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			
			this.planId = jsonObject.optString("planId");
			this.appId = jsonObject.optString("appId");
			this.createTime =jsonObject.optString("createTime");
			this.stuName =jsonObject.optString("stuName");
			this.photo =jsonObject.optString("photo");
			this.changeAppId =jsonObject.optString("changeAppId");
			this.stuId =jsonObject.optString("stuId");
			this.enpName =jsonObject.optString("enpName");
			this.jobName =jsonObject.optString("jobName");
			this.auditStatus =jsonObject.optString("auditStatus");
			// Both time spans stay as the raw strings sent in JSON; nothing here splits them into
			// a start and an end.
			this.oldStartAndEndTime =jsonObject.optString("oldStartAndEndTime");
			this.newStartAndEndTime =jsonObject.optString("newStartAndEndTime");
			
			
			
			return this;
		}
		return null;
	}
	
	
	

}
