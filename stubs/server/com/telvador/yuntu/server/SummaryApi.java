/*
 * Stand-in for the app's remote service (test scope, not part of the app): the internship
 * summaries — list, detail, delete, the draft to write, save or submit, the reviewed summary's
 * page — and the pictures that summaries and reports carry.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table "practiceSummaries": summId, stuId, planId, theme, enpIntroduction, jobIntroduction,
 * practiceProcess, suggest, summary (the body), pictures (three slots, see {@link #slots}),
 * status ("0" saved, "1" submitted, "2" reviewed), teacherComments, evaluateGrade, updateTime.
 * A student has at most one summary per practice plan. A saved summary can be changed, submitted
 * or deleted; a submitted one can still be changed and submitted again, but not saved back nor
 * deleted; a reviewed one is final.
 * <p>
 * Table "reportPictures": picId, stuId, data (the picture's bytes as Base64). Pictures arrive as
 * the app sends them — "[p1, p2, p3]" (Arrays.toString of the slots), each a Base64 JPEG, a
 * picture address this service gave out, or blank — and are answered as absolute addresses of
 * {@link #PICTURE}.
 */
public class SummaryApi implements Api {
    /** A stored picture: PICTURE + "?picId=n". */
    static final String PICTURE = "/app/images/reportPicture";
    static final int PAGE_SIZE = 10;

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_PRACTICE_SUMM_LIST, this::list);
        s.on(API.GET_PRACTICE_SUMM_DETAIL, this::detail);
        s.on(API.DEL_PRACTICE_SUMM, this::delete);
        s.on(API.TO_WRITE_PRACTICE_SUMMRY, this::toWrite);
        s.on(API.SAVE_OR_SUBMIT_PRACTICE_SUMM, this::saveOrSubmit);
        s.on(API.GET_PRACTICE_SUMM_DETAIL2, this::page);
        s.on(PICTURE, this::picture);
    }

    /** The student's summaries, latest plan first, pageIndex (from 1) of PAGE_SIZE. */
    Answer list(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> mine = new ArrayList<>(r.store().where("practiceSummaries", "stuId", stu.optString("stuId")));
        mine.sort((a, b) -> plan(r, b).optString("startTime").compareTo(plan(r, a).optString("startTime")));
        JSONArray rows = new JSONArray();
        for (JSONObject summ : page(mine, r.intParam("pageIndex", 1))) {
            JSONObject plan = plan(r, summ);
            JSONObject row = Store.pick(summ, "summId", "planId", "theme", "status");
            Store.set(row, "planStartAndEndTime", plan.optString("startTime") + "~" + plan.optString("endTime"));
            Store.set(row, "canDel", "0".equals(summ.optString("status")) ? "1" : "0");
            rows.put(row);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "practiceSummaryList", rows);
        return Answer.ok(data);
    }

    /** One of the student's summaries (summId) as PracticeSummaryDetail parses it. */
    Answer detail(Request r) {
        JSONObject summ = own(r, r.param("summId", ""));
        return Answer.ok(detailJson(r, summ));
    }

    /** Deletes a summary (id) of the student that is not submitted yet. */
    Answer delete(Request r) {
        JSONObject summ = own(r, r.param("id", ""));
        if (!"0".equals(summ.optString("status"))) throw new Fail("已提交的实习总结不能删除");
        r.store().delete("practiceSummaries", "summId", summ.optString("summId"));
        return Answer.ok("删除成功", null);
    }

    /**
     * The summary to write for a plan (planId): the student's saved draft of it, or a new one whose
     * company and job introductions come from the student's application for the plan. A plan whose
     * summary is submitted answers error 40053.
     */
    Answer toWrite(Request r) {
        JSONObject stu = r.student();
        JSONObject plan = Students.plan(r.store(), stu, r.param("planId", ""));
        if (plan == null) throw new Fail("实习计划不存在");
        JSONObject summ = ofPlan(r, stu, plan);
        if (summ != null && !"0".equals(summ.optString("status"))) {
            throw new Fail(40053, "该实习计划的总结已提交，不能重复填写");
        }
        if (summ != null) return Answer.ok(detailJson(r, summ));
        JSONObject draft = new JSONObject();
        Store.set(draft, "planId", plan.optString("planId"));
        Store.set(draft, "planName", plan.optString("planName"));
        Store.set(draft, "status", "");
        Store.set(draft, "canEdit", "1");
        Store.set(draft, "canSubmit", "1");
        JSONObject app = Students.application(r.store(), stu, plan);
        JSONObject enp = app == null ? null : r.store().find("enterprises", "enpId", app.optString("enpId"));
        Store.set(draft, "enpIntroduction", enp == null ? "" : enp.optString("enpProfile"));
        Store.set(draft, "jobIntroduction", app == null ? "" : app.optString("jobDuty"));
        return Answer.ok(draft);
    }

    /**
     * Saves (status "0") or submits (status "1") a summary: the one summId names, else a new one
     * for planId. A submit needs every part filled in.
     */
    Answer saveOrSubmit(Request r) {
        JSONObject stu = r.student();
        String status = r.param("status", "");
        if (!"0".equals(status) && !"1".equals(status)) throw new Fail("提交状态不正确");
        String summId = r.param("summId", "");
        JSONObject summ;
        if (summId.isEmpty()) {
            JSONObject plan = Students.plan(r.store(), stu, r.param("planId", ""));
            if (plan == null) throw new Fail("请选择实习计划");
            if (ofPlan(r, stu, plan) != null) throw new Fail("该实习计划已有实习总结，请在列表中修改");
            summ = new JSONObject();
            Store.set(summ, "stuId", stu.optString("stuId"));
            Store.set(summ, "planId", plan.optString("planId"));
        } else {
            summ = own(r, summId);
            if ("2".equals(summ.optString("status"))) throw new Fail("已批阅的实习总结不能修改");
            if ("1".equals(summ.optString("status")) && "0".equals(status)) {
                throw new Fail("已提交的实习总结不能再保存为草稿");
            }
        }
        String[] parts = {"theme", "enpIntroduction", "jobIntroduction", "practiceProcess", "suggest", "summary"};
        if (r.param("theme", "").isEmpty()) throw new Fail("请填写总结标题");
        if ("1".equals(status)) {
            for (String part : parts) {
                if (r.param(part, "").isEmpty()) throw new Fail("实习总结内容不完整，不能提交");
            }
        }
        List<String> pictures = slots(r, stu, r.param("pictures"), summ.optString("pictures"));
        for (String part : parts) Store.set(summ, part, r.param(part, ""));
        Store.set(summ, "pictures", String.join(",", pictures));
        Store.set(summ, "status", status);
        Store.set(summ, "updateTime", Store.day(0));
        if (summId.isEmpty()) r.store().insert("practiceSummaries", "summId", summ);
        JSONObject data = new JSONObject();
        Store.set(data, "summId", summ.optString("summId"));
        return Answer.ok("1".equals(status) ? "提交成功" : "保存成功", data);
    }

    /** The page of a summary (summId) with the teacher's comments (WebViewActivity type 8). */
    Answer page(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("实习总结", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject summ = null;
        for (JSONObject s : r.store().where("practiceSummaries", "stuId", stu.optString("stuId"))) {
            if (s.optString("summId").equals(r.param("summId", ""))) summ = s;
        }
        if (summ == null) return Answer.page("实习总结", "<p class=\"note\">该实习总结不存在</p>");
        StringBuilder b = new StringBuilder("<table>");
        row(b, "实习计划", plan(r, summ).optString("planName"));
        row(b, "状态", statusText(summ.optString("status")));
        row(b, "评价等级", summ.optString("evaluateGrade"));
        row(b, "指导老师评语", summ.optString("teacherComments"));
        b.append("</table>");
        section(b, "企业简介", summ.optString("enpIntroduction"));
        section(b, "岗位介绍", summ.optString("jobIntroduction"));
        section(b, "实习过程", summ.optString("practiceProcess"));
        section(b, "意见建议", summ.optString("suggest"));
        section(b, "总结", summ.optString("summary"));
        images(b, r, summ.optString("pictures").split(","));
        return Answer.page(summ.optString("theme"), b.toString());
    }

    /** A stored picture's bytes (picId). */
    Answer picture(Request r) {
        JSONObject pic = r.store().find("reportPictures", "picId", r.param("picId", ""));
        if (pic == null) return Answer.notFound(r.path + "?picId=" + r.param("picId", ""));
        byte[] bytes = Base64.getDecoder().decode(pic.optString("data"));
        boolean png = bytes.length > 1 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P';
        return Answer.bytes(png ? "image/png" : "image/jpeg", bytes);
    }

    // ---- shared with WeeklyApi

    /**
     * The picture slots of a request: value is "[p1, p2, …]" as the app sends it (blank, "null"
     * or "[]" = none). Each entry is stored when it is a Base64 JPEG or PNG, kept when it is the
     * address of a picture of the record's old slots (old: comma-joined), and empty when blank.
     * Answers the slots as stored paths, empty slots as "" (trailing empty slots left out).
     */
    static List<String> slots(Request r, JSONObject stu, String value, String old) {
        List<String> out = new ArrayList<>();
        String v = value == null ? "" : value.trim();
        if (v.startsWith("[") && v.endsWith("]")) v = v.substring(1, v.length() - 1);
        if (v.equals("null")) v = "";
        for (String entry : v.split(",", -1)) {
            out.add(picturePath(r, stu, entry.trim(), old == null ? "" : old));
        }
        while (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) out.remove(out.size() - 1);
        return out;
    }

    /** One picture entry as a stored path ("" for none); see slots. */
    static String picturePath(Request r, JSONObject stu, String entry, String old) {
        if (entry.isEmpty() || entry.equals("null")) return "";
        int at = entry.indexOf(PICTURE + "?picId=");
        if (at >= 0) {
            String path = entry.substring(at);
            for (String o : old.split(",")) {
                if (o.equals(path)) return path;
            }
            throw new Fail("图片不存在，请重新上传");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(entry);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式不正确，请重新上传");
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) throw new Fail("图片格式不正确，请重新上传");
        JSONObject pic = new JSONObject();
        Store.set(pic, "stuId", stu.optString("stuId"));
        Store.set(pic, "data", entry);
        r.store().insert("reportPictures", "picId", pic);
        return PICTURE + "?picId=" + pic.optString("picId");
    }

    /** A stored path as the absolute address the app shows ("" stays ""). */
    static String address(Request r, String path) {
        return r.server.abs(path);
    }

    /** The records' page of pageIndex (from 1). */
    static List<JSONObject> page(List<JSONObject> all, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static void images(StringBuilder b, Request r, String[] paths) {
        for (String p : paths) {
            if (!p.isEmpty()) {
                b.append("<p><img style=\"max-width:100%\" src=\"").append(Answer.esc(address(r, p))).append("\"></p>");
            }
        }
    }

    static void row(StringBuilder b, String label, String value) {
        b.append("<tr><td>").append(Answer.esc(label)).append("</td><td>")
                .append(Answer.esc(value)).append("</td></tr>");
    }

    static void section(StringBuilder b, String title, String text) {
        b.append("<h2 style=\"font-size:16px\">").append(Answer.esc(title)).append("</h2><p>")
                .append(Answer.esc(text).replace("\n", "<br>")).append("</p>");
    }

    static String statusText(String status) {
        switch (status) {
            case "1": return "已提交";
            case "2": return "已批阅";
            default: return "未提交";
        }
    }

    // ---- summaries

    private static JSONObject plan(Request r, JSONObject summ) {
        JSONObject plan = r.store().find("practicePlans", "planId", summ.optString("planId"));
        return plan == null ? new JSONObject() : plan;
    }

    /** The student's summary with this id, or a Fail. */
    private static JSONObject own(Request r, String summId) {
        JSONObject stu = r.student();
        JSONObject summ = r.store().find("practiceSummaries", "summId", summId);
        if (summ == null || !summ.optString("stuId").equals(stu.optString("stuId"))) {
            throw new Fail("该实习总结不存在");
        }
        return summ;
    }

    private static JSONObject ofPlan(Request r, JSONObject stu, JSONObject plan) {
        for (JSONObject s : r.store().where("practiceSummaries", "stuId", stu.optString("stuId"))) {
            if (s.optString("planId").equals(plan.optString("planId"))) return s;
        }
        return null;
    }

    /**
     * A summary as PracticeSummaryDetail parses it: pictures as addresses in their three slots
     * ("a,,c"), editable until reviewed, submittable while saved.
     */
    private static JSONObject detailJson(Request r, JSONObject summ) {
        JSONObject d = Store.pick(summ, "summId", "planId", "theme", "enpIntroduction", "jobIntroduction",
                "practiceProcess", "suggest", "summary", "status", "teacherComments", "evaluateGrade");
        Store.set(d, "planName", plan(r, summ).optString("planName"));
        String[] paths = summ.optString("pictures").split(",", -1);
        List<String> addresses = new ArrayList<>();
        for (String p : paths) addresses.add(address(r, p));
        while (addresses.size() < 3 && !summ.optString("pictures").isEmpty()) addresses.add("");
        Store.set(d, "pictures", String.join(",", addresses));
        Store.set(d, "oldePicUrl", "");
        String status = summ.optString("status");
        Store.set(d, "canEdit", "2".equals(status) ? "0" : "1");
        Store.set(d, "canSubmit", "0".equals(status) ? "1" : "0");
        return d;
    }
}
