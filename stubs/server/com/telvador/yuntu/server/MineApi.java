/*
 * Stand-in for the app's remote service (test scope, not part of the app): the "mine" area —
 * the student's profile (fields, avatar, phone change), advisers, internship company and job,
 * the job change, appraisals both ways, scores, and the uploaded pictures.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: "students" (the profile), "files" (uploaded pictures: fileId, name, contentType, data =
 * Base64; seed pictures carry color/color2 instead and are drawn), "applications" (the internship
 * applications, as model/PracticeApply.java plus stuId, jobId), "teachers" (school advisers, named
 * by a plan's teacherIds), "enterprises", "jobs", "jobChanges" (changeJob requests),
 * "enterpriseAppraises" (students' appraisals of companies), "stuAppraises" (a company's appraisal
 * of a student's internship, by appId), "scoreItems" and "scores" (a plan's score items, the
 * student's score of each).
 */
public class MineApi implements Api {
    /** An uploaded picture: FILE + "?fileId=…". */
    static final String FILE = "/app/images/upload";
    static final int PAGE_SIZE = 10;

    /** updateStuInfo's type -> the student record's field. */
    private static final String[][] STU_FIELDS = {
            {"name", "stuName"}, {"gender", "gender"}, {"nickName", "nickName"},
            {"identification", "identification"}, {"stuNum", "stuNum"},
            {"parentName", "guardianName"}, {"parentPhone", "guardianPhone"},
            {"homeAddress", "homeAddress"}};
    /** 18-digit (or old 15-digit) ID card number. */
    private static final String ID_CARD =
            "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]"
                    + "|[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}";

    @Override
    public void register(YuntuServer s) {
        s.on(API.UPDATE_STU_INFO, this::updateStuInfo);
        s.on(API.UPLOAD_STU_AVATAR, this::uploadStuAvatar);
        s.on(API.SEND_PHONE_CODE_TO_CHANGE_PHONE, this::sendPhoneCodeToChangePhone);
        s.on(API.CHANGE_PHONE_NUM, this::changePhoneNum);
        s.on(API.SENT_IDENTIFY_CODE, this::sentIdentifyCode);
        s.on(API.SAVE_NEW_PHONE, this::saveNewPhone);
        s.on(API.EDIT_PERSONAL_INFO, this::editPersonalInfo);
        s.on(API.GUIDANCE_TEACHERS, this::guidanceTeachers);
        s.on(API.GET_ENTERPRISEINFO, this::enterpriseInfo);
        s.on(API.GET_JOBINFO, this::jobInfo);
        s.on(API.GET_JOB_LIST, this::jobList);
        s.on(API.CHANGE_JOB, this::changeJob);
        s.on(API.GET_APPRAISE_LIST, this::appraiseList);
        s.on(API.ENTERPRISE_APPRAISE, this::enterpriseAppraise);
        s.on(API.SUBMIT_APPRAISE, this::submitAppraise);
        s.on(API.GET_SCORE_DETAIL, this::scoreDetail);
        s.on(FILE, this::file);
    }

    // ---- profile

    /** type (a field name, see STU_FIELDS) and content: one field of the student's profile. */
    Answer updateStuInfo(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "");
        String field = null;
        for (String[] f : STU_FIELDS) {
            if (f[0].equals(type)) field = f[1];
        }
        if (field == null) return Answer.fail("不支持的修改项");
        String content = r.param("content", "").trim();
        switch (type) {
            case "name":
                if (content.isEmpty()) return Answer.fail("姓名不能为空");
                break;
            case "gender":
                if (!content.equals("0") && !content.equals("1")) return Answer.fail("请选择性别");
                break;
            case "identification":
                if (!content.isEmpty() && !content.matches(ID_CARD)) return Answer.fail("身份证格式不正确");
                break;
            case "parentPhone":
                if (!content.isEmpty() && !isMobile(content)) return Answer.fail("家长手机格式不正确");
                break;
            default:
                break;
        }
        Store.set(stu, field, content);
        return Answer.ok("修改成功", null);
    }

    /** avatar (the picture as Base64) and fileName: the student's new avatar. */
    Answer uploadStuAvatar(Request r) {
        JSONObject stu = r.student();
        String fileId = saveImage(r.store(), stu, r.param("avatar"), r.param("fileName", "avatar.png"));
        if (fileId == null) return Answer.fail("请选择头像图片");
        Store.set(stu, "headimgurl", FILE + "?fileId=" + fileId);
        JSONObject data = new JSONObject();
        Store.set(data, "headimgurl", fileUrl(r.server, fileId));
        return Answer.ok("头像上传成功", data);
    }

    /** phone: sends a code to the new number the student wants to use. */
    Answer sendPhoneCodeToChangePhone(Request r) {
        JSONObject stu = r.student();
        String phone = mobile(r, "phone");
        freePhone(r.store(), stu, phone);
        r.server.sendCode(phone);
        return Answer.ok("验证码已发送", null);
    }

    /** phoneNumber and the code sent to it: the student's phone becomes phoneNumber. */
    Answer changePhoneNum(Request r) {
        JSONObject stu = r.student();
        String phone = mobile(r, "phoneNumber");
        String code = r.required("code", "请输入验证码");
        if (!r.server.checkCode(phone, code)) return Answer.fail("验证码不正确");
        freePhone(r.store(), stu, phone);
        Store.set(stu, "phone", phone);
        return Answer.ok("手机号修改成功", null);
    }

    /**
     * mobile: the current number, confirmed with a code before it is changed (EditTeacherNameActivity
     * compares the code it types with data.code).
     */
    Answer sentIdentifyCode(Request r) {
        JSONObject stu = r.student();
        String mobile = mobile(r, "mobile");
        if (!mobile.equals(stu.optString("phone"))) return Answer.fail("请输入当前绑定的手机号");
        String code = r.server.sendCode(mobile);
        JSONObject data = new JSONObject();
        Store.set(data, "mobile", mobile);
        Store.set(data, "code", code);
        return Answer.ok("验证码已发送", data);
    }

    /** mobile (the new number), code (sent to the current one) and password: changes the phone. */
    Answer saveNewPhone(Request r) {
        JSONObject stu = r.student();
        String password = r.required("password", "请输入原密码");
        if (!password.equals(stu.optString("password"))) return Answer.fail("原密码不正确");
        if (!r.server.checkCode(stu.optString("phone"), r.param("code"))) return Answer.fail("验证码不正确");
        String mobile = mobile(r, "mobile");
        freePhone(r.store(), stu, mobile);
        Store.set(stu, "phone", mobile);
        return Answer.ok("手机号修改成功", null);
    }

    /** type "11" (the nickname, as EditTeacherNameActivity sends it) and content. */
    Answer editPersonalInfo(Request r) {
        JSONObject stu = r.student();
        if (!"11".equals(r.param("type"))) return Answer.fail("不支持的修改项");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return Answer.fail("昵称不能为空");
        Store.set(stu, "nickName", content);
        return Answer.ok("修改成功", null);
    }

    // ---- advisers, company, job

    /**
     * The advisers of the student's internship: the school teachers of its plan (type 1) and the
     * company's adviser named in the application (type 2).
     */
    Answer guidanceTeachers(Request r) {
        JSONObject stu = r.student();
        JSONObject app = internship(r.store(), stu);
        JSONObject plan = app == null ? Students.defaultPlan(r.store(), stu)
                : Students.plan(r.store(), stu, app.optString("planId"));
        JSONArray list = new JSONArray();
        JSONArray teacherIds = plan == null ? null : plan.optJSONArray("teacherIds");
        for (int i = 0; teacherIds != null && i < teacherIds.length(); i++) {
            JSONObject t = r.store().find("teachers", "teacherId", teacherIds.optString(i));
            if (t == null) continue;
            list.put(adviser(t.optString("teacherName"), "1", t.optString("typeName", "校内指导老师"),
                    t.optString("phone"), t.optString("email"), t.optString("QQ"), t.optString("wechat"),
                    r.server.abs(t.optString("headimgurl")), t.optString("gender")));
        }
        if (app != null && !app.optString("enpTeacher").isEmpty()) {
            list.put(adviser(app.optString("enpTeacher"), "2", "企业指导老师", app.optString("enpTeacherTel"),
                    "", "", "", "", ""));
        }
        JSONObject data = new JSONObject();
        Store.set(data, "guidanceTeacher", list);
        return Answer.ok(data);
    }

    /** The company of the student's internship, its average scores, and whether I rated it. */
    Answer enterpriseInfo(Request r) {
        JSONObject stu = r.student();
        JSONObject app = internship(r.store(), stu);
        if (app == null) return Answer.fail("你还没有实习单位");
        JSONObject enp = r.store().find("enterprises", "enpId", app.optString("enpId"));
        JSONObject data = new JSONObject();
        Store.set(data, "enpName", app.optString("enpName"));
        Store.set(data, "enpAddress", app.optString("detailAddress"));
        if (enp != null) {
            for (String f : new String[]{"enpName", "enpIndustry", "enpProperty", "enpWebsite", "enpProfile",
                    "enpPhone", "enpAddress", "enpAddresslon", "enpaddresslat"}) {
                Store.set(data, f, enp.opt(f) == null ? "" : enp.opt(f));
            }
            // the screen adds "人"
            Store.set(data, "enpScale", enp.optString("enpScale").replaceAll("人$", ""));
        }
        List<JSONObject> appraises = r.store().where("enterpriseAppraises", "enpId", app.optString("enpId"));
        Store.set(data, "skillsgrowth", Math.round(average(appraises, "skillScore")));
        Store.set(data, "professiondev", Math.round(average(appraises, "careersScore")));
        Store.set(data, "environment", Math.round(average(appraises, "workScore")));
        Store.set(data, "salary", Math.round(average(appraises, "benefitScore")));
        Store.set(data, "prospects", Math.round(average(appraises, "prospectScore")));
        Store.set(data, "isAppraise", myAppraise(r.store(), app) == null ? "0" : "1");
        return Answer.ok(data);
    }

    /**
     * The job of the student's internship (the job record it names, completed from the
     * application); isChangeJob "1" while its plan is not over and no change is waiting.
     */
    Answer jobInfo(Request r) {
        JSONObject stu = r.student();
        JSONObject app = internship(r.store(), stu);
        if (app == null) return Answer.fail("你还没有实习岗位");
        JSONObject job = job(r.store(), app);
        JSONObject enp = r.store().find("enterprises", "enpId", app.optString("enpId"));
        JSONObject data = new JSONObject();
        Store.set(data, "jobId", job == null ? app.optString("jobId") : job.optString("jobId"));
        Store.set(data, "jobName", app.optString("jobName"));
        Store.set(data, "jobArea", job == null ? app.optString("city") : job.optString("jobArea"));
        Store.set(data, "jobWage", job == null ? app.optString("salary") : job.optString("jobWage"));
        Store.set(data, "jobPosition", job == null ? "" : job.optString("jobPosition"));
        Store.set(data, "jobScope", job == null ? "" : job.optString("jobScope"));
        Store.set(data, "jobHiring", job == null ? "" : job.optString("jobHiring"));
        Store.set(data, "jobResponsibilities", job == null ? app.optString("jobDuty") : job.optString("jobResponsibilities"));
        Store.set(data, "jobPhoneNum", job != null ? job.optString("jobPhoneNum")
                : enp == null ? app.optString("enpTeacherTel") : enp.optString("enpPhone"));
        Store.set(data, "jobAddress", app.optString("detailAddress", job == null ? "" : job.optString("jobAddress")));
        Store.set(data, "jobAddresslon", app.optString("addresslon", job == null ? "" : job.optString("jobAddresslon")));
        Store.set(data, "jobaddresslat", app.optString("addresslat", job == null ? "" : job.optString("jobaddresslat")));
        JSONObject plan = Students.plan(r.store(), stu, app.optString("planId"));
        boolean open = Students.practiceStatus(plan) == 2 || Students.practiceStatus(plan) == 3;
        Store.set(data, "isChangeJob", open && pendingChange(r.store(), app) == null ? "1" : "0");
        return Answer.ok(data);
    }

    /** Every company's jobs (id, jobName, enterpriseId), for the job change. */
    Answer jobList(Request r) {
        r.student();
        JSONArray list = new JSONArray();
        for (JSONObject j : r.store().table("jobs")) {
            JSONObject item = Store.pick(j, "jobId", "jobName", "enterpriseId");
            Store.set(item, "id", j.optString("jobId"));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "jobList", list);
        return Answer.ok(data);
    }

    /**
     * A job change request for the application (applicationId; "0" = the current internship). The
     * fields sent tell its kind, as JobChangeActivity sends them: a company and a job = a new job
     * (0), only a start date = a new start date (1), only a reason = cancelling the change that
     * waits (2) or, when none waits, the current job (3). Kept in "jobChanges", status "0" waiting.
     */
    Answer changeJob(Request r) {
        JSONObject stu = r.student();
        JSONObject app = application(r.store(), stu, r.param("applicationId", "0"));
        if (app == null) return Answer.fail("你还没有实习岗位");
        JSONObject plan = Students.plan(r.store(), stu, app.optString("planId"));
        if (Students.practiceStatus(plan) == 4) return Answer.fail("该实习已结束，不能变更岗位");
        String reason = r.required("reason", "请填写变更原因");
        String enterpriseCode = r.param("enterpriseCode", null);
        String jobId = r.param("jobId", null);
        String startDate = r.param("startDate", null);
        JSONObject pending = pendingChange(r.store(), app);
        JSONObject enp = null;
        JSONObject job = null;
        String type;
        if (enterpriseCode != null || jobId != null) {
            type = "0";
            enp = enterpriseCode == null ? null : r.store().find("enterprises", "enpId", enterpriseCode);
            if (enp == null) return Answer.fail("请选择企业");
            job = jobId == null ? null : r.store().find("jobs", "jobId", jobId);
            if (job == null) return Answer.fail("请选择岗位");
            if (!job.optString("enterpriseId").equals(enp.optString("enpId"))) return Answer.fail("所选岗位不属于该企业");
            if (startDate == null) return Answer.fail("请选择开始日期");
        } else if (startDate != null) {
            type = "1";
        } else {
            type = pending != null ? "2" : "3";
        }
        if (type.equals("2")) {
            Store.set(pending, "status", "3");
            return Answer.ok("已取消新岗位申请", null);
        }
        if (pending != null) return Answer.fail("你已有待审核的岗位变更申请");
        String start = "";
        if (startDate != null) {
            try {
                start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(startDate.trim())));
            } catch (NumberFormatException e) {
                return Answer.fail("开始日期有误");
            }
            if (start.compareTo(plan.optString("startTime")) < 0 || start.compareTo(plan.optString("endTime")) > 0) {
                return Answer.fail("开始日期须在实习计划时间内");
            }
        }
        JSONObject change = new JSONObject();
        Store.set(change, "stuId", stu.optString("stuId"));
        Store.set(change, "appId", app.optString("appId"));
        Store.set(change, "planId", app.optString("planId"));
        Store.set(change, "changeType", type);
        Store.set(change, "enterpriseCode", enp == null ? "" : enp.optString("enpId"));
        Store.set(change, "enterpriseName", enp == null ? "" : enp.optString("enpName"));
        Store.set(change, "jobId", job == null ? "" : job.optString("jobId"));
        Store.set(change, "jobName", job == null ? "" : job.optString("jobName"));
        Store.set(change, "address", r.param("address", ""));
        Store.set(change, "contact", r.param("contact", ""));
        Store.set(change, "contactPhone", r.param("contactPhone", ""));
        Store.set(change, "salary", r.param("salary", ""));
        Store.set(change, "startDate", start);
        Store.set(change, "reason", reason);
        Store.set(change, "status", "0");
        Store.set(change, "createTime", now());
        r.store().insert("jobChanges", "changeId", change);
        return Answer.ok("岗位变更已提交", null);
    }

    // ---- appraisals

    /**
     * pageIndex: the student's internships, latest first, each with the company's appraisal of
     * the student (appraiseStatus 1) or none (0); the averages of all those appraisals.
     */
    Answer appraiseList(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject a : r.store().where("applications", "stuId", stu.optString("stuId"))) {
            if (!a.optBoolean("canceled") && Students.plan(r.store(), stu, a.optString("planId")) != null) apps.add(a);
        }
        apps.sort((a, b) -> b.optString("startDate").compareTo(a.optString("startDate")));
        String[] keys = {"workAttitude", "professionalSkill", "learningAbility", "teamWork", "profIntegrity"};
        List<JSONObject> appraises = new ArrayList<>();
        JSONArray list = new JSONArray();
        for (JSONObject a : apps) {
            JSONObject appraise = r.store().find("stuAppraises", "appId", a.optString("appId"));
            if (appraise != null) appraises.add(appraise);
        }
        for (JSONObject a : page(apps, r.intParam("pageIndex", 1))) {
            JSONObject item = Store.pick(a, "enpId", "enpName", "appId", "planId", "jobName");
            Store.set(item, "startAndEndTime", a.optString("startDate") + "~" + a.optString("endDate"));
            JSONObject appraise = r.store().find("stuAppraises", "appId", a.optString("appId"));
            Store.set(item, "appraiseStatus", appraise == null ? "0" : "1");
            if (appraise != null) {
                JSONObject ap = Store.pick(appraise, keys);
                Store.set(ap, "evaluate", appraise.optString("evaluate"));
                Store.set(ap, "photo", fileUrl(r.server, appraise.optString("photoFileId")));
                Store.set(item, "appraise", ap);
            }
            list.put(item);
        }
        JSONObject avg = new JSONObject();
        String[] avgKeys = {"AVGWorkAttitude", "AVGProfessionalSkill", "AVGLearningAbility", "AVGTeamwork", "AVGProfIntegrity"};
        double total = 0;
        for (int i = 0; i < keys.length; i++) {
            double v = average(appraises, keys[i]);
            total += v;
            Store.set(avg, avgKeys[i], number(v));
        }
        JSONObject data = new JSONObject();
        Store.set(data, "myAppraiseList", list);
        Store.set(data, "totalSize", apps.size());
        Store.set(data, "totalAppraise", number(total / keys.length));
        Store.set(data, "AVGAppraise", avg);
        return Answer.ok(data);
    }

    /** pageIndex: the students' appraisals of my internship's company, latest first. */
    Answer enterpriseAppraise(Request r) {
        JSONObject stu = r.student();
        JSONObject app = internship(r.store(), stu);
        if (app == null) return Answer.fail("你还没有实习单位");
        List<JSONObject> all = new ArrayList<>(r.store().where("enterpriseAppraises", "enpId", app.optString("enpId")));
        all.sort((a, b) -> {
            int c = Long.compare(Store.millis(b.optString("createTime")), Store.millis(a.optString("createTime")));
            return c != 0 ? c : Long.compare(num(b.optString("appraiseId")), num(a.optString("appraiseId")));
        });
        JSONArray list = new JSONArray();
        for (JSONObject a : page(all, r.intParam("pageIndex", 1))) {
            JSONObject author = a.optString("stuId").isEmpty() ? null
                    : r.store().find("students", "stuId", a.optString("stuId"));
            boolean anonymous = "1".equals(a.optString("isAnonymous"));
            JSONObject item = new JSONObject();
            Store.set(item, "appraiseName", author == null ? a.optString("appraiseName")
                    : anonymous ? "匿名用户" : author.optString("stuName"));
            Store.set(item, "appraiseGender", author == null ? a.optString("appraiseGender") : author.optString("gender"));
            Store.set(item, "appraisePhoto", author == null ? "" : r.server.abs(author.optString("headimgurl")));
            Store.set(item, "isAnonymous", anonymous ? "1" : "0");
            Store.set(item, "appraisetime", a.optString("createTime"));
            Store.set(item, "jobName", a.optString("jobName"));
            Store.set(item, "appraiseContent", a.optString("content"));
            String[] scores = {"skillScore", "careersScore", "workScore", "benefitScore", "prospectScore"};
            String[] names = {"skillsgrowth", "professiondev", "environment", "salary", "prospects"};
            double sum = 0;
            for (int i = 0; i < scores.length; i++) {
                double v = dbl(a.optString(scores[i]));
                sum += v;
                Store.set(item, names[i], Math.round(v));
            }
            Store.set(item, "totalScore", Math.round(sum / scores.length));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        Store.set(data, "totalSize", all.size());
        Store.set(data, "enpappraise", list);
        return Answer.ok(data);
    }

    /**
     * The student's appraisal of the company of an internship (appId; none = the current one):
     * five scores of 1 to 5, the text and an optional picture (image, Base64). Once per internship.
     */
    Answer submitAppraise(Request r) {
        JSONObject stu = r.student();
        JSONObject app = application(r.store(), stu, r.param("appId", "0"));
        if (app == null) return Answer.fail("你还没有实习单位");
        String enterpriseId = r.param("enterpriseId", null);
        if (enterpriseId != null && !enterpriseId.equals(app.optString("enpId"))) return Answer.fail("评价的企业与实习单位不符");
        if (myAppraise(r.store(), app) != null) return Answer.fail("你已评价过该企业");
        JSONObject record = new JSONObject();
        for (String f : new String[]{"skillScore", "careersScore", "workScore", "benefitScore", "prospectScore"}) {
            double v = dbl(r.param(f));
            if (v < 1 || v > 5) return Answer.fail("请为每一项打分");
            Store.set(record, f, number(v));
        }
        String content = r.required("content", "请填写评价内容");
        String fileId = saveImage(r.store(), stu, r.param("image"), r.param("fileName", "appraise.png"));
        Store.set(record, "enpId", app.optString("enpId"));
        Store.set(record, "stuId", stu.optString("stuId"));
        Store.set(record, "appId", app.optString("appId"));
        Store.set(record, "planId", app.optString("planId"));
        Store.set(record, "isAnonymous", "0");
        Store.set(record, "jobName", app.optString("jobName"));
        Store.set(record, "content", content.trim());
        Store.set(record, "photoFileId", fileId == null ? "" : fileId);
        Store.set(record, "createTime", now());
        r.store().insert("enterpriseAppraises", "appraiseId", record);
        return Answer.ok("评价成功", null);
    }

    // ---- score

    /** planId: the student's score of each item of the plan, the weighted sum and its grade. */
    Answer scoreDetail(Request r) {
        JSONObject stu = r.student();
        JSONObject plan = Students.plan(r.store(), stu, r.param("planId", ""));
        if (plan == null) return Answer.fail("实习计划不存在");
        JSONArray list = new JSONArray();
        double sum = 0;
        boolean scored = false;
        for (JSONObject item : r.store().where("scoreItems", "planId", plan.optString("planId"))) {
            JSONObject score = null;
            for (JSONObject s : r.store().where("scores", "itemId", item.optString("itemId"))) {
                if (s.optString("stuId").equals(stu.optString("stuId"))) score = s;
            }
            double v = score == null ? 0 : dbl(score.optString("score"));
            scored |= score != null;
            sum += v * dbl(item.optString("scorePercent")) / 100;
            JSONObject out = Store.pick(item, "scoreName", "scorePercent");
            Store.set(out, "score", number(v));
            list.put(out);
        }
        if (!scored) return Answer.fail("该实习计划暂无成绩");
        JSONObject data = new JSONObject();
        Store.set(data, "scoreList", list);
        Store.set(data, "sumScore", number(sum));
        Store.set(data, "scoreGrade", sum >= 90 ? "优秀" : sum >= 80 ? "良好" : sum >= 70 ? "中等" : sum >= 60 ? "及格" : "不及格");
        return Answer.ok(data);
    }

    // ---- pictures

    /** fileId: an uploaded picture's bytes (a seed picture is drawn from its colours). */
    Answer file(Request r) throws Exception {
        JSONObject f = r.store().find("files", "fileId", r.param("fileId", ""));
        if (f == null) return Answer.notFound(r.path + "?fileId=" + r.param("fileId", ""));
        if (!f.optString("data").isEmpty()) {
            return Answer.bytes(f.optString("contentType"), Base64.getDecoder().decode(f.optString("data")));
        }
        int c1 = Integer.parseInt(f.optString("color", "#3B82F6").substring(1), 16);
        int c2 = Integer.parseInt(f.optString("color2", "#1E3A8A").substring(1), 16);
        return Answer.bytes("image/png", HomeApi.picture(480, 360, c1, c2));
    }

    /**
     * Keeps a picture sent as Base64 text (as the app's util/Base64 writes it) in "files";
     * answers its fileId, or null when base64 is blank. Not a picture: a Fail.
     */
    static String saveImage(Store store, JSONObject stu, String base64, String name) {
        if (base64 == null || base64.trim().isEmpty()) return null;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据有误");
        }
        String type = imageType(bytes);
        if (type == null) throw new Fail("图片格式不支持");
        JSONObject f = new JSONObject();
        Store.set(f, "stuId", stu.optString("stuId"));
        Store.set(f, "name", name);
        Store.set(f, "contentType", type);
        Store.set(f, "data", Base64.getEncoder().encodeToString(bytes));
        return store.insert("files", "fileId", f).optString("fileId");
    }

    /** The address of a picture of "files", or "" for none. */
    static String fileUrl(YuntuServer server, String fileId) {
        return fileId == null || fileId.isEmpty() ? "" : server.abs(FILE + "?fileId=" + fileId);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "image/jpeg";
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 6 && new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("GIF8")) return "image/gif";
        if (b.length > 12 && new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) return "image/webp";
        return null;
    }

    // ---- shared

    /**
     * The student's internship: the application of the plan shown first, else the latest one of
     * a plan the student can see; or null.
     */
    static JSONObject internship(Store store, JSONObject stu) {
        JSONObject app = Students.application(store, stu, Students.defaultPlan(store, stu));
        if (app != null) return app;
        JSONObject latest = null;
        for (JSONObject a : store.where("applications", "stuId", stu.optString("stuId"))) {
            if (a.optBoolean("canceled") || Students.plan(store, stu, a.optString("planId")) == null) continue;
            if (latest == null || a.optString("startDate").compareTo(latest.optString("startDate")) >= 0) latest = a;
        }
        return latest;
    }

    /** The student's application appId, or the internship when appId is blank or "0"; or null. */
    static JSONObject application(Store store, JSONObject stu, String appId) {
        if (appId == null || appId.isEmpty() || appId.equals("0")) return internship(store, stu);
        for (JSONObject a : store.where("applications", "appId", appId)) {
            if (a.optString("stuId").equals(stu.optString("stuId")) && !a.optBoolean("canceled")) return a;
        }
        return null;
    }

    private static JSONObject job(Store store, JSONObject app) {
        if (!app.optString("jobId").isEmpty()) return store.find("jobs", "jobId", app.optString("jobId"));
        for (JSONObject j : store.where("jobs", "enterpriseId", app.optString("enpId"))) {
            if (j.optString("jobName").equals(app.optString("jobName"))) return j;
        }
        return null;
    }

    private static JSONObject pendingChange(Store store, JSONObject app) {
        for (JSONObject c : store.where("jobChanges", "appId", app.optString("appId"))) {
            if ("0".equals(c.optString("status"))) return c;
        }
        return null;
    }

    private static JSONObject myAppraise(Store store, JSONObject app) {
        for (JSONObject a : store.where("enterpriseAppraises", "appId", app.optString("appId"))) {
            if (a.optString("stuId").equals(app.optString("stuId"))) return a;
        }
        return null;
    }

    private static JSONObject adviser(String name, String typeId, String type, String phone, String mail,
                                      String qq, String wechat, String headface, String gender) {
        JSONObject a = new JSONObject();
        Store.set(a, "guidanceTeacherName", name);
        Store.set(a, "guidanceTeacherTypeID", typeId);
        Store.set(a, "guidanceTeacherType", type);
        Store.set(a, "guidanceTeacherPhoneNum", phone);
        Store.set(a, "guidanceTeacherMail", mail);
        Store.set(a, "guidanceTeacherQQ", qq);
        Store.set(a, "guidanceTeacherWechat", wechat);
        Store.set(a, "guidanceTeacherHeadfaceURL", headface);
        Store.set(a, "guidanceTeacherGender", gender);
        return a;
    }

    /** The phone may become the student's: not its current one, not another account's. */
    private static void freePhone(Store store, JSONObject stu, String phone) {
        if (phone.equals(stu.optString("phone"))) throw new Fail("新手机号不能与原手机号相同");
        if (store.find("students", "phone", phone) != null) throw new Fail("该手机号已被注册");
    }

    /** The form field as a mobile number, or a Fail. */
    static String mobile(Request r, String field) {
        String phone = r.required(field, "请输入手机号").trim();
        if (!isMobile(phone)) throw new Fail("手机号格式不正确");
        return phone;
    }

    static boolean isMobile(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** The records of page pageIndex (from 1), PAGE_SIZE a page. */
    static <T> List<T> page(List<T> all, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** "yyyy-MM-dd HH:mm" of now. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static double average(List<JSONObject> records, String field) {
        if (records.isEmpty()) return 0;
        double sum = 0;
        for (JSONObject o : records) sum += dbl(o.optString(field));
        return sum / records.size();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as text with at most one decimal: 88.5 -> "88.5", 90.0 -> "90". */
    static String number(double v) {
        double rounded = Math.round(v * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
