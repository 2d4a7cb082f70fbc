/*
 * Stand-in for the app's remote service (test scope, not part of the app): accounts — the
 * registration code and the new account, the forgotten password (a code, then a new password),
 * the first password of an account and the change of password.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import org.json.JSONObject;

public class RegisterApi implements Api {

    @Override
    public void register(YuntuServer s) {
        s.on(API.SEND_VER_CODE_FOR_REGISTER, this::sendRegisterCode);
        s.on(API.SAVE_STU_REGISTER_INFO, this::saveRegisterInfo);
        s.on(API.UPDATE_LOGIN_PASSWORD, this::updateLoginPassword);
        s.on(API.SEND_PHONE_CODE_TO_FIND_PW, this::sendFindPasswordCode);
        s.on(API.UPDATE_PASS_WORD, this::findPassword);
        s.on(API.UPDATE_PASSWORD, this::changePassword);
    }

    /**
     * mobile: a code for an unregistered phone. RegActivity compares what is typed with the code
     * of the answer (data.verificatioCode) itself, so the answer carries it; the service keeps it
     * too, and saveStuRegisterInfo takes only a phone that was sent one.
     */
    Answer sendRegisterCode(Request r) {
        String mobile = mobile(r, "mobile");
        if (r.store().find("students", "phone", mobile) != null) return Answer.fail("该手机号已注册，请直接登录");
        String code = r.server.sendCode(mobile);
        JSONObject data = new JSONObject();
        Store.set(data, "verificatioCode", code);
        return Answer.ok("验证码已发送", data);
    }

    /** phone, password, name: the new account (table "students"), see newStudent. */
    Answer saveRegisterInfo(Request r) {
        String phone = mobile(r, "phone");
        String password = password(r.param("password"));
        String name = r.required("name", "请输入姓名").trim();
        if (r.server.lastCode(phone) == null) return Answer.fail("请先获取手机验证码");
        if (r.store().find("students", "phone", phone) != null) return Answer.fail("该手机号已注册，请直接登录");
        JSONObject stu = newStudent(r.store(), phone, password, name);
        r.server.log("注册 " + phone + " stuId " + stu.optString("stuId"));
        return Answer.ok("注册成功", Store.pick(stu, "stuId", "stuName", "phone"));
    }

    /**
     * Adds an account registered in the app (regType "0", its password chosen at registration,
     * so passWordStep "0"), not bound to a school (approveStatus "0") and with its profile still
     * to complete (userMsgStep "1"); answers the record.
     */
    public static JSONObject newStudent(Store store, String phone, String password, String name) {
        JSONObject stu = new JSONObject();
        Store.set(stu, "phone", phone);
        Store.set(stu, "password", password);
        Store.set(stu, "stuName", name);
        for (String f : new String[]{"nickName", "stuNum", "gender", "birthDate", "identification", "email", "QQ",
                "wechat", "homeAddress", "province", "city", "area", "guardianName", "relation", "guardianPhone",
                "guardianJob", "schoolId", "depId", "gradeId", "proId", "classId", "topMessage", "headimgurl"}) {
            Store.set(stu, f, "");
        }
        Store.set(stu, "approveStatus", "0");
        Store.set(stu, "regType", "0");
        Store.set(stu, "regCheckStatus", "0");
        Store.set(stu, "status", "1");
        Store.set(stu, "passWordStep", "0");
        Store.set(stu, "userMsgStep", "1");
        Store.set(stu, "preJobEduReadStatus", "0");
        Store.set(stu, "protocolStatus", 0);
        Store.set(stu, "activeStatus", "1");
        return store.insert("students", "stuId", stu);
    }

    /**
     * newPassword, confirmPassword: the logged-in student's own password in place of the one it
     * was given (RegSetPassActivity, shown while passWordStep is "1").
     */
    Answer updateLoginPassword(Request r) {
        JSONObject stu = r.student();
        String password = password(r.param("newPassword"));
        if (!password.equals(r.param("confirmPassword"))) return Answer.fail("两次密码输入不一致");
        Store.set(stu, "password", password);
        Store.set(stu, "passWordStep", "0");
        return Answer.ok("密码设置成功", null);
    }

    /** phone: a code for a registered phone, to reset its password (ForgetPassActivity). */
    Answer sendFindPasswordCode(Request r) {
        String phone = mobile(r, "phone");
        if (r.store().find("students", "phone", phone) == null) return Answer.fail("该手机号尚未注册");
        r.server.sendCode(phone);
        return Answer.ok("验证码已发送", null);
    }

    /** mobile, code, newPassword: the new password of the phone's account, when code is the one sent to it. */
    Answer findPassword(Request r) {
        String mobile = mobile(r, "mobile");
        String code = r.required("code", "请输入验证码");
        JSONObject stu = r.store().find("students", "phone", mobile);
        if (stu == null) return Answer.fail("该手机号尚未注册");
        if (!r.server.checkCode(mobile, code)) return Answer.fail("验证码不正确");
        Store.set(stu, "password", password(r.param("newPassword")));
        Store.set(stu, "passWordStep", "0");
        return Answer.ok("密码已重置", null);
    }

    /** oldPassword, newPassword: the logged-in student's password change (EditPassActivity). */
    Answer changePassword(Request r) {
        JSONObject stu = r.student();
        String old = r.required("oldPassword", "请输入旧密码");
        if (!old.equals(stu.optString("password"))) return Answer.fail("旧密码不正确");
        String password = password(r.param("newPassword"));
        if (password.equals(old)) return Answer.fail("新密码不能与旧密码相同");
        Store.set(stu, "password", password);
        Store.set(stu, "passWordStep", "0");
        return Answer.ok("修改成功", null);
    }

    /** The form field as a mobile number (11 digits, 1 then 3-9), or a Fail. */
    static String mobile(Request r, String field) {
        String phone = r.required(field, "请输入手机号").trim();
        if (!phone.matches("1[3-9]\\d{9}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    /** A password of 6 to 16 characters without spaces, or a Fail. */
    static String password(String password) {
        if (password == null || password.trim().isEmpty()) throw new Fail("请输入密码");
        if (password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            throw new Fail("密码为6-16位字符，不能含空格");
        }
        return password;
    }
}
