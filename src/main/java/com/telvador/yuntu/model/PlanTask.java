/*
 * Holds one task of a plan together with the chosen task. It is filled either by parse or by the
 * constructor that takes only a chosen id, and isCheck is a flag left to callers.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 自由实习计划对应的任务实体对象
 * 
 */
public class PlanTask extends BaseModel<PlanTask> {
	public String taskId;
	public String taskName;
	public String chooseTaskId;
	public String chooseTaskName;
	/**添加是否选中标记参数一起解析，成功返回true*/
	public boolean isCheck;
	
	public PlanTask() {
		super();
	}

	/**
	 * Sets only chooseTaskId, so the other strings stay null and isCheck stays false.
	 */
	public PlanTask(String chooseTaskId) {
		super();
		this.chooseTaskId = chooseTaskId;
	}

	@Override
	public PlanTask parse(JSONObject json) {
		if (json != null) {
			taskId = json.optString("taskId");
			taskName = json.optString("taskName");
			chooseTaskId = json.optString("chooseTaskId");
			chooseTaskName = json.optString("chooseTaskName");
		} else {
			return null;
		}
		return this;
	}

}
