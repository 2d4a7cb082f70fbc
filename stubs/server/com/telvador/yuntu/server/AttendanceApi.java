/*
 * Stand-in for the app's remote service (test scope, not part of the app): attendance — sign-in,
 * the month calendar and the list of attendance days, exemption (leave) applications, and the
 * SOS help message.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables:
 * <ul>
 * <li>"signIns": signId, stuId, planId, date (yyyy-MM-dd), time (epoch ms as text), address,
 * longitude, latitude, inRange ("1"/"0"), distance, regStatus (the sign codes of
 * util/Constants: "1" normal, "2" place outside the range, "3" time outside the plan's
 * attendance hours, "4" both);</li>
 * <li>"exemptions": exemptId, stuId, planId, date, reason, signId, exemptStatus ("0" submitted,
 * "1" approved, "2" rejected), submitTime;</li>
 * <li>{@link #MESSAGES}: a sent help message is also a push-message record of its student
 * (fields of model/Message.java: msgId, stuId, theme, msgContent, type, isRead, createTime,
 * messagePersonPhoto).</li>
 * </ul>
 * An attendance day of the student's current plan is a day from the plan's start up to today:
 * a day with a sign-in, or a weekday before today without one (missed, "0"; an approved
 * exemption makes it "1").
 */
public class AttendanceApi implements Api {
    /** The push-message table that the message module lists. */
    static final String MESSAGES = "messagePushes";
    /** Message type of a help message. */
    static final String TYPE_HELP = "3";
    /** Rows per page of the attendance list. */
    static final int PAGE_SIZE = 10;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Override
    public void register(YuntuServer s) {
        s.on(API.SIGNIN, this::signIn);
        s.on(API.CALENDAR_REGISTRATION, this::calendar);
        s.on(API.GET_SIGN_LIST, this::signList);
        s.on(API.APPLICATION_EXEMPT, this::applicationExempt);
        s.on(API.CREATE_SEND_MASSAGE, this::createSendMassage);
        s.on(API.SEND_HELP, this::sendHelp);
    }

    /**
     * Records today's sign-in at the position sent, with the app's in-range flag and distance.
     * Answers the address recorded and the time (epoch ms) as SignInActivity shows them.
     */
    Answer signIn(Request r) {
        JSONObject stu = r.student();
        JSONObject plan = Students.defaultPlan(r.store(), stu);
        if (Students.practiceStatus(plan) != 3) return Answer.fail("当前没有进行中的实习计划，无需签到");
        double lng = number(r.param("longitude"));
        double lat = number(r.param("latitude"));
        if (Double.isNaN(lng) || Double.isNaN(lat)) return Answer.fail("未获取到当前位置，请开启定位后重试");
        String inRange = r.param("inRange", "");
        if (!inRange.equals("0") && !inRange.equals("1")) return Answer.fail("签到范围参数有误");
        String today = Store.day(0);
        if (signOf(r.store(), stu, today) != null) return Answer.fail("今天已经签到过了");

        long now = System.currentTimeMillis();
        String address = r.param("address", String.format("经度%.6f，纬度%.6f", lng, lat));
        boolean placeOk = inRange.equals("1");
        boolean timeOk = inHours(plan, now);
        String status = placeOk ? (timeOk ? "1" : "3") : (timeOk ? "2" : "4");
        JSONObject sign = new JSONObject();
        Store.set(sign, "stuId", stu.optString("stuId"));
        Store.set(sign, "planId", plan.optString("planId"));
        Store.set(sign, "date", today);
        Store.set(sign, "time", String.valueOf(now));
        Store.set(sign, "address", address);
        Store.set(sign, "longitude", r.param("longitude").trim());
        Store.set(sign, "latitude", r.param("latitude").trim());
        Store.set(sign, "inRange", inRange);
        Store.set(sign, "distance", r.param("distance", ""));
        Store.set(sign, "regStatus", status);
        r.store().insert("signIns", "signId", sign);
        r.server.log("签到 " + stu.optString("phone") + " " + address + " 状态 " + status);

        JSONObject data = new JSONObject();
        Store.set(data, "address", address);
        Store.set(data, "regTime", String.valueOf(now));
        Store.set(data, "regStatus", status);
        return Answer.ok(status.equals("1") ? "签到成功" : "签到成功，考勤异常", data);
    }

    /** The attendance days of a month (year, month 1-12) as model/Attendance.java parses them. */
    Answer calendar(Request r) {
        JSONObject stu = r.student();
        int year = r.intParam("year", -1);
        int month = r.intParam("month", -1);
        if (year < 1 || month < 1 || month > 12) return Answer.fail("年月参数有误");
        JSONObject plan = Students.defaultPlan(r.store(), stu);
        JSONObject app = Students.application(r.store(), stu, plan);
        JSONArray list = new JSONArray();
        for (String date : days(r.store(), stu, plan)) {
            if (!date.startsWith(String.format("%04d-%02d-", year, month))) continue;
            JSONObject sign = signOf(r.store(), stu, date);
            JSONObject exempt = exemptionOf(r.store(), stu, date);
            JSONObject item = new JSONObject();
            Store.set(item, "id", sign == null ? "" : sign.optString("signId"));
            Store.set(item, "regStatus", status(sign, exempt));
            Store.set(item, "regTimeTimestamp", sign == null ? "" : sign.optString("time"));
            Store.set(item, "regDateTimestamp", String.valueOf(Store.millis(date)));
            Store.set(item, "address", sign == null ? "" : sign.optString("address"));
            Store.set(item, "jobAddress", app == null ? "" : app.optString("detailAddress"));
            // the calendar's flag: "1" once an exemption was applied for, else "0" (may apply)
            Store.set(item, "exemptStatus", exempt == null ? "0" : "1");
            Store.set(item, "shouldStartTime", plan.optString("shouldStartTime"));
            Store.set(item, "shouldEndTime", plan.optString("shouldEndTime"));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "signList", list);
        return Answer.ok(data);
    }

    /**
     * The attendance days, latest first, as model/SignInfo.java parses them; type "0" all, "1"
     * normal, "2" missed, "3" place outside the range; paged by pageIndex (from 1).
     */
    Answer signList(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "0");
        int page = Math.max(1, r.intParam("pageIndex", 1));
        JSONObject plan = Students.defaultPlan(r.store(), stu);
        List<String> dates = days(r.store(), stu, plan);
        JSONArray list = new JSONArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (int i = dates.size() - 1; i >= 0 && list.length() < PAGE_SIZE; i--) {
            String date = dates.get(i);
            JSONObject sign = signOf(r.store(), stu, date);
            JSONObject exempt = exemptionOf(r.store(), stu, date);
            String status = status(sign, exempt);
            boolean wanted = type.equals("0")
                    || type.equals("1") && status.equals("1")
                    || type.equals("2") && status.equals("0")
                    || type.equals("3") && (status.equals("2") || status.equals("4"));
            if (!wanted || skip-- > 0) continue;
            JSONObject item = new JSONObject();
            // the day itself when there is no sign-in, so the row still shows its date
            Store.set(item, "attendanTime", sign == null ? String.valueOf(Store.millis(date)) : sign.optString("time"));
            Store.set(item, "attendanStatus", status);
            Store.set(item, "attendanAddress", sign == null ? "" : sign.optString("address"));
            // the list's flag: "" none, else the application's state
            Store.set(item, "exemptStatus", exempt == null ? "" : exempt.optString("exemptStatus"));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "attendanceList", list);
        return Answer.ok(data);
    }

    /** Applies for exemption of an attendance day (date yyyy-MM-dd; id = its sign-in, if any). */
    Answer applicationExempt(Request r) {
        JSONObject stu = r.student();
        String date = r.required("date", "请选择豁免日期");
        String reason = r.required("reason", "请选择或输入豁免理由");
        JSONObject plan = Students.defaultPlan(r.store(), stu);
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || Store.millis(date) == 0) return Answer.fail("日期格式有误");
        if (!days(r.store(), stu, plan).contains(date)) return Answer.fail("该日期不是考勤日");
        JSONObject sign = signOf(r.store(), stu, date);
        String id = r.param("id", "");
        if (!id.isEmpty() && (sign == null || !sign.optString("signId").equals(id))) {
            return Answer.fail("考勤记录不存在");
        }
        if (exemptionOf(r.store(), stu, date) != null) return Answer.fail("该日已提交过豁免申请");
        if (sign != null && sign.optString("regStatus").equals("1")) return Answer.fail("该日考勤正常，无需申请豁免");
        JSONObject exempt = new JSONObject();
        Store.set(exempt, "stuId", stu.optString("stuId"));
        Store.set(exempt, "planId", plan.optString("planId"));
        Store.set(exempt, "date", date);
        Store.set(exempt, "reason", reason);
        Store.set(exempt, "signId", sign == null ? "" : sign.optString("signId"));
        Store.set(exempt, "exemptStatus", "0");
        Store.set(exempt, "submitTime", String.valueOf(System.currentTimeMillis()));
        r.store().insert("exemptions", "exemptId", exempt);
        r.server.log("豁免申请 " + stu.optString("phone") + " " + date + " " + reason);
        return Answer.ok("提交成功", null);
    }

    /** The help message of the student at the address sent: data.content. */
    Answer createSendMassage(Request r) {
        JSONObject stu = r.student();
        Store store = r.store();
        StringBuilder b = new StringBuilder("紧急求助：我是");
        JSONObject school = Students.bound(stu) ? Students.ref(store, stu, "schools", "schoolId") : null;
        JSONObject clazz = Students.bound(stu) ? Students.ref(store, stu, "classes", "classId") : null;
        if (school != null) b.append(school.optString("schoolName"));
        if (clazz != null) b.append(clazz.optString("className")).append("班");
        if (school != null || clazz != null) b.append("的");
        b.append(stu.optString("stuName"));
        if (!stu.optString("stuNum").isEmpty()) b.append("（学号").append(stu.optString("stuNum")).append("）");
        b.append("，联系电话").append(stu.optString("phone")).append("。");
        JSONObject plan = Students.defaultPlan(store, stu);
        JSONObject app = Students.practiceStatus(plan) == 3 ? Students.application(store, stu, plan) : null;
        if (app != null && !app.optString("enpName").isEmpty()) {
            b.append("实习单位：").append(app.optString("enpName")).append("。");
        }
        String address = r.param("address", "");
        b.append("我遇到了紧急情况，当前位置：").append(address.isEmpty() ? "未能获取详细地址" : address)
                .append("，请尽快与我联系！");
        if (!stu.optString("guardianName").isEmpty()) {
            b.append("紧急联系人：").append(stu.optString("guardianName"))
                    .append(" ").append(stu.optString("guardianPhone"));
        }
        JSONObject data = new JSONObject();
        Store.set(data, "content", b.toString());
        return Answer.ok(data);
    }

    /** Sends the help message (title = its text): stored as a push-message record of the student. */
    Answer sendHelp(Request r) {
        JSONObject stu = r.student();
        String text = r.required("title", "求助内容不能为空");
        JSONObject msg = new JSONObject();
        Store.set(msg, "stuId", stu.optString("stuId"));
        Store.set(msg, "theme", "紧急求助");
        Store.set(msg, "msgContent", text);
        Store.set(msg, "type", TYPE_HELP);
        Store.set(msg, "isRead", "1");
        Store.set(msg, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Store.set(msg, "messagePersonPhoto", r.server.abs(stu.optString("headimgurl")));
        r.store().insert(MESSAGES, "msgId", msg);
        r.server.log("求助 " + stu.optString("phone") + ": " + text);
        return Answer.ok("求助提交成功", null);
    }

    // ---- rules

    /** The student's sign-in of the date (yyyy-MM-dd), or null. */
    static JSONObject signOf(Store store, JSONObject stu, String date) {
        for (JSONObject s : store.where("signIns", "stuId", stu.optString("stuId"))) {
            if (s.optString("date").equals(date)) return s;
        }
        return null;
    }

    /** The student's exemption application of the date, or null. */
    static JSONObject exemptionOf(Store store, JSONObject stu, String date) {
        JSONObject found = null;
        for (JSONObject e : store.where("exemptions", "stuId", stu.optString("stuId"))) {
            if (e.optString("date").equals(date)) found = e;
        }
        return found;
    }

    /** The day's code: the sign-in's; without one "1" when exempted (approved), else "0". */
    static String status(JSONObject sign, JSONObject exempt) {
        if (sign != null) return sign.optString("regStatus");
        return exempt != null && exempt.optString("exemptStatus").equals("1") ? "1" : "0";
    }

    /**
     * The attendance days of the plan, in order (yyyy-MM-dd): from its start to today and not
     * past its end; a day with a sign-in, or a weekday before today.
     */
    static List<String> days(Store store, JSONObject stu, JSONObject plan) {
        List<String> out = new ArrayList<>();
        if (plan == null) return out;
        long start = Store.millis(plan.optString("startTime"));
        long end = Store.millis(plan.optString("endTime"));
        long today = Store.millis(Store.day(0));
        if (start == 0 || end == 0) return out;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        while (c.getTimeInMillis() <= Math.min(end, today)) {
            String date = f.format(c.getTime());
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            boolean workday = weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
            if (signOf(store, stu, date) != null || workday && c.getTimeInMillis() < today) out.add(date);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** Whether the time lies within the plan's attendance hours (shouldStartTime-shouldEndTime, "HH:mm"). */
    static boolean inHours(JSONObject plan, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int from = minutes(plan.optString("shouldStartTime"), 0);
        int to = minutes(plan.optString("shouldEndTime"), 24 * 60 - 1);
        return minute >= from && minute <= to;
    }

    private static int minutes(String hhmm, int def) {
        try {
            String[] p = hhmm.trim().split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double number(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isInfinite(d) ? Double.NaN : d;
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
