/*
 * Stand-in for the app's remote service (test scope, not part of the app): completing the
 * profile — the student's own data, the guardian, and the internship purpose.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import org.json.JSONObject;

public class ProfileApi implements Api {

    /** The fields of a purpose record (table "practicePurposes", one per stuId) as the forms send them. */
    private static final String[] PURPOSE_FIELDS = {"province", "city", "largeInderstyId", "smallInderstyId",
            "enterpriseType", "largeDreamJobId", "middleDreamJobId", "smallDreamJobId", "salary", "dreamEnterprise"};

    @Override
    public void register(YuntuServer s) {
        s.on(API.LOGIN_WITH_SEESION, this::loginWithSession);
        s.on(API.COMPLETE_PERSON_INFO, this::completePersonInfo);
        s.on(API.COMPLETE_GUARDIAN_INFO, this::completeGuardianInfo);
        s.on(API.GET_MY_PRACTICE_PURPOSE, this::myPracticePurpose);
        s.on(API.MY_PRACTICE_PURPOSE_SAVE, this::myPracticePurposeSave);
        s.on(API.GO_INTO_YOUSHIXI_TOP, this::goIntoYouShiXiTop);
    }

    /**
     * uid (the stuId, optional), session (the token): the student of that live session, as
     * loginStu answers it. A session that is over, or of another student, answers 40011.
     */
    Answer loginWithSession(Request r) {
        String token = r.param("session", r.token());
        JSONObject stu = r.server.sessionAccount(token);
        String uid = r.param("uid", "");
        if (stu == null || (!uid.isEmpty() && !uid.equals(stu.optString("stuId")))) {
            throw new Fail(Fail.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return Answer.ok(Students.userInfo(r.server, stu, token));
    }

    /**
     * nickName, identification, email, QQ, wechat, province, city, homeAddress: the student's own
     * data (CompletePersonActivity). Nickname and e-mail are required; the ID number and e-mail
     * must be well formed. A blank province, city or address (nothing picked or typed) keeps the
     * stored one.
     */
    Answer completePersonInfo(Request r) {
        JSONObject stu = r.student();
        String nickName = r.required("nickName", "请填写昵称").trim();
        String email = r.required("email", "请填写邮箱").trim();
        String identification = r.param("identification", "").trim();
        if (!email.matches("[A-Za-z0-9_%+.-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}")) {
            return Answer.fail("邮箱格式不正确");
        }
        if (!identification.isEmpty() && !identification.matches("\\d{17}[0-9Xx]|\\d{15}")) {
            return Answer.fail("身份证号格式不正确");
        }
        Store.set(stu, "nickName", nickName);
        Store.set(stu, "email", email);
        Store.set(stu, "identification", identification.toUpperCase());
        Store.set(stu, "QQ", r.param("QQ", "").trim());
        Store.set(stu, "wechat", r.param("wechat", "").trim());
        for (String f : new String[]{"province", "city", "homeAddress"}) {
            String v = r.param(f, "").trim();
            if (!v.isEmpty()) Store.set(stu, f, v);
        }
        return Answer.ok("保存成功", null);
    }

    /**
     * guardianName, guardianPhone, relation, guardianJob: the guardian (CompleteFamilyActivity),
     * the last step of the profile, so userMsgStep becomes "0". Name and a mobile number are
     * required.
     */
    Answer completeGuardianInfo(Request r) {
        JSONObject stu = r.student();
        String name = r.required("guardianName", "请填写家长姓名").trim();
        String phone = r.required("guardianPhone", "请填写家长联系方式").trim();
        if (!phone.matches("1[3-9]\\d{9}")) return Answer.fail("家长联系方式格式不正确");
        Store.set(stu, "guardianName", name);
        Store.set(stu, "guardianPhone", phone);
        Store.set(stu, "relation", r.param("relation", "").trim());
        Store.set(stu, "guardianJob", r.param("guardianJob", "").trim());
        Store.set(stu, "userMsgStep", "0");
        return Answer.ok("保存成功", null);
    }

    /**
     * The student's internship purpose as model/PracticeWant.java parses it: the saved ids with
     * the names of the industries and job types they stand for (all blank before one is saved).
     */
    Answer myPracticePurpose(Request r) {
        JSONObject stu = r.student();
        JSONObject saved = r.store().find("practicePurposes", "stuId", stu.optString("stuId"));
        JSONObject want = Store.pick(saved == null ? new JSONObject() : saved, PURPOSE_FIELDS);
        Store.set(want, "largeIndersty", name(r.store(), "industries", "typeId", "typeName", want.optString("largeInderstyId")));
        Store.set(want, "smallIndersty", name(r.store(), "industries", "typeId", "typeName", want.optString("smallInderstyId")));
        Store.set(want, "largeDreamJob", name(r.store(), "jobTypes", "jobTypeId", "jobTypeName", want.optString("largeDreamJobId")));
        Store.set(want, "middleDreamJob", name(r.store(), "jobTypes", "jobTypeId", "jobTypeName", want.optString("middleDreamJobId")));
        Store.set(want, "smallDreamJob", name(r.store(), "jobTypes", "jobTypeId", "jobTypeName", want.optString("smallDreamJobId")));
        return Answer.ok(want);
    }

    /** The purpose fields (complete/EditPracticeActivity): saved as the student's purpose. */
    Answer myPracticePurposeSave(Request r) {
        savePurpose(r, r.student());
        return Answer.ok("保存成功", null);
    }

    /**
     * The purpose fields (CompletePracticeActivity, the last screen of the first run): saved, and
     * the student's information answered as loginStu does, which the screen stores before it
     * opens the main screen.
     */
    Answer goIntoYouShiXiTop(Request r) {
        JSONObject stu = r.student();
        savePurpose(r, stu);
        return Answer.ok("保存成功", Students.userInfo(r.server, stu, r.token()));
    }

    /**
     * Saves the sent purpose fields; ids of industries and job types must exist ("0" from a
     * picker means "no finer level"). A field not sent keeps its stored value.
     */
    private static void savePurpose(Request r, JSONObject stu) {
        Store store = r.store();
        checkId(store, r.param("largeInderstyId", ""), "industries", "typeId", "行业");
        checkId(store, r.param("smallInderstyId", ""), "industries", "typeId", "行业");
        checkId(store, r.param("largeDreamJobId", ""), "jobTypes", "jobTypeId", "岗位");
        checkId(store, r.param("middleDreamJobId", ""), "jobTypes", "jobTypeId", "岗位");
        checkId(store, r.param("smallDreamJobId", ""), "jobTypes", "jobTypeId", "岗位");
        JSONObject purpose = store.find("practicePurposes", "stuId", stu.optString("stuId"));
        if (purpose == null) {
            purpose = Store.set(Store.pick(new JSONObject(), PURPOSE_FIELDS), "stuId", stu.optString("stuId"));
            store.table("practicePurposes").add(purpose);
        }
        for (String f : PURPOSE_FIELDS) {
            if (r.param(f) != null) Store.set(purpose, f, r.param(f).trim());
        }
    }

    private static void checkId(Store store, String id, String table, String idField, String what) {
        if (id.isEmpty() || "0".equals(id)) return;
        if (store.find(table, idField, id) == null) throw new Fail("所选" + what + "不存在");
    }

    private static String name(Store store, String table, String idField, String nameField, String id) {
        JSONObject rec = id.isEmpty() ? null : store.find(table, idField, id);
        return rec == null ? "" : rec.optString(nameField);
    }
}
