/*
 * Stand-in for the app's remote service (test scope, not part of the app): the student's
 * feedback — the list, a new feedback with a picture, and a feedback's page.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table "feedbacks": backId, stuId, title, descript, imageFileId (a picture of "files"), status
 * ("0" open, "1" solved), reply, createTime.
 */
public class FeedbackApi implements Api {
    /** The page of WebViewActivity type 9 (baseUrl + this + "?backId=…"). */
    static final String DETAIL_PAGE = "/app/infoFeedbackService/getInfoFeedbackDetail";

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_INFO_FEEDBACK_LIST, this::feedbackList);
        s.on(API.ADD_INFO_FEEDBACK, this::addFeedback);
        s.on(DETAIL_PAGE, this::detailPage);
    }

    /** pageIndex: the student's feedback, latest first. */
    Answer feedbackList(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> all = mine(r.store(), stu);
        JSONArray list = new JSONArray();
        for (JSONObject f : MineApi.page(all, r.intParam("pageIndex", 1))) {
            list.put(Store.pick(f, "backId", "descript", "status", "createTime"));
        }
        JSONObject data = new JSONObject();
        Store.set(data, "totalSize", all.size());
        Store.set(data, "infoFeedbacklist", list);
        return Answer.ok(data);
    }

    /** content, title and an optional picture (image, Base64): a new open feedback. */
    Answer addFeedback(Request r) {
        JSONObject stu = r.student();
        String content = r.required("content", "请简要描述你的问题和意见").trim();
        String fileId = MineApi.saveImage(r.store(), stu, r.param("image"), "feedback.jpg");
        JSONObject f = new JSONObject();
        Store.set(f, "stuId", stu.optString("stuId"));
        Store.set(f, "title", r.param("title", ""));
        Store.set(f, "descript", content);
        Store.set(f, "imageFileId", fileId == null ? "" : fileId);
        Store.set(f, "status", "0");
        Store.set(f, "reply", "");
        Store.set(f, "createTime", MineApi.now());
        r.store().insert("feedbacks", "backId", f);
        return Answer.ok("提交成功", Store.pick(f, "backId", "descript", "status", "createTime"));
    }

    /** backId: one of the student's feedbacks, with its picture and the reply. */
    Answer detailPage(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("问题反馈详情", "<p class=\"note\">登录已失效，请重新登录</p>");
        JSONObject f = null;
        for (JSONObject x : r.store().where("feedbacks", "backId", r.param("backId", ""))) {
            if (x.optString("stuId").equals(stu.optString("stuId"))) f = x;
        }
        if (f == null) return Answer.page("问题反馈详情", "<p class=\"note\">该反馈不存在</p>");
        StringBuilder b = new StringBuilder("<table>");
        row(b, "反馈时间", f.optString("createTime"));
        row(b, "状态", "1".equals(f.optString("status")) ? "已解决" : "未解决");
        row(b, "反馈内容", f.optString("descript"));
        row(b, "回复", f.optString("reply").isEmpty() ? "暂无回复" : f.optString("reply"));
        b.append("</table>");
        String image = MineApi.fileUrl(r.server, f.optString("imageFileId"));
        if (!image.isEmpty()) {
            b.append("<p><img style=\"max-width:100%\" src=\"").append(Answer.esc(image)).append("\"></p>");
        }
        return Answer.page("问题反馈详情", b.toString());
    }

    private static List<JSONObject> mine(Store store, JSONObject stu) {
        List<JSONObject> all = new ArrayList<>(store.where("feedbacks", "stuId", stu.optString("stuId")));
        all.sort((a, b) -> {
            int c = Long.compare(Store.millis(b.optString("createTime")), Store.millis(a.optString("createTime")));
            return c != 0 ? c : Long.compare(Long.parseLong(b.optString("backId")), Long.parseLong(a.optString("backId")));
        });
        return all;
    }

    private static void row(StringBuilder b, String label, String value) {
        b.append("<tr><td>").append(Answer.esc(label)).append("</td><td>")
                .append(Answer.esc(value).replace("\n", "<br>")).append("</td></tr>");
    }
}
