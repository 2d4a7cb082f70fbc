/*
 * Reads a practice plan from JSON and replaces its numeric planType with a label. The
 * three-argument constructor builds a plan from an id, a name and a checked flag without JSON.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 自由实习计划实体对象
 * 
 */
public class PracticePlan extends BaseModel<PracticePlan> {
	public String planId;
	public String planName;
	public String startTime;
	public String endTime;
	public String startAndEndTime;
	public String planType;
	/**添加是否选中标记参数一起解析，成功返回true*/
	public boolean isCheck;
	
	public PracticePlan() {
		super();
	}

	/**
	 * With this constructor, startTime, endTime, startAndEndTime and planType stay null.
	 */
	public PracticePlan(String planId, String planName, boolean isCheck) {
		super();
		this.planId = planId;
		this.planName = planName;
		this.isCheck = isCheck;
	}

	@Override
	public PracticePlan parse(JSONObject json) {
		if (json != null) {
			planId = json.optString("planId");
			planName = json.optString("planName");
			startTime = json.optString("startTime");
			endTime = json.optString("endTime");
			startAndEndTime = json.optString("startAndEndTime");
			// planType first takes the raw code so that an unknown code is kept. The switch then
			// replaces codes "1" to "4" with fixed labels: "2" becomes the second label, while "9"
			// stays "9" and a missing key stays "".
			planType = json.optString("planType");
			switch (json.optString("planType")) {
			case "1":
				planType = "顶岗实习";
				break;
			case "2":
				planType = "跟岗实习";
				break;
			case "3":
				planType = "认知实习";
				break;
			case "4":
				planType = "其他";
				break;
			default:
				break;
			}
		} else {
			return null;
		}
		return this;
	}

}
