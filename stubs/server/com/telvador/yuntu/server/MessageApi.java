/*
 * Stand-in for the app's remote service (test scope, not part of the app): the student's push
 * messages — list, detail, delete.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table {@link #MESSAGES}: msgId, stuId, theme, msgContent, type, isRead ("0"/"1"), createTime
 * ("yyyy-MM-dd[ HH:mm:ss]" or epoch ms), messagePersonPhoto. Records come from the seed, from a
 * sent notice (NoticeApi.publish) and from a call for help (AttendanceApi.sendHelp). The answers
 * give them as model/Message.java parses them: isRead "Y"/"N" (MessageAdapter's unread mark) and
 * createTime as epoch ms (MessageDetailActivity formats it). Reading the detail marks a message
 * read, which lowers UserInfo's messagePushUnReadCount.
 */
public class MessageApi implements Api {
    /** The one table of push messages. */
    static final String MESSAGES = "messagePushes";

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_MESSAGE_PUSH_LIST, this::messagePushList);
        s.on(API.GET_MESSAGE_PUSH_DETAIL, this::messagePushDetail);
        s.on(API.DELETE_MESSAGE_PUSH, this::deleteMessagePush);
    }

    /** One page (pageIndex, from 1) of the student's messages, newest first: data.messagePushList. */
    Answer messagePushList(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> mine = new ArrayList<>(r.store().where(MESSAGES, "stuId", stu.optString("stuId")));
        mine.sort((a, b) -> {
            int c = Long.compare(millis(b), millis(a));
            return c != 0 ? c : Long.compare(NoticeApi.number(b, "msgId"), NoticeApi.number(a, "msgId"));
        });
        JSONArray list = new JSONArray();
        for (JSONObject m : NoticeApi.page(mine, r.intParam("pageIndex", 1))) list.put(item(r, m));
        JSONObject data = new JSONObject();
        Store.set(data, "messagePushList", list);
        return Answer.ok(data);
    }

    /** One of the student's messages (messageId) as data; it is read from now on. */
    Answer messagePushDetail(Request r) {
        JSONObject msg = mine(r);
        Store.set(msg, "isRead", "1");
        return Answer.ok(item(r, msg));
    }

    /** Deletes one of the student's messages (messageId). */
    Answer deleteMessagePush(Request r) {
        JSONObject msg = mine(r);
        r.store().table(MESSAGES).remove(msg);
        return Answer.ok("删除成功", null);
    }

    // ---- rules

    /** The student's message named by messageId; else a Fail. */
    private static JSONObject mine(Request r) {
        JSONObject stu = r.student();
        String id = r.required("messageId", "消息不存在");
        JSONObject msg = r.store().find(MESSAGES, "msgId", id);
        if (msg == null || !msg.optString("stuId").equals(stu.optString("stuId"))) {
            throw new Fail("消息不存在或已删除");
        }
        return msg;
    }

    private static JSONObject item(Request r, JSONObject m) {
        JSONObject item = Store.pick(m, "msgId", "theme", "msgContent", "type");
        Store.set(item, "isRead", "1".equals(m.optString("isRead")) ? "Y" : "N");
        Store.set(item, "createTime", String.valueOf(millis(m)));
        Store.set(item, "messagePersonPhoto", r.server.abs(m.optString("messagePersonPhoto")));
        return item;
    }

    /** The record's createTime as epoch ms (it may be stored as ms or as a date text); 0 when blank. */
    static long millis(JSONObject record) {
        String t = record.optString("createTime").trim();
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        return Store.millis(t);
    }

    /** The current time as a record's createTime. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
