/*
 * Holds a question read from JSON, or one built from just a title. parse copies most keys as text,
 * passes createTime through TimeUtil.getStrTime with a date-time pattern, and returns this, or
 * null for null input.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.TimeUtil;

import org.json.JSONObject;

/**
 * 问题实体对象
 * 
 */
public class Question extends BaseModel<Question> {
	public String questionId;
	public String questionType;
	public String questionTitle;
	public String questionContent;
	public String supplyContent;
	public String askPersonGener;
	public String isPublic;
	public String createTime;
	public String answerNum;
	public String collectNum;
	public String isMyCollect;
	public String isMyQuestion;
	public String teacherNum;
	public String askPersonName;
	public String nickName;
	public String askPersonPhoto;
	
	/**
	 * Only questionTitle is set, and every other field stays null until parse runs.
	 */
	public Question(String questionTitle) {
		super();
		this.questionTitle = questionTitle;
	}

	public Question() {
		super();
	}

	@Override
	public Question parse(JSONObject json) {
		if (json != null) {
			questionId = json.optString("questionId");
			questionType = json.optString("questionType");
			questionTitle = json.optString("questionTitle");
			questionContent = json.optString("questionContent");
			supplyContent = json.optString("supplyContent");
			askPersonGener = json.optString("askPersonGener");
			isPublic = json.optString("isPublic");
			// createTime must be numeric text. Long.parseLong throws NumberFormatException on a
			// missing key (read as "") or on non-numeric text, and the exception leaves parse
			// partway through, with the earlier fields already set. The parsed long and the
			// pattern "yyyy-MM-dd HH:mm:ss" go to TimeUtil.getStrTime.
			createTime = TimeUtil.getStrTime(Long.parseLong(json.optString("createTime")), "yyyy-MM-dd HH:mm:ss");
			answerNum = json.optString("answerNum");
			collectNum = json.optString("collectNum");
			isMyCollect = json.optString("isMyCollect");
			isMyQuestion = json.optString("isMyQuestion");
			teacherNum = json.optString("teacherNum");
			askPersonName = json.optString("askPersonName");
			nickName = json.optString("nickName");
			askPersonPhoto = json.optString("askPersonPhoto");
		} else {
			return null;
		}
		return this;
	}

}
