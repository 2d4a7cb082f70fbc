/*
 * Holds a job's id, name and enterprise id, read from JSON by parse, which returns this, or null
 * for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 我的发布实体对象
 * 
 */
public class Job extends BaseModel<Job> {
	public String id;
	public String jobName;
	public String enterpriseId;
	/**添加是否选中标记参数一起解析，成功返回true*/
	public boolean isCheck;

	/**
	 * parse reads only three keys and never touches isCheck, so it stays false unless a caller
	 * sets it.
	 */
	@Override
	public Job parse(JSONObject json) {
		if (json != null) {
			id = json.optString("id");
			jobName = json.optString("jobName");
			enterpriseId = json.optString("enterpriseId");
		} else {
			return null;
		}
		return this;
	}

}
