/*
 * Stand-in for the app's remote service (test scope, not part of the app): accounts and
 * sessions — login, the logged-in student's information, logout.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import org.json.JSONObject;

public class AccountApi implements Api {

    @Override
    public void register(YuntuServer s) {
        s.on(API.LOGIN, this::login);
        s.on(API.LOGIN_STU, this::loginStu);
        s.on(API.LOGOUT, this::logout);
    }

    /**
     * mobile + password: a new session. The answer carries token, userType and visitUrl at the
     * top level (JSONStatus reads them there) and the message "登录成功".
     */
    Answer login(Request r) {
        String mobile = r.required("mobile", "请输入手机号");
        String password = r.required("password", "请输入密码");
        JSONObject stu = r.store().find("students", "phone", mobile);
        if (stu == null) return Answer.fail("该手机号尚未注册");
        if (!password.equals(stu.optString("password"))) return Answer.fail("手机号或密码错误");
        String token = r.server.openSession(stu.optString("stuId"));
        JSONObject json = Answer.status("1", 0, "登录成功");
        Store.set(json, "token", token);
        Store.set(json, "userType", "student");
        Store.set(json, "visitUrl", r.server.url());
        Store.set(json, "data", Store.pick(stu, "stuId", "stuName", "phone"));
        r.server.log("登录 " + mobile + " token " + token);
        return Answer.json(json);
    }

    /** The session's student as model/UserInfo.java parses it. */
    Answer loginStu(Request r) {
        JSONObject stu = r.student();
        return Answer.ok(Students.userInfo(r.server, stu, r.token()));
    }

    /** Ends the session of the request's token. */
    Answer logout(Request r) {
        r.server.closeSession(r.token());
        return Answer.ok("退出成功", null);
    }
}
