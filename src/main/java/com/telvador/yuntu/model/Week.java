/*
 * One week period parsed from JSON. The start and end strings are kept as given and are also
 * converted to timestamps with TimeUtil, which isOverWeek compares with the current time.
 */
package com.telvador.yuntu.model;

import com.telvador.yuntu.util.TimeUtil;

import org.json.JSONObject;

/**
 * 第几周
 */

public class Week extends BaseModel<Week> {
    public String start_time;//本周开始时间
    public String end_time;//本周结束时间
    public long startTime;//开始时间
    public long endTime;//结束时间
    public boolean isNoChoose;//默认false，为true时这一周不能再选择

    @Override
    public Week parse(JSONObject json) {
        if (json != null) {
            start_time = json.optString("start_time");
            end_time = json.optString("end_time");
            startTime = TimeUtil.getLongTime(this.start_time);
            endTime = TimeUtil.getLongTime(this.end_time);
            return this;
        }
        return null;
    }

    /**
     * 该周结束时间是否在当前时间七天之后
     */
    public boolean isOverWeek() {

        // True only when endTime lies more than 604,800,000 ms (seven days) in the future. For
        // example, an end 8 days ahead gives true, while 6 days ahead or any past end gives false.
        return System.currentTimeMillis() < endTime && endTime - System.currentTimeMillis() > 1000 * 60 * 60 * 24 * 7;
    }
}
