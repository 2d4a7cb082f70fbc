/*
 * One weekly-report row in a teacher's review list: student, enterprise, job, report period and
 * review flag. parse copies each key into the string field of the same name, giving "" for a
 * missing key, and returns null only when json is null. teaCheckStatus keeps the raw code, "0" or
 * "1" according to its field note, rather than a label.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

/**
 * 实习管家代简列表周报
 */

public class WeeklyCheck extends BaseModel<WeeklyCheck> {
    public String weeklyId; //周报ID
    public String stuName;
    public String photo;
    public String enterpriseName; //企业名称
    public String jobName; //岗位名称
    public String startTime;//开始时间**对应着reportStartDate周报的开始时间
    public String endTime; //结束时间**对应着reportEndDate周报的结束时间
    public String startAndEndTime; //周报时间 开始结束时间
    public String teaCheckStatus;//0:未审核1:已审核
    public String planId;
    public String stuId;
    public String stuNum;
    public String appId;

    @Override
    public WeeklyCheck parse(JSONObject json) {
        if (json != null) {
            weeklyId = json.optString("weeklyId");
            stuName = json.optString("stuName");
            photo = json.optString("photo");
            enterpriseName = json.optString("enterpriseName");
            jobName = json.optString("jobName");
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            startAndEndTime = json.optString("startAndEndTime");
            teaCheckStatus = json.optString("teaCheckStatus");
            planId = json.optString("planId");
            stuId = json.optString("stuId");
            stuNum = json.optString("stuNum");
            appId = json.optString("appId");
            return this;
        }
        return null;
    }
}
