/*
 * A week's task list with its dates, week count and summary. parse reads the single-value fields,
 * then builds one WeeklyTask per element of "stuTaskList", each numbered by its position.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务列表的详细内容
 */

public class WeeklyTaskList extends BaseModel<WeeklyTaskList> {
    public String reportStartDate; //周报日期
    public String reportEndDate; //周报日期結束
    public String startDate; //开始时间  对应着start_time
    public String endDate; //结束时间  对应着end_time
    public String weekTimes;
    public String summary;//总结
    public List<WeeklyTask> stuTaskList;

    @Override
    public WeeklyTaskList parse(JSONObject json) {
        if (json != null) {
            // Returns null for a null json. Date fields are kept as strings, and a missing key
            // gives "".
            reportStartDate = json.optString("reportStartDate");
            reportEndDate = json.optString("reportEndDate");
            startDate = json.optString("startDate");
            endDate = json.optString("endDate");
            weekTimes = json.optString("weekTimes");
            summary = json.optString("summary");
            //解析数组
            if (json.optJSONArray("stuTaskList") != null && json.optJSONArray("stuTaskList").length() > 0) {
                // stuTaskList stays null, not empty, when the array is missing or empty, so
                // readers must check for null. An element that is not an object makes
                // WeeklyTask.parse return null, and that null is added to the list.
                stuTaskList = new ArrayList<>();
                for (int i = 0; i < json.optJSONArray("stuTaskList").length(); i++) {
                    // index is set before parse, so parse numbers the prefix from 1 by position.
                    WeeklyTask weeklyTask = new WeeklyTask();
                    weeklyTask.index = i + 1;
                    stuTaskList.add(weeklyTask.parse(json.optJSONArray("stuTaskList").optJSONObject(i)));
                }
            }
            return this;
        }
        return null;
    }
}
