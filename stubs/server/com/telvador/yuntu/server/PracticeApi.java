/*
 * Stand-in for the app's remote service (test scope, not part of the app): the internship
 * application — the pickers' lists (enterprises, regions, industries, job types), adding an
 * enterprise, applying, editing, changing and cancelling an application, the records of a plan,
 * and the record pages WebViewActivity (type 5) loads.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: "applications" (the fields of model/PracticeApply.java, dates as "yyyy-MM-dd", plus
 * stuId, canceled, createTime) and "applicationChanges" (changeId, appId, newAppId, stuId, planId,
 * changeType "0" time / "1" address / "2" job / "3" company, reason, before, after, createTime).
 * The service has no school side that approves a change, so a change takes effect when it is
 * submitted and stays on record.
 *
 * An application's state (field "status", the codes model/PracticeRecord.java names): "0" waiting
 * to start, "1" in progress, "2" ended, "3" cancelled — worked out from its dates and today.
 */
public class PracticeApi implements Api {
    /** The record page of WebViewActivity type 5 (baseUrl + this + "?app_id=…"). */
    static final String RECORD_PAGE = "/app/practiceRecordAppService/getRecord";
    /** The page of the application's details, linked from the record page. */
    static final String RECORD_INFO_PAGE = "/app/practiceRecordAppService/getRecordBaseInfos";
    static final int PAGE_SIZE = 10;
    /** The enterprise types by id, as model/CompanyType.java lists them. */
    static final String[] ENTERPRISE_TYPES = {"", "私营", "国有", "股份制", "外商独资/办事处", "中外合资/合作",
            "上市公司", "事业单位", "政府机关", "非营利机构", "个人企业"};
    static final String[] CHANGE_TYPES = {"变更时间", "变更地址", "变更岗位", "变更企业"};
    static final String[] STATES = {"等待开始", "实习进行中", "实习结束", "已取消"};
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_ENTERPRISE_LIST, this::enterpriseList);
        s.on(API.ADD_ENTERPRISE_APP, this::addEnterprise);
        s.on(API.GET_PROVINCE, this::regionList);
        s.on(API.GET_INDERSTRY_LIST, this::industryList);
        s.on(API.GET_DREAM_JOB_LIST, this::jobTypeList);
        s.on(API.ADD_PRACTICE_APP, this::apply);
        s.on(API.TO_UPD_PRACTICE_APPLICATION, this::toUpdate);
        s.on(API.UPD_PRACTICE_APPLICATION, this::update);
        s.on(API.SUBMIT_APPLICATION_CHANGE, this::submitChange);
        s.on(API.CHANGE_CURRENT_PRACTICE_DATE, this::currentDates);
        s.on(API.CHANGE_CURRENT_PRACTICE_DATE_SAVE, this::saveDates);
        s.on(API.CANCEL_APP, this::cancel);
        s.on(API.CANCEL_PRACTICE_APPLICATION, this::cancel);
        s.on(API.GET_RECORD_LIST, this::recordList);
        s.on(RECORD_PAGE, this::recordPage);
        s.on(RECORD_INFO_PAGE, this::recordInfoPage);
    }

    // ---- the pickers' lists

    /** Every enterprise (seed ones and those added), as model/Company.java parses them. */
    Answer enterpriseList(Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject e : r.store().table("enterprises")) {
            list.put(Store.pick(e, "enpId", "enpName", "enpIndustry", "enpProperty", "province", "city", "enpAddress"));
        }
        return Answer.ok(data("enterpriseList", list));
    }

    /** The region tree, flat (provinces have parentId "0"), as model/Region.java parses it. */
    Answer regionList(Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject region : r.store().table("regions")) {
            list.put(Store.pick(region, "regionId", "regionName", "parentId"));
        }
        return Answer.ok(data("regionList", list));
    }

    /** The industries, two levels, as model/Industry.java parses them. */
    Answer industryList(Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject i : r.store().table("industries")) list.put(Store.pick(i, "typeId", "typeName", "parentId"));
        return Answer.ok(data("professionTypeList", list));
    }

    /** The job types, three levels, as model/WantJob.java parses them. */
    Answer jobTypeList(Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject j : r.store().table("jobTypes")) list.put(Store.pick(j, "jobTypeId", "jobTypeName", "parentId"));
        return Answer.ok(data("jobTypeList", list));
    }

    /** A new enterprise (AddCompanyActivity); answers its enterpriseId and enterpriseName. */
    Answer addEnterprise(Request r) {
        JSONObject stu = r.student();
        String name = r.required("enterpriseName", "请填写企业名称").trim();
        String type = r.required("enterpriseType", "请选择企业性质");
        String largeId = r.required("largeInderstyId", "请选择所属行业");
        String proId = r.required("proId", "请选择企业所在地区");
        String province = r.required("province", "请选择企业所在地区");
        String cityId = r.required("cityId", "请选择企业所在地区");
        String city = r.required("city", "请选择企业所在地区");
        String address = r.required("address", "详情地址为空");
        String phone = r.param("contactPhone", "");
        String email = r.param("email", "");
        if (!phone.isEmpty() && !MOBILE.matcher(phone).matches()) throw new Fail("企业联系人电话格式不正确");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) throw new Fail("企业联系人邮箱格式不正确");
        if (r.store().find("enterprises", "enpName", name) != null) throw new Fail("该企业已存在，请在实习企业中选择");
        int typeIndex = number(type);
        if (typeIndex <= 0 || typeIndex >= ENTERPRISE_TYPES.length) throw new Fail("企业性质不正确");
        String smallId = r.param("smallInderstyId", "");
        JSONObject e = new JSONObject();
        Store.set(e, "enpName", name);
        Store.set(e, "enterpriseCode", r.param("enterpriseCode", ""));
        Store.set(e, "industryId", smallId.isEmpty() ? largeId : smallId);
        Store.set(e, "enpIndustry", r.param("smallIndersty", r.param("largeIndersty", "")));
        Store.set(e, "enpPropertyId", type);
        Store.set(e, "enpProperty", ENTERPRISE_TYPES[typeIndex]);
        Store.set(e, "enpScale", "");
        Store.set(e, "proId", proId);
        Store.set(e, "province", province);
        Store.set(e, "cityId", cityId);
        Store.set(e, "city", city);
        Store.set(e, "enpAddress", address.startsWith(province) ? address : province + (city.equals(province) ? "" : city) + address);
        Store.set(e, "enpProfile", r.param("profile", ""));
        Store.set(e, "contact", r.param("contact", ""));
        Store.set(e, "enpPhone", phone);
        Store.set(e, "email", email);
        Store.set(e, "addedBy", stu.optString("stuId"));
        r.store().insert("enterprises", "enpId", e);
        JSONObject out = new JSONObject();
        Store.set(out, "enterpriseId", e.optString("enpId"));
        Store.set(out, "enterpriseName", name);
        return Answer.ok("企业已添加", out);
    }

    // ---- applications

    /** A new application to the student's current plan (ApplyPracticeActivity). */
    Answer apply(Request r) {
        JSONObject stu = r.student();
        JSONObject plan = Students.defaultPlan(r.store(), stu);
        if (plan == null) throw new Fail("当前无实习计划");
        if (Students.practiceStatus(plan) == 4) throw new Fail("实习计划已结束，不能申请实习");
        JSONObject current = Students.application(r.store(), stu, plan);
        if (current != null && isActive(current)) {
            throw new Fail("您已提交过本实习计划的实习申请，如需调整请修改或变更实习");
        }
        JSONObject app = new JSONObject();
        Store.set(app, "stuId", stu.optString("stuId"));
        Store.set(app, "planId", plan.optString("planId"));
        fill(r, app, true);
        checkDates(plan, app.optString("startDate"), app.optString("endDate"));
        Store.set(app, "canceled", false);
        Store.set(app, "createTime", now());
        state(app);
        r.store().insert("applications", "appId", app);
        r.server.log("实习申请 " + stu.optString("stuId") + " -> " + app.optString("enpName") + " appId " + app.optString("appId"));
        return Answer.ok("实习申请已提交", Store.pick(app, "appId"));
    }

    /** The application to edit (id; blank = the current one), dates as epoch milliseconds. */
    Answer toUpdate(Request r) {
        JSONObject app = own(r, r.param("id", ""));
        JSONObject out = Store.pick(app, "status", "appId", "planId", "enpId", "enpName", "jobName",
                "jobLargeTypeId", "jobMiddleTypeId", "jobSmallTypeId", "jobDuty", "proId", "province", "city",
                "cityId", "detailAddress", "addresslon", "addresslat", "salary", "enpTeacher", "enpTeacherTel");
        Store.set(out, "status", state(app));
        Store.set(out, "startDate", String.valueOf(Store.millis(app.optString("startDate"))));
        Store.set(out, "endDate", String.valueOf(Store.millis(app.optString("endDate"))));
        return Answer.ok(out);
    }

    /** Saves an edited application (home/EditPracticeActivity); once started its start date stays. */
    Answer update(Request r) {
        JSONObject app = own(r, r.param("id", ""));
        String status = state(app);
        if ("3".equals(status)) throw new Fail("该实习申请已取消");
        if ("2".equals(status)) throw new Fail("该实习已结束，不能修改");
        JSONObject edited = Store.copy(app);
        fill(r, edited, true);
        if ("1".equals(status) && !edited.optString("startDate").equals(app.optString("startDate"))) {
            throw new Fail("实习已开始，不能修改开始日期");
        }
        checkDates(plan(r, app), edited.optString("startDate"), edited.optString("endDate"));
        copyInto(edited, app);
        Store.set(app, "updateTime", now());
        state(app);
        return Answer.ok("已提交修改", null);
    }

    /**
     * A change of the current application (PracticeChangeActivity): changeType "0" a new end date,
     * "1" the work address, "2" the job, "3" the company (the current application ends the day
     * before the new one starts, or is cancelled when the new one starts no later). Dates come as
     * epoch milliseconds.
     */
    Answer submitChange(Request r) {
        JSONObject stu = r.student();
        JSONObject app = current(r, stu);
        JSONObject plan = plan(r, app);
        String type = r.required("changeType", "请选择变更类型");
        int t = number(type);
        if (t < 0 || t > 3) throw new Fail("变更类型不正确");
        String before = summary(r.store(), app, t);
        JSONObject changed = Store.copy(app);
        String newAppId = "";
        if (t == 0) {
            String end = date(r.required("endDate", "请选择变更后的结束日期"));
            if (end == null) throw new Fail("结束日期不正确");
            checkDates(plan, app.optString("startDate"), end);
            Store.set(changed, "endDate", end);
            copyInto(changed, app);
        } else {
            String start = date(r.required("startDate", "请选择开始日期"));
            String end = date(r.required("endDate", "请选择结束日期"));
            if (start == null || end == null) throw new Fail("实习日期不正确");
            if (t == 3) {
                String reason = r.required("reason", "请选择变更原因");
                JSONObject next = new JSONObject();
                Store.set(next, "stuId", stu.optString("stuId"));
                Store.set(next, "planId", app.optString("planId"));
                fill(r, next, false);
                checkDates(plan, start, end);
                Store.set(next, "startDate", start);
                Store.set(next, "endDate", end);
                Store.set(next, "canceled", false);
                Store.set(next, "createTime", now());
                Store.set(next, "changeReason", reason);
                if (start.compareTo(app.optString("startDate")) <= 0) {
                    Store.set(app, "canceled", true);
                } else {
                    Store.set(app, "endDate", addDays(start, -1));
                }
                state(next);
                r.store().insert("applications", "appId", next);
                newAppId = next.optString("appId");
                changed = next;
            } else {
                fillAddress(r, changed);
                if (t == 2) fillJob(r, changed);
                checkDates(plan, start, end);
                // the application keeps its start once it has begun; the change runs from start
                if ("0".equals(state(app))) Store.set(changed, "startDate", start);
                Store.set(changed, "endDate", end);
                copyInto(changed, app);
            }
        }
        Store.set(app, "updateTime", now());
        state(app);
        JSONObject change = record(r, stu, app, type, r.param("reason", ""), before, summary(r.store(), changed, t));
        Store.set(change, "newAppId", newAppId);
        return Answer.ok("实习变更已提交", Store.pick(change, "changeId"));
    }

    /** The current application's dates (ChangePracticeActivity), as epoch milliseconds. */
    Answer currentDates(Request r) {
        JSONObject app = current(r, r.student());
        JSONObject out = Store.pick(app, "appId", "enpName", "jobName");
        Store.set(out, "startDate", Store.millis(app.optString("startDate")));
        Store.set(out, "endDate", Store.millis(app.optString("endDate")));
        return Answer.ok(out);
    }

    /** New dates of the current application, with the reason; the start only while not begun. */
    Answer saveDates(Request r) {
        JSONObject stu = r.student();
        String reason = r.required("reason", "请填写实习变更原因");
        JSONObject app = current(r, stu);
        String start = date(r.required("startDate", "请选择开始日期"));
        String end = date(r.required("endDate", "请选择结束日期"));
        if (start == null || end == null) throw new Fail("实习日期不正确");
        if (!start.equals(app.optString("startDate")) && !"0".equals(state(app))) {
            throw new Fail("实习已开始，不能修改开始日期");
        }
        checkDates(plan(r, app), start, end);
        String before = summary(r.store(), app, 0);
        Store.set(app, "startDate", start);
        Store.set(app, "endDate", end);
        Store.set(app, "updateTime", now());
        state(app);
        record(r, stu, app, "0", reason, before, summary(r.store(), app, 0));
        return Answer.ok("实习时间已变更", null);
    }

    /** Cancels an application that has not started (id; blank = the current one). */
    Answer cancel(Request r) {
        JSONObject app = own(r, r.param("id", ""));
        String status = state(app);
        if ("3".equals(status)) throw new Fail("该实习申请已取消");
        if (!"0".equals(status)) throw new Fail("实习已开始，不能取消申请，如需调整请提交实习变更");
        Store.set(app, "canceled", true);
        Store.set(app, "cancelTime", now());
        state(app);
        return Answer.ok("取消成功", null);
    }

    // ---- records

    /** The student's applications to the plan (planId; blank or "0" = the current plan), newest first, paged. */
    Answer recordList(Request r) {
        JSONObject stu = r.student();
        String planId = r.param("planId", "0");
        JSONObject plan = "0".equals(planId) ? Students.defaultPlan(r.store(), stu)
                : Students.plan(r.store(), stu, planId);
        List<JSONObject> apps = new ArrayList<>();
        if (plan != null) {
            for (JSONObject app : r.store().where("applications", "stuId", stu.optString("stuId"))) {
                if (app.optString("planId").equals(plan.optString("planId"))) apps.add(app);
            }
        }
        Collections.reverse(apps);
        int page = Math.max(1, r.intParam("pageIndex", 1));
        JSONObject data = new JSONObject();
        Store.set(data, "total", apps.size());
        int from = (page - 1) * PAGE_SIZE;
        if (from < apps.size()) {
            JSONArray list = new JSONArray();
            for (JSONObject app : apps.subList(from, Math.min(apps.size(), from + PAGE_SIZE))) {
                list.put(recordItem(app));
            }
            // an empty page leaves RecordList out: PracticeRecordActivity then ends paging
            Store.set(data, "RecordList", list);
        }
        return Answer.ok(data);
    }

    /** An application as model/PracticeRecord.java parses it. */
    static JSONObject recordItem(JSONObject app) {
        String status = state(app);
        JSONObject item = new JSONObject();
        String days = String.valueOf(days(app.optString("startDate"), app.optString("endDate")));
        Store.set(item, "enp_name", app.optString("enpName"));
        Store.set(item, "practice_date", app.optString("startDate") + "至" + app.optString("endDate"));
        Store.set(item, "days", days);
        Store.set(item, "status", status);
        Store.set(item, "pre_name", app.optString("jobName"));
        Store.set(item, "app_id", app.optString("appId"));
        Store.set(item, "appId", app.optString("appId"));
        Store.set(item, "planId", app.optString("planId"));
        Store.set(item, "enterpriseId", app.optString("enpId"));
        Store.set(item, "enterpriseName", app.optString("enpName"));
        Store.set(item, "jobName", app.optString("jobName"));
        Store.set(item, "startTime", app.optString("startDate"));
        Store.set(item, "endTime", app.optString("endDate"));
        Store.set(item, "intervalDay", days);
        Store.set(item, "appraiseId", "");
        // what the row offers: "0" edit (not started), "1" change (in progress), "3" appraise (ended)
        Store.set(item, "practiceStatus", "0".equals(status) ? "0" : "1".equals(status) ? "1" : "2".equals(status) ? "3" : "2");
        Store.set(item, "canChangeTime", "0");
        Store.set(item, "canAppraiseEnterprise", "0");
        return item;
    }

    /** The record page (WebViewActivity type 5): the application, its changes, and its actions. */
    Answer recordPage(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("实习详情", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject app = findOwn(r.store(), stu, r.param("app_id", ""));
        if (app == null) return Answer.page("实习详情", "<p class=\"note\">该实习记录不存在</p>");
        String status = state(app);
        StringBuilder b = new StringBuilder("<table>");
        row(b, "实习企业", app.optString("enpName"));
        row(b, "实习岗位", app.optString("jobName"));
        row(b, "实习时间", app.optString("startDate") + "至" + app.optString("endDate")
                + "（共" + days(app.optString("startDate"), app.optString("endDate")) + "天）");
        row(b, "工作地址", place(app));
        row(b, "状态", STATES[number(status)]);
        b.append("</table>");
        b.append("<p><a href=\"").append(Answer.esc(r.server.abs(RECORD_INFO_PAGE + "?app_id=" + app.optString("appId"))))
                .append("\">查看实习信息详情</a></p>");
        if ("0".equals(status)) {
            b.append("<p><a href=\"edit://\">修改实习申请</a>　<a href=\"cancel://\">取消实习申请</a></p>");
        }
        List<JSONObject> changes = r.store().where("applicationChanges", "appId", app.optString("appId"));
        for (JSONObject c : r.store().where("applicationChanges", "newAppId", app.optString("appId"))) changes.add(c);
        if (!changes.isEmpty()) {
            b.append("<h2 style=\"font-size:16px\">变更记录</h2><table>");
            for (JSONObject c : changes) {
                row(b, c.optString("createTime") + " " + CHANGE_TYPES[number(c.optString("changeType"))],
                        c.optString("before") + " → " + c.optString("after")
                                + (c.optString("reason").isEmpty() ? "" : "（" + c.optString("reason") + "）"));
            }
            b.append("</table>");
        }
        return Answer.page("实习详情", b.toString());
    }

    /** Every field of the application (the page the record page links to). */
    Answer recordInfoPage(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("实习信息详情", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject app = findOwn(r.store(), stu, r.param("app_id", ""));
        if (app == null) return Answer.page("实习信息详情", "<p class=\"note\">该实习记录不存在</p>");
        StringBuilder b = new StringBuilder("<table>");
        row(b, "实习企业", app.optString("enpName"));
        row(b, "岗位名称", app.optString("jobName"));
        row(b, "岗位类别", jobTypeName(r.store(), app));
        row(b, "岗位职责", app.optString("jobDuty"));
        row(b, "工作地区", app.optString("province") + app.optString("city"));
        row(b, "详细地址", app.optString("detailAddress"));
        row(b, "坐标", app.optString("addresslat") + "," + app.optString("addresslon"));
        row(b, "开始日期", app.optString("startDate"));
        row(b, "结束日期", app.optString("endDate"));
        row(b, "实习薪资", app.optString("salary"));
        row(b, "企业指导老师", app.optString("enpTeacher"));
        row(b, "指导老师电话", app.optString("enpTeacherTel"));
        b.append("</table>");
        return Answer.page("实习信息详情", b.toString());
    }

    // ---- helpers

    /**
     * Reads the application fields of the form into app (enterprise, job, address), checking the
     * required ones; with dates (apply and edit) also startDate and endDate.
     */
    private static void fill(Request r, JSONObject app, boolean withDates) {
        JSONObject enterprise = enterprise(r);
        fillJob(r, app);
        fillAddress(r, app);
        Store.set(app, "enpId", enterprise.optString("enpId"));
        Store.set(app, "enpName", enterprise.optString("enpName"));
        if (withDates) {
            String start = date(r.required("startDate", "请选择实习开始日期"));
            String end = date(r.required("endDate", "请选择实习结束日期"));
            if (start == null || end == null) throw new Fail("实习日期不正确");
            Store.set(app, "startDate", start);
            Store.set(app, "endDate", end);
        }
    }

    /** The job fields: name and type required, the teacher's phone checked when given. */
    private static void fillJob(Request r, JSONObject app) {
        String jobName = r.required("jobName", "请填写岗位名称");
        String large = r.required("jobLargeTypeId", "请选择岗位类别");
        if (r.store().find("jobTypes", "jobTypeId", large) == null) throw new Fail("岗位类别不正确");
        String salary = r.required("salary", "请填写实习薪资");
        String tel = r.param("enpTeacherTel", "");
        if (!tel.isEmpty() && !MOBILE.matcher(tel).matches()) throw new Fail("指导老师电话格式不正确");
        Store.set(app, "jobName", jobName);
        Store.set(app, "jobLargeTypeId", large);
        Store.set(app, "jobMiddleTypeId", r.param("jobMiddleTypeId", "0"));
        Store.set(app, "jobSmallTypeId", r.param("jobSmallTypeId", "0"));
        Store.set(app, "jobDuty", r.param("jobDuty", ""));
        Store.set(app, "salary", salary);
        Store.set(app, "enpTeacher", r.param("enpTeacher", ""));
        Store.set(app, "enpTeacherTel", tel);
    }

    /** The work place: region and detail address required, the coordinates as sent. */
    private static void fillAddress(Request r, JSONObject app) {
        Store.set(app, "province", r.required("province", "请选择工作地区"));
        Store.set(app, "city", r.required("city", "请选择工作地区"));
        Store.set(app, "detailAddress", r.required("address", "请填写详细地址"));
        Store.set(app, "proId", r.param("proId", ""));
        Store.set(app, "cityId", r.param("cityId", ""));
        Store.set(app, "addresslon", r.param("addresslon", "0"));
        Store.set(app, "addresslat", r.param("addresslat", "0"));
    }

    private static JSONObject enterprise(Request r) {
        String id = r.required("enterpriseId", "请选择实习企业");
        JSONObject enterprise = r.store().find("enterprises", "enpId", id);
        if (enterprise == null) throw new Fail("实习企业不存在，请重新选择");
        return enterprise;
    }

    /** Refuses dates outside the plan or an end before the start. */
    private static void checkDates(JSONObject plan, String start, String end) {
        if (plan == null) throw new Fail("当前无实习计划");
        String planStart = plan.optString("startTime");
        String planEnd = plan.optString("endTime");
        if (start.compareTo(planStart) < 0) throw new Fail("实习开始日期不能早于实习计划开始日期" + planStart);
        if (end.compareTo(planEnd) > 0) throw new Fail("实习结束日期不能晚于实习计划结束日期" + planEnd);
        if (end.compareTo(start) < 0) throw new Fail("实习结束日期不能早于开始日期");
    }

    /** The student's own application with this id (blank or "0" = the current one); a Fail when none. */
    private static JSONObject own(Request r, String id) {
        JSONObject stu = r.student();
        JSONObject app = findOwn(r.store(), stu, id);
        if (app == null) throw new Fail("实习申请不存在");
        return app;
    }

    private static JSONObject findOwn(Store store, JSONObject stu, String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return Students.application(store, stu, Students.defaultPlan(store, stu));
        }
        JSONObject app = store.find("applications", "appId", id);
        return app != null && app.optString("stuId").equals(stu.optString("stuId")) ? app : null;
    }

    /** The application of the current plan that is waiting or in progress; a Fail when none. */
    private static JSONObject current(Request r, JSONObject stu) {
        JSONObject app = Students.application(r.store(), stu, Students.defaultPlan(r.store(), stu));
        if (app == null || !isActive(app)) throw new Fail("您还没有进行中的实习申请");
        return app;
    }

    private static JSONObject plan(Request r, JSONObject app) {
        return r.store().find("practicePlans", "planId", app.optString("planId"));
    }

    private static boolean isActive(JSONObject app) {
        String status = state(app);
        return "0".equals(status) || "1".equals(status);
    }

    /** Works out the application's state from its dates and today, keeps it in "status", and answers it. */
    static String state(JSONObject app) {
        String today = Store.day(0);
        String status;
        if (app.optBoolean("canceled")) status = "3";
        else if (today.compareTo(app.optString("startDate")) < 0) status = "0";
        else if (today.compareTo(app.optString("endDate")) > 0) status = "2";
        else status = "1";
        Store.set(app, "status", status);
        return status;
    }

    private static JSONObject record(Request r, JSONObject stu, JSONObject app, String type, String reason,
                                     String before, String after) {
        JSONObject change = new JSONObject();
        Store.set(change, "appId", app.optString("appId"));
        Store.set(change, "stuId", stu.optString("stuId"));
        Store.set(change, "planId", app.optString("planId"));
        Store.set(change, "changeType", type);
        Store.set(change, "reason", reason);
        Store.set(change, "before", before);
        Store.set(change, "after", after);
        Store.set(change, "createTime", now());
        return r.store().insert("applicationChanges", "changeId", change);
    }

    /** What a change of this type changes, as text. */
    private static String summary(Store store, JSONObject app, int type) {
        String dates = app.optString("startDate") + "至" + app.optString("endDate");
        switch (type) {
            case 1: return place(app) + " " + dates;
            case 2: return app.optString("jobName") + "（" + jobTypeName(store, app) + "） " + dates;
            case 3: return app.optString("enpName") + " " + app.optString("jobName") + " " + dates;
            default: return dates;
        }
    }

    private static String place(JSONObject app) {
        String city = app.optString("city");
        return app.optString("province") + (city.equals(app.optString("province")) ? "" : city)
                + app.optString("detailAddress");
    }

    private static String jobTypeName(Store store, JSONObject app) {
        for (String f : new String[]{"jobSmallTypeId", "jobMiddleTypeId", "jobLargeTypeId"}) {
            JSONObject t = store.find("jobTypes", "jobTypeId", app.optString(f));
            if (t != null) return t.optString("jobTypeName");
        }
        return "";
    }

    /**
     * A date sent as "yyyy-M-d" (the app's pickers) or "yyyy-MM-dd", or as epoch milliseconds, as
     * "yyyy-MM-dd"; null when it is neither.
     */
    static String date(String value) {
        if (value == null) return null;
        String v = value.trim();
        if (v.matches("\\d{9,}")) return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(v)));
        if (!v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return null;
        long millis = Store.millis(v);
        return millis == 0 ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String addDays(String day, int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Store.millis(day) + days * 24L * 60 * 60 * 1000 + 60 * 60 * 1000));
    }

    /** Days from start to end, both included. */
    static long days(String start, String end) {
        long a = Store.millis(start);
        long b = Store.millis(end);
        if (a == 0 || b == 0 || b < a) return 0;
        return Math.round((b - a) / (24.0 * 60 * 60 * 1000)) + 1;
    }

    private static void copyInto(JSONObject from, JSONObject to) {
        JSONObject copy = Store.copy(from);
        java.util.Iterator<String> keys = copy.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Store.set(to, k, copy.opt(k));
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject();
        Store.set(data, key, value);
        return data;
    }

    private static void row(StringBuilder b, String label, String value) {
        b.append("<tr><td>").append(Answer.esc(label)).append("</td><td>")
                .append(Answer.esc(value)).append("</td></tr>");
    }
}
