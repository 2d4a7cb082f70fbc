/*
 * Maps one answer record from JSON into public string fields and converts its timestamp into a
 * date string while parsing.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.TimeUtil;

import org.json.JSONObject;

/**答案
 *
 */
public class Answer extends BaseModel<Answer>{

	public String answerId;
	public String answerContent;
	public String answerName;
	public String nickName;
	public String answersPhoto;
	public String askPersonGener;
	public String isPublic;
	public String answersTime;
	public String praiseNum;
	public String createTime;
	public String askPersonName;
	public String askPersonPhoto;
	
	@Override
	public Answer parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.answerId = jsonObject.optString("answerId");
			this.answerContent = jsonObject.optString("answerContent");
			this.answerName = jsonObject.optString("answerName");
			this.nickName=jsonObject.optString("nickName");
			this.answersPhoto=jsonObject.optString("answersPhoto");
			this.askPersonGener=jsonObject.optString("askPersonGener");
			this.isPublic=jsonObject.optString("isPublic");
			// answersTime must hold a number, because Long.parseLong throws NumberFormatException
			// on a non-numeric value or on an absent key, for which optString yields an empty
			// string. The number goes to TimeUtil.getStrTime with the pattern yyyy-MM-dd, so the
			// field holds formatted text rather than the raw value.
			this.answersTime=TimeUtil.getStrTime(Long.parseLong(jsonObject.optString("answersTime")), "yyyy-MM-dd");
			this.praiseNum=jsonObject.optString("praiseNum");
			this.askPersonName=jsonObject.optString("askPersonName");
			this.askPersonPhoto=jsonObject.optString("askPersonPhoto");
			return this;
		}
		return null;
	}

}
