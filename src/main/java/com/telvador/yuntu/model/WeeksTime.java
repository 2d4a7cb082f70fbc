/*
 * A year's calendar of report weeks. The "weeks" value holds one inner array per month, and parse
 * turns it into Month objects that each hold Week objects. Month numbers come from position in the
 * outer array, not from the JSON.
 */
package com.telvador.yuntu.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对应周报日期调整
 */

public class WeeksTime extends BaseModel<WeeksTime> {
    public String year;
    public List<Month> months;


    @Override
    public WeeksTime parse(JSONObject json) {
        if (json != null) {
            year = json.optString("year");
            //初始化多个Month，需要添加list
            months = new ArrayList<>();

            // Requires "weeks" to be an array of arrays, one inner array per month. A missing key
            // gives no months, and a non-array element gives a month with no weeks.
            JSONArray mJSONArrayWeeks = json.optJSONArray("weeks");
            if (mJSONArrayWeeks == null) {
                mJSONArrayWeeks = new JSONArray();
            }

            for (int i = 0; i < mJSONArrayWeeks.length(); i++) {
                //每个元素是一个月份的周列表
                JSONArray weesArrayOfMonth = mJSONArrayWeeks.optJSONArray(i);
                if (weesArrayOfMonth == null) {
                    weesArrayOfMonth = new JSONArray();
                }
                List<Week> wees = new ArrayList<>();
                for (int j = 0; j < weesArrayOfMonth.length(); j++) {
                    // An element that is not an object makes Week.parse return null, so a month's
                    // week list can contain nulls.
                    wees.add(new Week().parse(weesArrayOfMonth.optJSONObject(j)));
                }

                // Months are numbered from 1 by position, so the first inner array always becomes
                // month 1. A missing inner array still gives a Month, with an empty week list.
                months.add(new Month(i+1, wees));
            }
            return this;
        }
        return null;
    }


    /**
     * 月份及其包含的周
     */
    public class Month extends BaseModel<Month> {
        public int month;
        public List<Week> weeks;

        public Month(int month, List<Week> weeks) {
            this.month = month;
            this.weeks = weeks;
        }

        @Override
        public Month parse(JSONObject json) {
            return null;
        }
    }
}
