/*
 * Stand-in for the app's remote service (test scope, not part of the app): what the service
 * works out about a student from its tables, shared by the modules.
 */
package com.telvador.yuntu.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Derived facts about a student record (table "students"): the school records it points at, the
 * practice plans visible to it, its current plan and application, and the UserInfo the app
 * parses (model/UserInfo.java).
 */
public final class Students {
    private Students() {
    }

    /** A student is bound to a school once the school approved it (approveStatus "1"). */
    public static boolean bound(JSONObject stu) {
        return "1".equals(stu.optString("approveStatus"));
    }

    /**
     * The practice plans visible to the student: those of its school whose classIds hold its
     * class, latest start first. None while it is not bound.
     */
    public static List<JSONObject> plans(Store store, JSONObject stu) {
        List<JSONObject> out = new ArrayList<>();
        if (!bound(stu)) return out;
        for (JSONObject plan : store.where("practicePlans", "schoolId", stu.optString("schoolId"))) {
            JSONArray classIds = plan.optJSONArray("classIds");
            for (int i = 0; classIds != null && i < classIds.length(); i++) {
                if (classIds.optString(i).equals(stu.optString("classId"))) {
                    out.add(plan);
                    break;
                }
            }
        }
        out.sort((a, b) -> b.optString("startTime").compareTo(a.optString("startTime")));
        return out;
    }

    /** The plan the app shows first: the one in progress, else the next to start, else the latest; or null. */
    public static JSONObject defaultPlan(Store store, JSONObject stu) {
        List<JSONObject> plans = plans(store, stu);
        JSONObject next = null;
        for (JSONObject plan : plans) {
            int status = practiceStatus(plan);
            if (status == 3) return plan;
            if (status == 2) next = plan; // the list runs latest first, so the last seen starts soonest
        }
        if (next != null) return next;
        return plans.isEmpty() ? null : plans.get(0);
    }

    /** The plan visible to the student with this id, or null. */
    public static JSONObject plan(Store store, JSONObject stu, String planId) {
        for (JSONObject plan : plans(store, stu)) {
            if (plan.optString("planId").equals(planId)) return plan;
        }
        return null;
    }

    /** 0 no plan, 2 not started, 3 in progress (the last day included), 4 finished. */
    public static int practiceStatus(JSONObject plan) {
        if (plan == null) return 0;
        long now = System.currentTimeMillis();
        long start = Store.millis(plan.optString("startTime"));
        long end = Store.millis(plan.optString("endTime")) + 24L * 60 * 60 * 1000 - 1000;
        if (now < start) return 2;
        if (now > end) return 4;
        return 3;
    }

    /** A plan as model/PracticePlan.java parses it, with its state (practiceStatus). */
    public static JSONObject planItem(JSONObject plan) {
        JSONObject item = Store.pick(plan, "planId", "planName", "planType", "startTime", "endTime");
        Store.set(item, "startAndEndTime", plan.optString("startTime") + "~" + plan.optString("endTime"));
        Store.set(item, "practiceStatus", practiceStatus(plan));
        return item;
    }

    /**
     * The student's application (table "applications", fields as model/PracticeApply.java plus
     * stuId) for the plan: the last one not marked "canceled": true; or null.
     */
    public static JSONObject application(Store store, JSONObject stu, JSONObject plan) {
        if (plan == null) return null;
        JSONObject found = null;
        for (JSONObject app : store.where("applications", "stuId", stu.optString("stuId"))) {
            if (app.optString("planId").equals(plan.optString("planId")) && !app.optBoolean("canceled")) {
                found = app;
            }
        }
        return found;
    }

    /** The record of the given table whose idField equals the student's field of that name, or null. */
    public static JSONObject ref(Store store, JSONObject stu, String table, String idField) {
        String id = stu.optString(idField);
        return id.isEmpty() ? null : store.find(table, idField, id);
    }

    /** The UserInfo JSON of the student (data of loginStu), computed from the tables. */
    public static JSONObject userInfo(YuntuServer server, JSONObject stu, String token) {
        Store store = server.store();
        JSONObject u = Store.copy(stu);
        u.remove("password");
        Store.set(u, "userType", "student");
        Store.set(u, "session", token);
        Store.set(u, "mobile", stu.optString("phone"));
        Store.set(u, "sex", stu.optString("gender"));
        Store.set(u, "headimgurl", server.abs(stu.optString("headimgurl")));
        Store.set(u, "binding", bound(stu) ? "1" : "0");
        long birthday = Store.millis(stu.optString("birthDate"));
        Store.set(u, "birthday", birthday);
        Store.set(u, "age", birthday == 0 ? "" : String.valueOf(age(birthday)));

        // the school records only show once the school approved the binding
        JSONObject school = bound(stu) ? ref(store, stu, "schools", "schoolId") : null;
        JSONObject dep = bound(stu) ? ref(store, stu, "departments", "depId") : null;
        JSONObject major = bound(stu) ? ref(store, stu, "majors", "proId") : null;
        JSONObject grade = bound(stu) ? ref(store, stu, "grades", "gradeId") : null;
        JSONObject clazz = bound(stu) ? ref(store, stu, "classes", "classId") : null;
        Store.set(u, "schoolName", school == null ? "" : school.optString("schoolName"));
        Store.set(u, "depName", dep == null ? "" : dep.optString("depName"));
        Store.set(u, "proName", major == null ? "" : major.optString("proName"));
        Store.set(u, "professionalName", major == null ? "" : major.optString("proName"));
        Store.set(u, "grade", grade == null ? "" : grade.optString("grade"));
        Store.set(u, "className", clazz == null ? "" : clazz.optString("className"));

        List<JSONObject> plans = plans(store, stu);
        JSONArray list = new JSONArray();
        for (JSONObject p : plans) list.put(planItem(p));
        Store.set(u, "priacticeList", list);
        JSONObject plan = defaultPlan(store, stu);
        Store.set(u, "planId", plan == null ? "0" : plan.optString("planId"));
        Store.set(u, "planName", plan == null ? "" : plan.optString("planName"));
        Store.set(u, "planStartTime", plan == null ? 0 : Store.millis(plan.optString("startTime")));
        Store.set(u, "planEndTime", plan == null ? 0 : Store.millis(plan.optString("endTime")));
        Store.set(u, "practiceStatus", practiceStatus(plan));
        Store.set(u, "shouldStartTime", plan == null ? "" : plan.optString("shouldStartTime"));
        Store.set(u, "shouldEndTime", plan == null ? "" : plan.optString("shouldEndTime"));
        Store.set(u, "signRange", plan == null ? "" : plan.optString("signRange"));
        Store.set(u, "addressRange", plan == null ? "" : plan.optString("signRange"));

        JSONObject app = application(store, stu, plan);
        Store.set(u, "appId", app == null ? "0" : app.optString("appId"));
        // without an application the plan's dates (PracticeChangeActivity parses startTime as a date)
        Store.set(u, "startTime", app != null ? app.optString("startDate") : plan == null ? "" : plan.optString("startTime"));
        Store.set(u, "endTime", app != null ? app.optString("endDate") : plan == null ? "" : plan.optString("endTime"));
        Store.set(u, "detailAddress", app == null ? "" : app.optString("detailAddress"));
        Store.set(u, "companyAddresslon", app == null ? "" : app.optString("addresslon"));
        Store.set(u, "companyAddresslat", app == null ? "" : app.optString("addresslat"));

        // today's sign-in (table "signIns": stuId, date "yyyy-MM-dd", time, address, longitude, latitude)
        JSONObject today = null;
        for (JSONObject s : store.where("signIns", "stuId", stu.optString("stuId"))) {
            if (s.optString("date").equals(Store.day(0))) today = s;
        }
        Store.set(u, "signStatus", today == null ? "0" : "1");
        Store.set(u, "todaySignDate", today == null ? "" : today.optString("time"));
        Store.set(u, "todaySignAdress", today == null ? "" : today.optString("address"));
        Store.set(u, "todatSignLongitude", today == null ? "" : today.optString("longitude"));
        Store.set(u, "todatSignLatitude", today == null ? "" : today.optString("latitude"));

        // push messages not read yet (table "messagePushes": stuId, isRead "0"/"1")
        int unread = 0;
        for (JSONObject m : store.where("messagePushes", "stuId", stu.optString("stuId"))) {
            if (!"1".equals(m.optString("isRead"))) unread++;
        }
        Store.set(u, "messagePushUnReadCount", unread);
        return u;
    }

    private static int age(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }
}
