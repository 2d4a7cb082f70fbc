/*
 * One selectable weekly-report period. parse reads its dates and status and works out isWrite from
 * the status. isCheck holds only selection state and is never set by parse.
 */
package com.telvador.yuntu.model;

import org.json.JSONObject;

public class WeeklyDate extends BaseModel<WeeklyDate> {
    public String month; //""--第几月01,02,03,04...
    public String weekStartAndEndtime; //周报开始时间和结束时间
    public String reportStartDate; //周报周期开始时间
    public String reportEndDate; //周报周期结束时间
    public String status; //周报状态，已保存，已提交
    public boolean isWrite; //是否已写周志

    @Override
    public WeeklyDate parse(JSONObject json) {
        if (json != null) {
            month = json.optString("month");
            weekStartAndEndtime = json.optString("weekStartAndEndtime");
            reportStartDate = json.optString("reportStartDate");
            reportEndDate = json.optString("reportEndDate");
            status = json.optString("status");
            // isWrite is true only for the exact labels "已提交" or "已保存". A missing status gives ""
            // and so false.
            isWrite=status.equals("已提交")||status.equals("已保存");
            return this;
        }
        return null;
    }

    /**
     * 周报周期结束时间是否在当前时间七天之后
     */
    public boolean isOverWeek() {

        // reportEndDate must hold a millisecond timestamp written as digits, because
        // Long.parseLong throws NumberFormatException on "" or other text. The result is true only
        // when the end is more than 604,800,000 ms (seven days) ahead.
        return System.currentTimeMillis() < Long.parseLong(reportEndDate) &&Long.parseLong(reportEndDate) -System.currentTimeMillis()> 1000 * 60 * 60 * 24 * 7;//隔了七天;
    }

    public boolean isCheck;//pop弹出框是否已经选中
}
