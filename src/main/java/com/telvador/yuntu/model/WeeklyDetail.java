/*
 * The full content of one weekly report: period, status, photos, summary, teacher remarks and task
 * list. parse reads the single-value fields and builds one WeeklyTask per element of "weeklyTask".
 * It numbers each task by its position before parsing it, so the task can put that number in front
 * of its text.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得指定周报详细封装类
 */

public class WeeklyDetail extends BaseModel<WeeklyDetail> {
    public String weekStartAndEndtime; //周报开始结束时间
    public String reportDate; //周报日期 对应着reportDate
    public Long reportStartDate; //周报开始时间  对应着start_time
    public Long reportEndDate; //周报结束时间  对应着end_time
    public String reportStatus; //1已提交，2已保存
    public String img1; //照片1  可空（前端如果为空，那么，照片上传为-1）
    public String img2; //照片2  可空
    public String img3; //照片3  可空
    public String summary; //心得体会  必填
    public String schTeaStatus; //校导已批阅状态：0代表未批阅；1代表已批阅。
    public String schTeaRemark; //校导批语
    public String enpTeaStatus; //企业状态：0代表未批阅；1代表已批阅
    public String enpTeaRemark; //企业辅导老师批语
    public List<WeeklyTask> weeklyTaskList;

    @Override
    public WeeklyDetail parse(JSONObject json) {
        // Returns null for a null json. reportStartDate and reportEndDate become 0 when their keys
        // are missing, because optLong defaults to 0.
        if (json != null) {
            weekStartAndEndtime = json.optString("weekStartAndEndtime");
            reportDate = json.optString("reportDate");
            reportStartDate = json.optLong("reportStartDate");
            reportEndDate = json.optLong("reportEndDate");
            reportStatus = json.optString("reportStatus");
            // After any non-null parse, weeklyTaskList is non-null; it is empty when the
            // "weeklyTask" array is missing or empty.
            weeklyTaskList = new ArrayList<>();
            JSONArray mJsonArray = json.optJSONArray("weeklyTask");
            if (mJsonArray != null && mJsonArray.length() > 0) {
                weeklyTaskList = new ArrayList<WeeklyTask>();
                WeeklyTask mWeeklyTask;
                for (int i = 0; i < mJsonArray.length(); i++) {
                    mWeeklyTask = new WeeklyTask();
                    // index must be set before parse, because WeeklyTask.parse reads it to build
                    // the "任务" prefix. For example, the third element gets index 3.
                    mWeeklyTask.index = i + 1;//从1开始，代表任务描述的数量顺序
                    // The return value of parse is ignored. An element that is not an object still
                    // adds a WeeklyTask, with index set and its other fields left unset.
                    mWeeklyTask.parse(mJsonArray.optJSONObject(i));
                    weeklyTaskList.add(mWeeklyTask);
                }
            }
            summary = json.optString("summary");
            img1 = json.optString("img1");
            img2 = json.optString("img2");
            img3 = json.optString("img3");
            schTeaStatus = json.optString("schTeaStatus");
            schTeaRemark = json.optString("schTeaRemark");
            enpTeaStatus = json.optString("enpTeaStatus");
            enpTeaRemark = json.optString("enpTeaRemark");
            return this;
        }
        return null;
    }

}
