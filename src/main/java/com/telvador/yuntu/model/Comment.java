/*
 * Holds one practice position and, once it has been rated, that rating's scores and text. parse
 * reads the position fields from the top-level object and the scores from a nested appraise
 * object. It defaults blank scores to "0" and a blank status to 0.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.StringUtils;

import org.json.JSONObject;

/**实践评价
 *
 */
public class Comment extends BaseModel<Comment> {

    public String enpId;//企业ID
    public String enpName;//企业名称
    public String appId;//实践申请编号
    public String planId;//实践编号
    public String jobName;//实践岗位
    public String startAndEndTime;//实践时间
    public int appraiseStatus;//评价状态
    public JSONObject appraise;//评价内容
    public String workAttitude;//工作态度
    public String professionalSkill;//专业技能
    public String learningAbility;//学习能力
    public String teamwork;//团队协作
    public String profIntegrity;//职责完整
    public String evaluate;//评价简介
    public String photo;//评价图片

    @Override
    public Comment parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.enpId = jsonObject.optString("enpId");
            this.enpName = jsonObject.optString("enpName");
            this.appId = jsonObject.optString("appId");
            this.planId = jsonObject.optString("planId");
            this.jobName = jsonObject.optString("jobName");
            this.startAndEndTime = jsonObject.optString("startAndEndTime");
            // A blank status, as judged by StringUtils.isBlank, becomes 0; otherwise
            // Integer.parseInt runs, so a non-numeric value such as "done" throws
            // NumberFormatException.
            this.appraiseStatus = StringUtils.isBlank(jsonObject.optString("appraiseStatus")) ? 0 : Integer.parseInt(jsonObject.optString("appraiseStatus"));
            // optJSONObject yields null when appraise is absent or not an object. The score,
            // evaluate and photo fields then keep their previous values, which are null on a new
            // instance.
            this.appraise = jsonObject.optJSONObject("appraise");
            if (appraise != null) {
                this.workAttitude = StringUtils.isBlank(appraise.optString("workAttitude")) ? "0" : appraise.optString("workAttitude");
                this.professionalSkill = StringUtils.isBlank(appraise.optString("professionalSkill")) ? "0" : appraise.optString("professionalSkill");
                this.learningAbility = StringUtils.isBlank(appraise.optString("learningAbility")) ? "0" : appraise.optString("learningAbility");
                // The JSON key is teamWork with a capital W, while the field is teamwork.
                this.teamwork = StringUtils.isBlank(appraise.optString("teamWork")) ? "0" : appraise.optString("teamWork");
                this.profIntegrity = StringUtils.isBlank(appraise.optString("profIntegrity")) ? "0" : appraise.optString("profIntegrity");
                this.evaluate = appraise.optString("evaluate");
                this.photo = appraise.optString("photo");
            }
            return this;
        }
        return null;
    }


}
