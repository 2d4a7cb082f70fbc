/*
 * Holds one review of a practice employer: the reviewer, post and text, an overall score and five
 * sub-scores. parse reads the scores with optInt, so a missing or non-numeric score becomes 0, and
 * it copies the other keys as strings.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**实践评论
 *
 */
public class CompanyComment extends BaseModel<CompanyComment> {

    public String appraiseName;//评论人
    public String appraisetime;//评论时间
    public String appraisePhoto;//评论学生头像
    public String jobName;//评论岗位名称
    public String appraiseContent;//评论内容
    public int totalScore;//总评分
    public int skillsgrowth;//技能增长
    public int professiondev;//专业度
    public int environment;//环境
    public int salary;//薪酬待遇
    public int prospects;//发展前涂
    public String isAnonymous;//是否匿名
    public String appraiseGender;//评论人性别
    /**
     * Not read from JSON, so parse leaves it false on a new instance.
     */
    public boolean isOpen;//打开

    @Override
    public CompanyComment parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.appraiseName = jsonObject.optString("appraiseName");
            // The JSON key is appraisetime in lower case, matching the field name.
            this.appraisetime = jsonObject.optString("appraisetime");
            this.appraisePhoto = jsonObject.optString("appraisePhoto");
            this.jobName = jsonObject.optString("jobName");
            this.appraiseContent = jsonObject.optString("appraiseContent");
            this.totalScore = jsonObject.optInt("totalScore");
            this.skillsgrowth = jsonObject.optInt("skillsgrowth");
            this.professiondev = jsonObject.optInt("professiondev");
            this.environment = jsonObject.optInt("environment");
            this.salary = jsonObject.optInt("salary");
            this.prospects = jsonObject.optInt("prospects");
            this.isAnonymous = jsonObject.optString("isAnonymous");
            this.appraiseGender = jsonObject.optString("appraiseGender");
            return this;
        }
        return null;
    }


}
