/*
 * Holds a full practice summary, built either by the eight-argument constructor or by parse from a
 * server reply. The constructor marks the summary editable with canEdit set to "1", and parse
 * replaces every field, canEdit included, with the reply's values.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习总结详情实体对象
 * 
 */
public class PracticeSummaryDetail extends BaseModel<PracticeSummaryDetail> {
	public String planId;
	/**总结id*/
	public String summId;
	public String theme;
	public String enpIntroduction;
	public String jobIntroduction;
	public String practiceProcess;
	public String suggest;
	public String content;
	public String canEdit;
	public String teacherEvaluate;
	/**老的图片路径*/
	public String oldePicUrl;
	public String planName;
	/**图片路径*/
	public String pictures;
	/**未提交 0 已提交 1 已批阅2*/
	public String status;
	/**评价等级*/
	public String evaluateGrade;
	/**是否具有编辑总结权限 0不能 1能*/
	public String canSubmit;

	public PracticeSummaryDetail() {
		super();
	}

	/**
	 * Fields outside the parameters, such as status, pictures and teacherEvaluate, stay null, and
	 * canEdit is set to "1" whatever the input.
	 */
	public PracticeSummaryDetail(String summId, String planId, String theme, String enpIntroduction,
			String jobIntroduction, String practiceProcess, String suggest, String content) {
		super();
		this.summId = summId;
		this.planId = planId;
		this.theme = theme;
		this.enpIntroduction = enpIntroduction;
		this.jobIntroduction = jobIntroduction;
		this.practiceProcess = practiceProcess;
		this.suggest = suggest;
		this.content = content;
		this.canEdit = "1";
	}

	@Override
	public PracticeSummaryDetail parse(JSONObject json) {
		if (json != null) {
			planId = json.optString("planId");
			summId = json.optString("summId");
			theme = json.optString("theme");
			enpIntroduction = json.optString("enpIntroduction");
			jobIntroduction = json.optString("jobIntroduction");
			practiceProcess = json.optString("practiceProcess");
			suggest = json.optString("suggest");
			// Two fields read keys with other names: summary fills content and teacherComments
			// fills teacherEvaluate. All other keys match their fields.
			content = json.optString("summary");
			canEdit = json.optString("canEdit");
			teacherEvaluate = json.optString("teacherComments");
			oldePicUrl = json.optString("oldePicUrl");
			planName = json.optString("planName");
			pictures = json.optString("pictures");
			// status, canSubmit and evaluateGrade are stored as text without conversion; by the
			// field comment, for example, status "2" means reviewed.
			status = json.optString("status");
			canSubmit = json.optString("canSubmit");
			evaluateGrade = json.optString("evaluateGrade");
		} else {
			return null;
		}
		return this;
	}

}
