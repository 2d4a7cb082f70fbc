/*
 * Stand-in for the app's remote service (test scope, not part of the app): the internship
 * reports (weekly reports) — list, delete, the weeks already written, write and edit with
 * pictures, save or submit, the report's page, and the reports with tasks set by the school.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table "internshipReports": isrId, stuId, planId, type ("0" day, "1" week, "2" month),
 * startTime, endTime ("yyyy-MM-dd"), content (work done), summary, pictures (slots, see
 * SummaryApi.slots), subStatus ("0" saved, "1" submitted, "2" reviewed), schTeaRemark,
 * evaluateGrade, updateTime. A report the school set tasks for also has "tasks":
 * [{taskId, taskTitle, taskContent, taskComplete}]; the app shows those on its task screen.
 * A seed record's "weeksFromThisWeek": n puts it in the week (Monday to Sunday) n weeks from the
 * current one.
 * <p>
 * The rules: one report per student, type and start day; a saved report can be changed,
 * submitted or deleted; a submitted one can be changed and submitted again but not saved back
 * nor deleted; a reviewed one is final. Only a report whose days lie inside one of the
 * student's practice plans can be submitted; others can only be saved.
 */
public class WeeklyApi implements Api {

    @Override
    public void register(YuntuServer s) {
        for (JSONObject report : s.store().table("internshipReports")) {
            if (report.has("weeksFromThisWeek")) {
                Calendar monday = monday();
                monday.add(Calendar.DAY_OF_MONTH, 7 * report.optInt("weeksFromThisWeek"));
                Store.set(report, "startTime", format(monday));
                monday.add(Calendar.DAY_OF_MONTH, 6);
                Store.set(report, "endTime", format(monday));
                report.remove("weeksFromThisWeek");
            }
        }
        s.on(API.GET_MYREPORT, this::list);
        s.on(API.DEL_INTERNSHIP_REPORT_APP, this::delete);
        s.on(API.GET_OLD_INTERNSHIP_REPORT_LIST, this::written);
        s.on(API.GO_EDIT_INTERNSHIP_REPORT_APP, this::toEdit);
        s.on(API.SAVE_OR_SUBMIT_PRACTICE_SUM, this::saveOrSubmit);
        s.on(API.DETAIL_SUBMIT_INTERN_SHIP, this::submit);
        s.on(API.GO_EDIT_INTERNSHIP_REPORT_DETAILS, this::page);
        s.on(API.GET_MYREPORTDETAIL, this::taskDetail);
        s.on(API.WRITE_TASK, this::writeTask);
    }

    /**
     * The student's reports of a type (default "1") and plan (blank = every plan), latest first,
     * pageIndex (from 1). A report with tasks also carries reportId, for the task screen.
     */
    Answer list(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "1");
        String planId = r.param("planId", "");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject report : r.store().where("internshipReports", "stuId", stu.optString("stuId"))) {
            if (report.optString("type").equals(type)
                    && (planId.isEmpty() || report.optString("planId").equals(planId))) {
                mine.add(report);
            }
        }
        mine.sort((a, b) -> b.optString("startTime").compareTo(a.optString("startTime")));
        JSONArray rows = new JSONArray();
        for (JSONObject report : SummaryApi.page(mine, r.intParam("pageIndex", 1))) {
            JSONObject row = Store.pick(report, "isrId", "type", "subStatus", "content");
            Store.set(row, "reportId", report.has("tasks") ? report.optString("isrId") : "");
            Store.set(row, "start_time", report.optString("startTime"));
            Store.set(row, "end_time", report.optString("endTime"));
            Store.set(row, "status", SummaryApi.statusText(report.optString("subStatus")));
            Store.set(row, "description", report.optString("summary"));
            JSONObject plan = r.store().find("practicePlans", "planId", report.optString("planId"));
            JSONObject app = Students.application(r.store(), stu, plan);
            Store.set(row, "job_name", app == null ? "" : app.optString("jobName"));
            Store.set(row, "enp_name", app == null ? "" : app.optString("enpName"));
            rows.put(row);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "internshipReportList", rows);
        return Answer.ok(data);
    }

    /** Deletes a report (id) of the student that is not submitted yet. */
    Answer delete(Request r) {
        JSONObject report = own(r, r.param("id", ""));
        if (!"0".equals(report.optString("subStatus"))) throw new Fail("已提交的周报不能删除");
        r.store().delete("internshipReports", "isrId", report.optString("isrId"));
        return Answer.ok("删除成功", null);
    }

    /** The days of the student's reports of a type (default "1"): the weeks already written. */
    Answer written(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "1");
        JSONArray rows = new JSONArray();
        for (JSONObject report : r.store().where("internshipReports", "stuId", stu.optString("stuId"))) {
            if (!report.optString("type").equals(type)) continue;
            JSONObject row = new JSONObject();
            Store.set(row, "start_time", report.optString("startTime"));
            Store.set(row, "end_time", report.optString("endTime"));
            rows.put(row);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "internshipReportList", rows);
        return Answer.ok(data);
    }

    /** A report (id) to edit, as WeeklyWriteActivity reads it; a reviewed one can't be. */
    Answer toEdit(Request r) {
        JSONObject report = own(r, r.param("id", ""));
        if ("2".equals(report.optString("subStatus"))) throw new Fail("已批阅的周报不能修改");
        JSONObject d = Store.pick(report, "isrId", "type", "startTime", "endTime", "content", "subStatus");
        Store.set(d, "description", report.optString("summary"));
        String[] paths = report.optString("pictures").split(",");
        Store.set(d, "picUrl1", paths.length > 0 ? SummaryApi.address(r, paths[0]) : "");
        Store.set(d, "picUrl2", paths.length > 1 ? SummaryApi.address(r, paths[1]) : "");
        Store.set(d, "canEdit", "1");
        return Answer.ok(d);
    }

    /**
     * Saves (status "0") or submits (status "1") a report: the one id names, else a new one of
     * type for startTime~endTime, in the plan whose time holds those days (else the plan they
     * touch, else the current plan).
     */
    Answer saveOrSubmit(Request r) {
        JSONObject stu = r.student();
        String status = r.param("status", "");
        if (!"0".equals(status) && !"1".equals(status)) throw new Fail("提交状态不正确");
        String id = r.param("id", "");
        JSONObject report;
        if (id.isEmpty()) {
            String type = r.param("type", "1");
            String start = r.required("startTime", "请选择周报日期");
            String end = r.required("endTime", "请选择周报日期");
            if (Store.millis(start) == 0 || Store.millis(end) < Store.millis(start)) throw new Fail("周报日期不正确");
            for (JSONObject other : r.store().where("internshipReports", "stuId", stu.optString("stuId"))) {
                if (other.optString("type").equals(type) && other.optString("startTime").equals(start)) {
                    throw new Fail("该周的周报已创建，请在列表中修改");
                }
            }
            JSONObject plan = plan(r, stu, start, end);
            if (plan == null) throw new Fail("您当前没有实习计划，不能写周报");
            report = new JSONObject();
            Store.set(report, "stuId", stu.optString("stuId"));
            Store.set(report, "planId", plan.optString("planId"));
            Store.set(report, "type", type);
            Store.set(report, "startTime", start);
            Store.set(report, "endTime", end);
        } else {
            report = own(r, id);
            if ("2".equals(report.optString("subStatus"))) throw new Fail("已批阅的周报不能修改");
            if ("1".equals(report.optString("subStatus")) && "0".equals(status)) {
                throw new Fail("已提交的周报不能再保存为草稿");
            }
        }
        String content = r.param("content", "");
        String summary = r.param("summary", "");
        if (content.isEmpty()) throw new Fail("工作内容不能为空！");
        if (summary.isEmpty()) throw new Fail("工作小结不能为空！");
        if ("1".equals(status)) mustBeInPlan(r, stu, report);
        List<String> pictures = SummaryApi.slots(r, stu, r.param("pictures"), report.optString("pictures"));
        Store.set(report, "content", content);
        Store.set(report, "summary", summary);
        Store.set(report, "pictures", String.join(",", pictures));
        Store.set(report, "subStatus", status);
        Store.set(report, "updateTime", Store.day(0));
        if (id.isEmpty()) r.store().insert("internshipReports", "isrId", report);
        JSONObject data = new JSONObject();
        Store.set(data, "isrId", report.optString("isrId"));
        return Answer.ok("1".equals(status) ? "提交成功" : "保存成功", data);
    }

    /** Submits a saved report (id) from its page. */
    Answer submit(Request r) {
        JSONObject stu = r.student();
        JSONObject report = own(r, r.param("id", ""));
        if (!"0".equals(report.optString("subStatus"))) throw new Fail("该周报已提交");
        if (report.optString("content").isEmpty() || report.optString("summary").isEmpty()) {
            throw new Fail("周报内容不完整，不能提交");
        }
        mustBeInPlan(r, stu, report);
        Store.set(report, "subStatus", "1");
        Store.set(report, "updateTime", Store.day(0));
        return Answer.ok("提交成功", null);
    }

    /** A report's page (isrId); a saved one links "edit://", which submits it. */
    Answer page(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("周报", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject report = null;
        for (JSONObject x : r.store().where("internshipReports", "stuId", stu.optString("stuId"))) {
            if (x.optString("isrId").equals(r.param("isrId", ""))) report = x;
        }
        if (report == null) return Answer.page("周报", "<p class=\"note\">该周报不存在</p>");
        JSONObject plan = r.store().find("practicePlans", "planId", report.optString("planId"));
        StringBuilder b = new StringBuilder("<table>");
        SummaryApi.row(b, "实习计划", plan == null ? "" : plan.optString("planName"));
        SummaryApi.row(b, "日期", report.optString("startTime") + "~" + report.optString("endTime"));
        SummaryApi.row(b, "状态", SummaryApi.statusText(report.optString("subStatus")));
        if ("2".equals(report.optString("subStatus"))) {
            SummaryApi.row(b, "评价等级", report.optString("evaluateGrade"));
            SummaryApi.row(b, "指导老师批语", report.optString("schTeaRemark"));
        }
        b.append("</table>");
        JSONArray tasks = report.optJSONArray("tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject t = tasks.optJSONObject(i);
            SummaryApi.section(b, t.optString("taskTitle"), t.optString("taskContent"));
        }
        SummaryApi.section(b, "工作内容", report.optString("content"));
        SummaryApi.section(b, "工作小结", report.optString("summary"));
        SummaryApi.images(b, r, report.optString("pictures").split(","));
        if ("0".equals(report.optString("subStatus"))) {
            b.append("<p><a href=\"edit://\">提交周报</a></p>");
        }
        return Answer.page("周报 " + report.optString("startTime") + "~" + report.optString("endTime"), b.toString());
    }

    /** A report with tasks (id) as WeeklyDetail parses it. */
    Answer taskDetail(Request r) {
        JSONObject report = own(r, r.param("id", ""));
        String sub = report.optString("subStatus");
        JSONObject d = new JSONObject();
        Store.set(d, "weekStartAndEndtime", report.optString("startTime") + "~" + report.optString("endTime"));
        Store.set(d, "reportDate", report.optString("updateTime"));
        Store.set(d, "reportStartDate", Store.millis(report.optString("startTime")));
        Store.set(d, "reportEndDate", Store.millis(report.optString("endTime")));
        Store.set(d, "reportStatus", "0".equals(sub) ? "2" : "1");
        String[] paths = report.optString("pictures").split(",");
        for (int i = 0; i < 3; i++) {
            Store.set(d, "img" + (i + 1), i < paths.length ? SummaryApi.address(r, paths[i]) : "");
        }
        Store.set(d, "summary", report.optString("summary"));
        Store.set(d, "schTeaStatus", "2".equals(sub) ? "1" : "0");
        Store.set(d, "schTeaRemark", report.optString("schTeaRemark"));
        Store.set(d, "enpTeaStatus", "0");
        Store.set(d, "enpTeaRemark", "");
        JSONArray tasks = report.optJSONArray("tasks");
        Store.set(d, "weeklyTask", tasks == null ? new JSONArray() : tasks);
        return Answer.ok(d);
    }

    /**
     * Writes a report with tasks (id): weeklyTask is the JSON of WeeklyTaskList (summary,
     * stuTaskList: the answers by taskId; taskId "0" is a task the student added, titled
     * "任务N：title"), status "1" submits and "0" saves, image1..3 the pictures. A submit needs
     * every task answered.
     */
    Answer writeTask(Request r) {
        JSONObject stu = r.student();
        JSONObject report = own(r, r.param("id", ""));
        String status = r.param("status", "");
        if (!"0".equals(status) && !"1".equals(status)) throw new Fail("提交状态不正确");
        if ("2".equals(report.optString("subStatus"))) throw new Fail("已批阅的周报不能修改");
        if ("1".equals(report.optString("subStatus")) && "0".equals(status)) {
            throw new Fail("已提交的周报不能再保存为草稿");
        }
        JSONObject written;
        try {
            written = new JSONObject(r.required("weeklyTask", "周报内容不能为空"));
        } catch (org.json.JSONException e) {
            throw new Fail("周报内容格式不正确");
        }
        String summary = written.optString("summary");
        if (summary.trim().isEmpty()) throw new Fail("实习小结不能为空！");
        // a copy, so that a refused write leaves the stored tasks as they were
        JSONArray tasks = new JSONArray();
        JSONArray stored = report.optJSONArray("tasks");
        for (int j = 0; stored != null && j < stored.length(); j++) tasks.put(Store.copy(stored.optJSONObject(j)));
        JSONArray answers = written.optJSONArray("stuTaskList");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject a = answers.optJSONObject(i);
            String content = a.optString("taskContent");
            JSONObject task = null;
            for (int j = 0; j < tasks.length(); j++) {
                if (tasks.optJSONObject(j).optString("taskId").equals(a.optString("taskId"))) task = tasks.optJSONObject(j);
            }
            if (task == null) {
                if (!"0".equals(a.optString("taskId"))) continue;
                String title = a.optString("taskTitle");
                if (title.startsWith("任务") && title.contains("：")) title = title.substring(title.indexOf('：') + 1);
                task = new JSONObject();
                Store.set(task, "taskId", nextTaskId(r));
                Store.set(task, "taskTitle", title);
                tasks.put(task);
            }
            Store.set(task, "taskContent", content);
            Store.set(task, "taskComplete", content.trim().isEmpty() ? "0" : "1");
        }
        if ("1".equals(status)) {
            for (int j = 0; j < tasks.length(); j++) {
                if (tasks.optJSONObject(j).optString("taskContent").trim().isEmpty()) {
                    throw new Fail("请填写每项任务的完成情况");
                }
            }
            mustBeInPlan(r, stu, report);
        }
        List<String> pictures = new ArrayList<>();
        for (String name : new String[]{"image1", "image2", "image3"}) {
            pictures.add(SummaryApi.picturePath(r, stu, r.param(name, "").trim(), report.optString("pictures")));
        }
        while (!pictures.isEmpty() && pictures.get(pictures.size() - 1).isEmpty()) pictures.remove(pictures.size() - 1);
        Store.set(report, "tasks", tasks);
        Store.set(report, "summary", summary);
        Store.set(report, "pictures", String.join(",", pictures));
        Store.set(report, "subStatus", status);
        Store.set(report, "updateTime", Store.day(0));
        return Answer.ok("1".equals(status) ? "提交成功" : "保存成功", null);
    }

    // ---- helpers

    /** The student's report with this id, or a Fail. */
    private static JSONObject own(Request r, String isrId) {
        JSONObject stu = r.student();
        JSONObject report = r.store().find("internshipReports", "isrId", isrId);
        if (report == null || !report.optString("stuId").equals(stu.optString("stuId"))) {
            throw new Fail("该周报不存在");
        }
        return report;
    }

    /** The student's plan whose time holds start..end, else one it touches, else the current one. */
    private static JSONObject plan(Request r, JSONObject stu, String start, String end) {
        JSONObject touching = null;
        for (JSONObject plan : Students.plans(r.store(), stu)) {
            if (holds(plan, start, end)) return plan;
            if (plan.optString("startTime").compareTo(end) <= 0 && plan.optString("endTime").compareTo(start) >= 0) {
                touching = plan;
            }
        }
        return touching != null ? touching : Students.defaultPlan(r.store(), stu);
    }

    private static boolean holds(JSONObject plan, String start, String end) {
        return plan != null && plan.optString("startTime").compareTo(start) <= 0
                && end.compareTo(plan.optString("endTime")) <= 0;
    }

    private static void mustBeInPlan(Request r, JSONObject stu, JSONObject report) {
        JSONObject plan = Students.plan(r.store(), stu, report.optString("planId"));
        if (!holds(plan, report.optString("startTime"), report.optString("endTime"))) {
            throw new Fail("周报日期不在实习计划时间内，只能保存，不能提交");
        }
    }

    private static String nextTaskId(Request r) {
        long max = 0;
        for (JSONObject report : r.store().table("internshipReports")) {
            JSONArray tasks = report.optJSONArray("tasks");
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                try {
                    max = Math.max(max, Long.parseLong(tasks.optJSONObject(i).optString("taskId")));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** Monday of the current week, at midnight. */
    private static Calendar monday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 … Sunday 6
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
