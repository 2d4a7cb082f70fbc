/*
 * Reads a pre-job education article from JSON: id, title, content, read time, school and program
 * ids, program name and read status. parse copies each key of the same name as a string and
 * returns this, or null for null input.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 岗前教育实体对象
 * 
 */
public class PreJobEducation extends BaseModel<PreJobEducation> {
	public String educationId;
	/**标题*/
	public String title;
	/**具体内容*/
	public String content;
	public String readTime;
	public String schId;
	public String proId;
	public String proName;
	public String readStatus;

	@Override
	public PreJobEducation parse(JSONObject json) {
		if (json != null) {
			educationId = json.optString("educationId");
			title = json.optString("title");
			content = json.optString("content");
			readTime = json.optString("readTime");
			schId = json.optString("schId");
			proId = json.optString("proId");
			proName = json.optString("proName");
			// readStatus is kept as raw text, and parse gives no meaning to its values.
			readStatus = json.optString("readStatus");
		} else {
			return null;
		}
		return this;
	}

}
