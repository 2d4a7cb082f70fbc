/*
 * Holds one weekly report entry, with overlapping fields read from both snake_case and camelCase
 * keys. parse copies each key as a string and turns three status flags into display labels. The
 * five-argument constructor instead takes those labels and dates as they are.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class Weekly extends BaseModel<Weekly> {
    public String start_time; //开始时间**对应着reportStartDate周报的开始时间
    public String end_time; //结束时间**对应着reportEndDate周报的结束时间
    public String remarkStatus;
    public String type;
    public String description;
    public String schTeaRemark;
    public String reportTime;//周报日期 对应着reportDate
    public String reportDate;//周报日期 对应着reportDate
    public String evaluateGrade;
    public String subStatus;
    public String isrId;
    public String status;
    public String job_name;
    public String enp_name;
    public String content;
    public String reportStartDate;//周报开始时间  对应着start_time
    public String reportEndDate;//周报结束时间  对应着end_time
    public String weekStartAndEndtime;//周报 开始结束时间
    public String jobName;//岗位名
    public String reportSubStatus;//已提交/未提交
    public String enterpriseName;//企业名称
    public String statusInfo;//状态
    public String readStatus;//批阅状态
    public String reportId;//周报ID
    public String picUrl1;//图片1
    public String picUrl2;//图片2
    public String canEdit;//是否可编辑

    /**
     * Returns null for a null json. Otherwise every field read here is a string, and a missing key
     * gives "".
     */
    @Override
    public Weekly parse(JSONObject json) {
        if (json != null) {

            canEdit = json.optString("canEdit");
            content = json.optString("content");
            type = json.optString("type");
            picUrl1 = json.optString("picUrl1");
            picUrl2 = json.optString("picUrl2");
            schTeaRemark = json.optString("schTeaRemark");
            description = json.optString("description");
            evaluateGrade = json.optString("evaluateGrade");
            isrId = json.optString("isrId");

            start_time = json.optString("start_time");
            end_time = json.optString("end_time");
            status = json.optString("status");
            job_name = json.optString("job_name");
            enp_name = json.optString("enp_name");
            subStatus = json.optString("subStatus");
            reportId = json.optString("reportId");

            reportTime = json.optString("reportTime");
            reportDate = json.optString("reportDate");
            // Only the exact string "1" counts as submitted or reviewed. A missing key gives ""
            // and so "未提交" or "未批阅". readStatus and remarkStatus use the same pair of labels.
            reportSubStatus = json.optString("reportSubStatus").equals("1") ? "已提交" : "未提交";
            readStatus = json.optString("readStatus").equals("1") ? "已批阅" : "未批阅";
            remarkStatus = json.optString("remarkStatus").equals("1") ? "已批阅" : "未批阅";

            reportStartDate = json.optString("reportStartDate");
            reportEndDate = json.optString("reportEndDate");
            weekStartAndEndtime = json.optString("weekStartAndEndtime");
            jobName = json.optString("jobName");
            enterpriseName = json.optString("enterpriseName");
            statusInfo = json.optString("statusInfo");

            return this;
        }
        return null;
    }

    /**
     * The status arguments are stored without the "1" check that parse applies, so they hold
     * whatever text the caller passes.
     */
    public Weekly(String reportTime, String reportDate, String reportSubStatus, String readStatus, String remarkStatus) {
        this.reportTime = reportTime;
        this.reportDate = reportDate;
        this.reportSubStatus = reportSubStatus;
        this.readStatus = readStatus;
        this.remarkStatus = remarkStatus;

    }

    /**
     * Leaves every field null until parse fills it.
     */
    public Weekly() {
    }
}
