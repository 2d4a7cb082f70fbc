/*
 * Copies a posted question from a JSON object into public string fields, reading each key under
 * the same name as its field. parse fills the current instance and returns it, or returns null
 * when given null.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 发布更多问题实体对象
 * 
 */
public class InfoQuestion extends BaseModel<InfoQuestion> {
	public String queId;
	public String title;
	public String open;
	public String content;
	public String createTime;
	public String name;
	public String photo;
	public String favoriteCount;
	public String answerCount;
	public String canDel;
	public String status;

	@Override
	public InfoQuestion parse(JSONObject json) {
		if (json != null) {
			queId = json.optString("queId");
			title = json.optString("title");
			open = json.optString("open");
			content = json.optString("content");
			createTime = json.optString("createTime");
			name = json.optString("name");
			photo = json.optString("photo");
			favoriteCount = json.optString("favoriteCount");
			answerCount = json.optString("answerCount");
			canDel = json.optString("canDel");
			status = json.optString("status");
		} else {
			return null;
		}
		return this;
	}

}
