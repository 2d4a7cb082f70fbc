/*
 * Holds one leave request awaiting review, copied from a JSON object whose keys match the field
 * names. parse returns this for a non-null object and null otherwise, and any absent key becomes
 * an empty string rather than null.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**请假申请
 *
 */
public class AttendanceCheck extends BaseModel<AttendanceCheck>{

	public String exemptId;//请假编号
	public String stuName;//请假学生姓名
	public String photo;//请假学生头像
	public String enterpriseName;//所在单位
	public String jobName;//岗位名称
	public String exemptTime;//请假时间
	public String exemptReason;//请假原因
	public String submitTime;//提交时间
	public String regAddress;//注册地址
	public String jobAddress;//岗位地址
	public String checkStatus;//审核状态
	
	

	@Override
	public AttendanceCheck parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			
			this.exemptId = jsonObject.optString("exemptId");
			this.stuName = jsonObject.optString("stuName");
			this.photo =jsonObject.optString("photo");
			this.enterpriseName =jsonObject.optString("enterpriseName");
			this.jobName =jsonObject.optString("jobName");
			// exemptTime and submitTime keep the raw strings from JSON, with no date parsing.
			this.exemptTime =jsonObject.optString("exemptTime");
			this.exemptReason =jsonObject.optString("exemptReason");
			this.submitTime =jsonObject.optString("submitTime");
			this.regAddress =jsonObject.optString("regAddress");
			this.jobAddress =jsonObject.optString("jobAddress");
			this.checkStatus =jsonObject.optString("checkStatus");
			
			return this;
		}
		return null;
	}
	
	
	

}
