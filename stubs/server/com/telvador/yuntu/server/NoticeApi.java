/*
 * Stand-in for the app's remote service (test scope, not part of the app): notices — the list,
 * a notice's page (WebViewActivity types 1 and 3), sending a notice — and the pre-job education
 * list.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables:
 * <ul>
 * <li>"notices": noticeId, title, type (the codes of model/Notice.java, "0"…"8"), schoolId (blank:
 * for every student), userId, author, createTime ("yyyy-MM-dd[ HH:mm:ss]"), content. A student
 * sees the notices for every student and, once bound, those of its school; newest first.</li>
 * <li>"preJobEducation": educationId, title, schId, proId (blank: every major), proName, readTime,
 * content. A bound student sees those of its school for every major or its own.</li>
 * <li>"preJobEducationReads": stuId, educationId — what the student has read.</li>
 * </ul>
 * Sending a notice ({@link #publish}) also leaves a push message (table
 * {@link MessageApi#MESSAGES}) for each student it reaches.
 */
public class NoticeApi implements Api {
    /** The notice page of WebViewActivity type 1 (baseUrl + this + "?noticeId=…"). */
    static final String NOTICE_PAGE = "/app/noticeService/getNoticeDetail";
    /** The questionnaire page of WebViewActivity type 3 (a notice of type "8"). */
    static final String QUESTIONNAIRE_PAGE = "/app/noticeService/getQuestionnaireDetail";
    /** Rows per page of the lists. */
    static final int PAGE_SIZE = 10;
    /** Message type of a push message about a notice. */
    static final String TYPE_NOTICE = "4";
    /** The labels of the notice type codes "0"…"8", as model/Notice.java shows them. */
    static final String[] TYPES = {"校内通知", "实习协议", "岗前培训", "系统公告", "广告", "公益活动",
            "培训通知", "公共信息", "问卷调查"};

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_NOTICE_LIST, this::noticeList);
        s.on(NOTICE_PAGE, this::noticePage);
        s.on(QUESTIONNAIRE_PAGE, this::noticePage);
        s.on(API.GET_PRE_JOB_EDUCATION_LIST, this::preJobEducationList);
    }

    /** One page (page, from 1) of the notices the student sees: data.noticeList. */
    Answer noticeList(Request r) {
        JSONObject stu = r.student();
        JSONArray list = new JSONArray();
        for (JSONObject n : page(notices(r.store(), stu), r.intParam("page", 1))) {
            list.put(Store.pick(n, "noticeId", "title", "type", "userId", "author", "createTime"));
        }
        JSONObject data = new JSONObject();
        Store.set(data, "noticeList", list);
        return Answer.ok(data);
    }

    /** A notice's page (noticeId) for the student of the header appBaseInfo. */
    Answer noticePage(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("公告", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject notice = null;
        for (JSONObject n : notices(r.store(), stu)) {
            if (n.optString("noticeId").equals(r.param("noticeId", ""))) notice = n;
        }
        if (notice == null) return Answer.page("公告", "<p class=\"note\">该公告不存在或已删除</p>");
        String meta = "【" + typeLabel(notice.optString("type")) + "】 " + notice.optString("author")
                + " " + notice.optString("createTime");
        return Answer.page(notice.optString("title"), "<p class=\"note\">" + Answer.esc(meta) + "</p>\n<p>"
                + Answer.esc(notice.optString("content")).replace("\n", "<br>") + "</p>");
    }

    /** One page (pageIndex, from 1) of the student's pre-job education: data.prejobEducationList. */
    Answer preJobEducationList(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> items = new ArrayList<>();
        if (Students.bound(stu)) {
            for (JSONObject e : r.store().where("preJobEducation", "schId", stu.optString("schoolId"))) {
                String proId = e.optString("proId");
                if (proId.isEmpty() || proId.equals(stu.optString("proId"))) items.add(e);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : page(items, r.intParam("pageIndex", 1))) {
            JSONObject item = Store.pick(e, "educationId", "title", "content", "readTime", "schId", "proId", "proName");
            Store.set(item, "readStatus", read(r.store(), stu, e) ? "已学习" : "未学习");
            list.put(item);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "prejobEducationList", list);
        return Answer.ok(data);
    }

    // ---- rules

    /**
     * Sends a notice: stores it with the current time (and the next noticeId) and leaves a push
     * message for each student it reaches. Answers the stored notice.
     */
    public static JSONObject publish(Store store, JSONObject notice) {
        Store.set(notice, "createTime", MessageApi.now());
        store.insert("notices", "noticeId", notice);
        for (JSONObject stu : store.table("students")) {
            if (!visible(notice, stu)) continue;
            JSONObject msg = new JSONObject();
            Store.set(msg, "stuId", stu.optString("stuId"));
            Store.set(msg, "theme", notice.optString("title"));
            Store.set(msg, "msgContent", "【" + typeLabel(notice.optString("type")) + "】" + notice.optString("title")
                    + "：" + notice.optString("content"));
            Store.set(msg, "type", TYPE_NOTICE);
            Store.set(msg, "isRead", "0");
            Store.set(msg, "createTime", notice.optString("createTime"));
            Store.set(msg, "messagePersonPhoto", "");
            store.insert(MessageApi.MESSAGES, "msgId", msg);
        }
        return notice;
    }

    /** The notices the student sees, newest first. */
    static List<JSONObject> notices(Store store, JSONObject stu) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : store.table("notices")) {
            if (visible(n, stu)) out.add(n);
        }
        out.sort((a, b) -> {
            int c = Long.compare(MessageApi.millis(b), MessageApi.millis(a));
            return c != 0 ? c : Long.compare(number(b, "noticeId"), number(a, "noticeId"));
        });
        return out;
    }

    /** A notice for every student, or one of the school the student is bound to. */
    static boolean visible(JSONObject notice, JSONObject stu) {
        String school = notice.optString("schoolId");
        return school.isEmpty() || Students.bound(stu) && school.equals(stu.optString("schoolId"));
    }

    /** The label of a notice type code; "" for an unknown code. */
    static String typeLabel(String code) {
        try {
            return TYPES[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Page n (from 1; below 1 counts as 1) of PAGE_SIZE rows; past the end an empty list. */
    static List<JSONObject> page(List<JSONObject> rows, int n) {
        int from = (Math.max(1, n) - 1) * PAGE_SIZE;
        if (from >= rows.size()) return new ArrayList<>();
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    static long number(JSONObject record, String field) {
        try {
            return Long.parseLong(record.optString(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean read(Store store, JSONObject stu, JSONObject education) {
        for (JSONObject r : store.where("preJobEducationReads", "stuId", stu.optString("stuId"))) {
            if (r.optString("educationId").equals(education.optString("educationId"))) return true;
        }
        return false;
    }
}
