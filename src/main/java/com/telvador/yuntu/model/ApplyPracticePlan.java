package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 新增自由实习计划时提交的计划实体对象（LHttpInterface.addPracticePlan 整体传入）
 * 
 */
public class ApplyPracticePlan extends BaseModel<ApplyPracticePlan> {
	public String planId;
	public String planName;
	/**实习类型代码：1顶岗实习，2跟岗实习，3认知实习，4其他*/
	public String planType;
	public String startTime;
	public String endTime;
	/**计划对应的任务ID（chooseTask 选出的任务）*/
	public String taskId;
	public String remark;

	@Override
	public ApplyPracticePlan parse(JSONObject json) {
		if (json != null) {
			planId = json.optString("planId");
			planName = json.optString("planName");
			planType = json.optString("planType");
			startTime = json.optString("startTime");
			endTime = json.optString("endTime");
			taskId = json.optString("taskId");
			remark = json.optString("remark");
		} else {
			return null;
		}
		return this;
	}

}
