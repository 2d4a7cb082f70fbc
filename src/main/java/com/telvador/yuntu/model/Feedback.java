/*
 * Holds one feedback entry with its id, text, status and time, each copied as a string from JSON;
 * parse returns this for an object and null for null.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**反馈
 *
 */
public class Feedback extends BaseModel<Feedback>{

	public String backId;//反馈Id
	public String descript;//反馈内容
	public String status;//反馈状态
	public String createTime;//反馈时间
	
	
	@Override
	public Feedback parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.backId = jsonObject.optString("backId");
			this.descript = jsonObject.optString("descript");
			this.createTime = jsonObject.optString("createTime");
			this.status = jsonObject.optString("status");
			
			return this;
		}
		return null;
	}
}
