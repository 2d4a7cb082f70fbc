/*
 * Stand-in for the app's remote service (test scope, not part of the app): the Q&A board —
 * info messages and their types, students' questions (discussions) with their answers and
 * praise, favourites, search, and the message and question pages the WebView screens load.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables:
 * <ul>
 * <li>"questionTypes": id, type (the ids of model/QuestionTypeList, 1..5);</li>
 * <li>"infoMessageTypes": typeId, typeName;</li>
 * <li>"infoMessages": msgId, typeId, title, content, picture (a path of this service or ""),
 * createTime;</li>
 * <li>"infoQuestions": queId, stuId (the asker; "" for a student who is not in "students", whose
 * name, photo and gender are then the record's own), typeIds (type ids joined by ","), title,
 * content, open ("1" with the asker's name, "0" anonymous), createTime;</li>
 * <li>"infoAnswers": answerId, queId, stuId (or name, photo, gender as above), content, open,
 * createTime;</li>
 * <li>"answerPraises": answerId, stuId (one praise per student and answer);</li>
 * <li>"infoFavorites": stuId, infoId, type ("0" an info message, "1" a question), createTime.</li>
 * </ul>
 * createTime is "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; lists are newest first, paged by
 * pageIndex (from 1) with {@link #PAGE_SIZE} rows; a page past the end is an empty list.
 */
public class QuestionApi implements Api {
    /** Rows per page of every list here. */
    static final int PAGE_SIZE = 10;
    static final String QUESTIONS = "infoQuestions";
    static final String ANSWERS = "infoAnswers";
    static final String MESSAGES = "infoMessages";
    static final String FAVORITES = "infoFavorites";
    static final String PRAISES = "answerPraises";
    /** Favourite types as the app sends them. */
    static final String FAV_MESSAGE = "0";
    static final String FAV_QUESTION = "1";
    /** The app's counter allows this many characters of content. */
    static final int MAX_CONTENT = 2000;

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_INFO_MESSAGE_TYPE, this::messageTypes);
        s.on(API.GET_INFO_MESSAGE_LIST, this::messageList);
        s.on(API.GET_INFO_MESSAGE_DETAIL, this::messagePage);
        s.on(API.GET_INFO_QUESTION_LIST, this::questionList);
        s.on(API.GET_MY_INFO_QUESTION_LIST, this::myQuestionList);
        s.on(API.GET_INFO_QUESTION_DETAIL, this::questionPage);
        s.on(API.GET_INFO_FAVORITE_LIST, this::favoriteList);
        s.on(API.ADD_OR_CANCAL_INFO_FAVORITE, this::addOrCancelFavorite);
        s.on(API.SUBMIT_INFO_QUESTION, this::submitQuestion);
        s.on(API.ASK_QUESTION, this::submitQuestion);
        s.on(API.DEL_MY_SUBMIT_QUESTION, this::deleteMyQuestion);
        s.on(API.ANSWER_INFO_QUESTION, this::answerQuestion);
        s.on(API.SEARCH_QUESTION, this::searchQuestion);
        s.on(API.COLLECT, this::collect);
        s.on(API.CANCEL_COLLECT, this::cancelCollect);
        s.on(API.GET_QUESTION_DETAIL, this::questionDetail);
        s.on(API.GET_QUESTION_ANSWER, this::questionAnswers);
        s.on(API.PRAISE, this::praise);
    }

    // ---- info messages

    /** The message types, in seed order (InteractiveFragment: one tab each). */
    Answer messageTypes(Request r) {
        r.student();
        JSONArray list = new JSONArray();
        for (JSONObject t : r.store().table("infoMessageTypes")) list.put(Store.pick(t, "typeId", "typeName"));
        return Answer.ok(data("InfoMessageTypeList", list));
    }

    /** pageIndex, type (a message type id): that page of the type's messages (MessageFragment). */
    Answer messageList(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : r.store().table(MESSAGES)) {
            if (m.optString("typeId").equals(type)) found.add(m);
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : page(newestFirst(found, "msgId"), r)) list.put(messageItem(r, stu, m));
        return Answer.ok(data("InfoMessageList", list));
    }

    /** An info message as model/InfoMessage parses it; status "1" when the student keeps it. */
    static JSONObject messageItem(Request r, JSONObject stu, JSONObject m) {
        JSONObject item = Store.pick(m, "msgId", "title", "content");
        Store.set(item, "picture", r.server.abs(m.optString("picture")));
        Store.set(item, "createTime", shortTime(m.optString("createTime")));
        Store.set(item, "favoriteCount", String.valueOf(favoriteCount(r.store(), FAV_MESSAGE, m.optString("msgId"))));
        Store.set(item, "status", isFavorite(r.store(), stu, FAV_MESSAGE, m.optString("msgId")) ? "1" : "0");
        return item;
    }

    /** The page of a message (WebViewActivity type 10: msgId), with the favourite link. */
    Answer messagePage(Request r) {
        JSONObject m = r.store().find(MESSAGES, "msgId", r.param("msgId", ""));
        if (m == null) return Answer.page("资讯详情", "<p class=\"note\">该资讯不存在或已删除</p>");
        JSONObject stu = r.studentOrNull();
        JSONObject type = r.store().find("infoMessageTypes", "typeId", m.optString("typeId"));
        StringBuilder b = new StringBuilder();
        b.append("<p class=\"note\">").append(Answer.esc(type == null ? "" : type.optString("typeName")))
                .append(" · ").append(Answer.esc(shortTime(m.optString("createTime"))))
                .append(" · ").append(favoriteCount(r.store(), FAV_MESSAGE, m.optString("msgId"))).append("收藏</p>");
        if (!m.optString("picture").isEmpty()) {
            b.append("<p><img style=\"max-width:100%\" src=\"").append(Answer.esc(r.server.abs(m.optString("picture"))))
                    .append("\"></p>");
        }
        b.append("<p>").append(text(m.optString("content"))).append("</p>");
        b.append(favoriteLink(r, stu, FAV_MESSAGE, m.optString("msgId")));
        return Answer.page(m.optString("title"), b.toString());
    }

    // ---- questions: lists

    /** pageIndex, type (a question type id; "0" all): that page of the questions (QuestionFragment). */
    Answer questionList(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "0");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : r.store().table(QUESTIONS)) {
            if ("0".equals(type) || typeIds(q).contains(type)) found.add(q);
        }
        return Answer.ok(data("InfoQuestionList", questionItems(r, stu, page(newestFirst(found, "queId"), r))));
    }

    /** pageIndex: that page of the student's own questions (MyPublishFragment). */
    Answer myQuestionList(Request r) {
        JSONObject stu = r.student();
        List<JSONObject> mine = r.store().where(QUESTIONS, "stuId", stu.optString("stuId"));
        return Answer.ok(data("MyInfoQuestionList", questionItems(r, stu, page(newestFirst(mine, "queId"), r))));
    }

    private static JSONArray questionItems(Request r, JSONObject stu, List<JSONObject> questions) {
        JSONArray list = new JSONArray();
        for (JSONObject q : questions) list.put(questionItem(r, stu, q));
        return list;
    }

    /**
     * A question as model/InfoQuestion parses it: an anonymous asker's name and photo are left
     * out; canDel "1" on the student's own questions; status "1" when the student keeps it.
     */
    static JSONObject questionItem(Request r, JSONObject stu, JSONObject q) {
        JSONObject author = author(r, q);
        boolean open = !"0".equals(q.optString("open"));
        JSONObject item = Store.pick(q, "queId", "title", "content");
        Store.set(item, "open", open ? "1" : "0");
        Store.set(item, "createTime", shortTime(q.optString("createTime")));
        Store.set(item, "name", open ? author.optString("name") : "");
        Store.set(item, "photo", open ? author.optString("photo") : "");
        Store.set(item, "favoriteCount", String.valueOf(favoriteCount(r.store(), FAV_QUESTION, q.optString("queId"))));
        Store.set(item, "answerCount", String.valueOf(r.store().where(ANSWERS, "queId", q.optString("queId")).size()));
        Store.set(item, "canDel", mine(stu, q) ? "1" : "0");
        Store.set(item, "status", isFavorite(r.store(), stu, FAV_QUESTION, q.optString("queId")) ? "1" : "0");
        return item;
    }

    // ---- favourites

    /**
     * pageIndex, type ("0" messages, "1" questions): that page of what the student keeps, the
     * latest kept first (MyCollectFragment).
     */
    Answer favoriteList(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", FAV_MESSAGE);
        List<JSONObject> favorites = new ArrayList<>();
        for (JSONObject f : r.store().where(FAVORITES, "stuId", stu.optString("stuId"))) {
            if (f.optString("type").equals(type)) favorites.add(f);
        }
        Collections.reverse(favorites); // kept in the order they were made
        JSONArray list = new JSONArray();
        for (JSONObject f : page(favorites, r)) {
            if (FAV_QUESTION.equals(type)) {
                JSONObject q = r.store().find(QUESTIONS, "queId", f.optString("infoId"));
                if (q != null) list.put(questionItem(r, stu, q));
            } else {
                JSONObject m = r.store().find(MESSAGES, "msgId", f.optString("infoId"));
                if (m != null) list.put(messageItem(r, stu, m));
            }
        }
        return Answer.ok(data(FAV_QUESTION.equals(type) ? "InfoFavoriteQueList" : "InfoFavoriteMsgList", list));
    }

    /** infoId, type ("0" message, "1" question), operate ("0" keep, "1" no longer keep). */
    Answer addOrCancelFavorite(Request r) {
        JSONObject stu = r.student();
        String type = r.param("type", "");
        if (!FAV_MESSAGE.equals(type) && !FAV_QUESTION.equals(type)) return Answer.fail("收藏类型不正确");
        String infoId = r.required("infoId", FAV_QUESTION.equals(type) ? "该讨论不存在" : "该资讯不存在");
        if ("1".equals(r.param("operate"))) return cancelFavorite(r, stu, type, infoId);
        return addFavorite(r, stu, type, infoId);
    }

    /** questionId: the student keeps the question (SearchQuestionActivity). */
    Answer collect(Request r) {
        JSONObject stu = r.student();
        return addFavorite(r, stu, FAV_QUESTION, r.required("questionId", "该讨论不存在"));
    }

    /** questionId: the student no longer keeps the question (SearchQuestionActivity). */
    Answer cancelCollect(Request r) {
        JSONObject stu = r.student();
        return cancelFavorite(r, stu, FAV_QUESTION, r.required("questionId", "该讨论不存在"));
    }

    private static Answer addFavorite(Request r, JSONObject stu, String type, String infoId) {
        if (info(r.store(), type, infoId) == null) {
            return Answer.fail(FAV_QUESTION.equals(type) ? "该讨论不存在或已删除" : "该资讯不存在或已删除");
        }
        if (isFavorite(r.store(), stu, type, infoId)) return Answer.fail("您已经收藏过了");
        JSONObject f = new JSONObject();
        Store.set(f, "stuId", stu.optString("stuId"));
        Store.set(f, "infoId", infoId);
        Store.set(f, "type", type);
        Store.set(f, "createTime", now());
        r.store().table(FAVORITES).add(f);
        return Answer.ok("收藏成功", null);
    }

    private static Answer cancelFavorite(Request r, JSONObject stu, String type, String infoId) {
        JSONObject f = favorite(r.store(), stu, type, infoId);
        if (f == null) return Answer.fail("您还没有收藏");
        r.store().table(FAVORITES).remove(f);
        return Answer.ok("取消收藏成功", null);
    }

    // ---- questions: ask, delete, answer, praise

    /**
     * type (question type ids joined by ","), title, content, isAnonymity ("1" with the name,
     * "0" anonymous): a new question of the student (QuestionPublishActivity, AskQuestionActivity).
     */
    Answer submitQuestion(Request r) {
        JSONObject stu = r.student();
        String title = r.required("title", "请输入标题").trim();
        String content = r.required("content", "请输入内容").trim();
        if (content.length() > MAX_CONTENT) return Answer.fail("内容最多" + MAX_CONTENT + "字");
        String types = r.param("type", "");
        if (types.isEmpty()) return Answer.fail("请选择问题类型");
        for (String id : types.split(",")) {
            if (r.store().find("questionTypes", "id", id.trim()) == null) return Answer.fail("请选择问题类型");
        }
        JSONObject q = new JSONObject();
        Store.set(q, "stuId", stu.optString("stuId"));
        Store.set(q, "typeIds", types);
        Store.set(q, "title", title);
        Store.set(q, "content", content);
        Store.set(q, "open", "0".equals(r.param("isAnonymity")) ? "0" : "1");
        Store.set(q, "createTime", now());
        r.store().insert(QUESTIONS, "queId", q);
        r.server.log("新问题 " + q.optString("queId") + " " + title);
        return Answer.ok("发布成功", Store.pick(q, "queId"));
    }

    /** questionId: deletes the student's own question with its answers and favourites. */
    Answer deleteMyQuestion(Request r) {
        JSONObject stu = r.student();
        JSONObject q = r.store().find(QUESTIONS, "queId", r.param("questionId", ""));
        if (q == null) return Answer.fail("该讨论不存在或已删除");
        if (!mine(stu, q)) return Answer.fail("只能删除自己发布的讨论");
        String queId = q.optString("queId");
        for (JSONObject a : r.store().where(ANSWERS, "queId", queId)) {
            r.store().delete(PRAISES, "answerId", a.optString("answerId"));
        }
        r.store().delete(ANSWERS, "queId", queId);
        for (JSONObject f : r.store().where(FAVORITES, "infoId", queId)) {
            if (FAV_QUESTION.equals(f.optString("type"))) r.store().table(FAVORITES).remove(f);
        }
        r.store().table(QUESTIONS).remove(q);
        return Answer.ok("删除成功", null);
    }

    /** questionId, content, isAnonymity: the student's answer (SupplyAndAnswerQuestionActivity). */
    Answer answerQuestion(Request r) {
        JSONObject stu = r.student();
        JSONObject q = r.store().find(QUESTIONS, "queId", r.param("questionId", ""));
        if (q == null) return Answer.fail("该讨论不存在或已删除");
        String content = r.required("content", "请输入您要回答的内容").trim();
        if (content.length() > MAX_CONTENT) return Answer.fail("内容最多" + MAX_CONTENT + "字");
        JSONObject a = new JSONObject();
        Store.set(a, "queId", q.optString("queId"));
        Store.set(a, "stuId", stu.optString("stuId"));
        Store.set(a, "content", content);
        Store.set(a, "open", "0".equals(r.param("isAnonymity")) ? "0" : "1");
        Store.set(a, "createTime", now());
        r.store().insert(ANSWERS, "answerId", a);
        return Answer.ok("回答成功", Store.pick(a, "answerId"));
    }

    /** answerId: the student praises the answer, once. */
    Answer praise(Request r) {
        JSONObject stu = r.student();
        String answerId = r.param("answerId", "");
        if (r.store().find(ANSWERS, "answerId", answerId) == null) return Answer.fail("该回答不存在或已删除");
        for (JSONObject p : r.store().where(PRAISES, "answerId", answerId)) {
            if (p.optString("stuId").equals(stu.optString("stuId"))) return Answer.fail("您已经赞过了");
        }
        JSONObject p = new JSONObject();
        Store.set(p, "answerId", answerId);
        Store.set(p, "stuId", stu.optString("stuId"));
        r.store().table(PRAISES).add(p);
        return Answer.ok("点赞成功", null);
    }

    // ---- search and the question screen

    /**
     * keyWord, pageIndex, type ("0" newest, "1" most answered and kept first): the questions
     * whose title or content holds the key word (SearchQuestionActivity).
     */
    Answer searchQuestion(Request r) {
        JSONObject stu = r.student();
        String keyWord = r.required("keyWord", "请输入关键字").trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : r.store().table(QUESTIONS)) {
            if (q.optString("title").toLowerCase().contains(keyWord)
                    || q.optString("content").toLowerCase().contains(keyWord)) found.add(q);
        }
        found = newestFirst(found, "queId");
        if ("1".equals(r.param("type"))) {
            final Store store = r.store();
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(heat(store, b), heat(store, a));
                }
            });
        }
        JSONArray list = new JSONArray();
        for (JSONObject q : page(found, r)) list.put(question(r, stu, q));
        return Answer.ok(data("questionList", list));
    }

    /** questionId: the question as model/Question parses it (QuestionDetailActivity). */
    Answer questionDetail(Request r) {
        JSONObject stu = r.student();
        JSONObject q = r.store().find(QUESTIONS, "queId", r.param("questionId", ""));
        if (q == null) return Answer.fail("该讨论不存在或已删除");
        return Answer.ok(question(r, stu, q));
    }

    /**
     * questionId, pageIndex, type ("0" newest, "1" most praised first): that page of the
     * question's answers as model/Answer parses them.
     */
    Answer questionAnswers(Request r) {
        JSONObject stu = r.student();
        JSONObject q = r.store().find(QUESTIONS, "queId", r.param("questionId", ""));
        if (q == null) return Answer.fail("该讨论不存在或已删除");
        List<JSONObject> answers = newestFirst(r.store().where(ANSWERS, "queId", q.optString("queId")), "answerId");
        if ("1".equals(r.param("type"))) {
            final Store store = r.store();
            Collections.sort(answers, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(praises(store, b), praises(store, a));
                }
            });
        }
        JSONObject asker = author(r, q);
        boolean askerOpen = !"0".equals(q.optString("open"));
        JSONArray list = new JSONArray();
        for (JSONObject a : page(answers, r)) {
            JSONObject by = author(r, a);
            boolean open = !"0".equals(a.optString("open"));
            JSONObject item = new JSONObject();
            Store.set(item, "answerId", a.optString("answerId"));
            Store.set(item, "answerContent", a.optString("content"));
            Store.set(item, "answerName", open ? by.optString("name") : "");
            Store.set(item, "nickName", open ? by.optString("name") : "");
            Store.set(item, "answersPhoto", open ? by.optString("photo") : "");
            Store.set(item, "askPersonGener", by.optString("gener"));
            Store.set(item, "isPublic", open ? "1" : "0");
            Store.set(item, "answersTime", String.valueOf(Store.millis(a.optString("createTime"))));
            Store.set(item, "praiseNum", String.valueOf(praises(r.store(), a)));
            Store.set(item, "askPersonName", askerOpen ? asker.optString("name") : "");
            Store.set(item, "askPersonPhoto", askerOpen ? asker.optString("photo") : "");
            list.put(item);
        }
        return Answer.ok(data("answerList", list));
    }

    /** A question as model/Question parses it (createTime in epoch ms). */
    static JSONObject question(Request r, JSONObject stu, JSONObject q) {
        JSONObject author = author(r, q);
        boolean open = !"0".equals(q.optString("open"));
        String queId = q.optString("queId");
        JSONObject item = new JSONObject();
        Store.set(item, "questionId", queId);
        Store.set(item, "questionType", q.optString("typeIds"));
        Store.set(item, "questionTitle", q.optString("title"));
        Store.set(item, "questionContent", q.optString("content"));
        Store.set(item, "supplyContent", q.optString("supplyContent"));
        Store.set(item, "askPersonGener", author.optString("gener"));
        Store.set(item, "isPublic", open ? "1" : "0");
        Store.set(item, "createTime", String.valueOf(Store.millis(q.optString("createTime"))));
        Store.set(item, "answerNum", String.valueOf(r.store().where(ANSWERS, "queId", queId).size()));
        Store.set(item, "collectNum", String.valueOf(favoriteCount(r.store(), FAV_QUESTION, queId)));
        Store.set(item, "isMyCollect", isFavorite(r.store(), stu, FAV_QUESTION, queId) ? "1" : "0");
        Store.set(item, "isMyQuestion", mine(stu, q) ? "1" : "0");
        Store.set(item, "teacherNum", "0");
        Store.set(item, "askPersonName", open ? author.optString("name") : "");
        Store.set(item, "nickName", open ? author.optString("name") : "");
        Store.set(item, "askPersonPhoto", open ? author.optString("photo") : "");
        return item;
    }

    /**
     * The page of a question (WebViewQuestionActivity and WebViewActivity type 11: queId): the
     * question, its answers, and the links the screens act on — collect:// or cancel:// (keep or
     * no longer keep) and answer:// (write an answer).
     */
    Answer questionPage(Request r) {
        JSONObject q = r.store().find(QUESTIONS, "queId", r.param("queId", ""));
        if (q == null) return Answer.page("讨论详情", "<p class=\"note\">该讨论不存在或已删除</p>");
        JSONObject stu = r.studentOrNull();
        JSONObject author = author(r, q);
        boolean open = !"0".equals(q.optString("open"));
        String queId = q.optString("queId");
        StringBuilder types = new StringBuilder();
        for (String id : typeIds(q)) {
            JSONObject t = r.store().find("questionTypes", "id", id);
            if (t != null) types.append(types.length() > 0 ? "、" : "").append(t.optString("type"));
        }
        List<JSONObject> answers = r.store().where(ANSWERS, "queId", queId);
        StringBuilder b = new StringBuilder();
        b.append("<p class=\"note\">").append(Answer.esc(open ? author.optString("name") : "匿名"))
                .append(" · ").append(Answer.esc(shortTime(q.optString("createTime"))))
                .append(" · ").append(Answer.esc(types.toString())).append("</p>");
        b.append("<p>").append(text(q.optString("content"))).append("</p>");
        b.append("<p class=\"note\">").append(answers.size()).append("回答 · ")
                .append(favoriteCount(r.store(), FAV_QUESTION, queId)).append("收藏</p>");
        b.append(favoriteLink(r, stu, FAV_QUESTION, queId));
        if (stu != null) b.append(" <a class=\"answer\" href=\"answer://\">我要回答</a>");
        b.append("<h2 style=\"font-size:16px\">回答</h2>");
        if (answers.isEmpty()) b.append("<p class=\"note\">还没有回答</p>");
        for (JSONObject a : newestFirst(answers, "answerId")) {
            JSONObject by = author(r, a);
            b.append("<div class=\"reply\"><p class=\"note\">")
                    .append(Answer.esc("0".equals(a.optString("open")) ? "匿名" : by.optString("name")))
                    .append(" · ").append(Answer.esc(shortTime(a.optString("createTime"))))
                    .append(" · ").append(praises(r.store(), a)).append("赞</p><p>")
                    .append(text(a.optString("content"))).append("</p></div>");
        }
        return Answer.page(q.optString("title"), b.toString());
    }

    // ---- helpers

    private static String favoriteLink(Request r, JSONObject stu, String type, String infoId) {
        if (stu == null) return "<p class=\"note\">登录已失效，请重新登录</p>";
        return isFavorite(r.store(), stu, type, infoId)
                ? "<a class=\"favorite\" href=\"cancel://\">取消收藏</a>"
                : "<a class=\"favorite\" href=\"collect://\">收藏</a>";
    }

    private static JSONObject info(Store store, String type, String infoId) {
        return FAV_QUESTION.equals(type) ? store.find(QUESTIONS, "queId", infoId)
                : store.find(MESSAGES, "msgId", infoId);
    }

    private static JSONObject favorite(Store store, JSONObject stu, String type, String infoId) {
        if (stu == null) return null;
        for (JSONObject f : store.where(FAVORITES, "stuId", stu.optString("stuId"))) {
            if (f.optString("type").equals(type) && f.optString("infoId").equals(infoId)) return f;
        }
        return null;
    }

    private static boolean isFavorite(Store store, JSONObject stu, String type, String infoId) {
        return favorite(store, stu, type, infoId) != null;
    }

    private static int favoriteCount(Store store, String type, String infoId) {
        int n = 0;
        for (JSONObject f : store.where(FAVORITES, "infoId", infoId)) {
            if (f.optString("type").equals(type)) n++;
        }
        return n;
    }

    private static int praises(Store store, JSONObject answer) {
        return store.where(PRAISES, "answerId", answer.optString("answerId")).size();
    }

    /** Answers plus favourites: the order of the "hottest" search. */
    private static int heat(Store store, JSONObject q) {
        return store.where(ANSWERS, "queId", q.optString("queId")).size()
                + favoriteCount(store, FAV_QUESTION, q.optString("queId"));
    }

    private static boolean mine(JSONObject stu, JSONObject record) {
        return stu != null && !record.optString("stuId").isEmpty()
                && record.optString("stuId").equals(stu.optString("stuId"));
    }

    private static List<String> typeIds(JSONObject q) {
        List<String> ids = new ArrayList<>();
        for (String id : q.optString("typeIds").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    /**
     * Who wrote a question or answer: name (nickname, else name), photo (absolute address) and
     * gener as the Q&A models read it ("1" male, "0" female; the students' gender is "0" male).
     */
    private static JSONObject author(Request r, JSONObject record) {
        JSONObject out = new JSONObject();
        JSONObject stu = record.optString("stuId").isEmpty() ? null
                : r.store().find("students", "stuId", record.optString("stuId"));
        if (stu != null) {
            String nick = stu.optString("nickName");
            Store.set(out, "name", nick.isEmpty() ? stu.optString("stuName") : nick);
            Store.set(out, "photo", r.server.abs(stu.optString("headimgurl")));
            Store.set(out, "gener", "0".equals(stu.optString("gender")) ? "1" : "0");
        } else {
            Store.set(out, "name", record.optString("name"));
            Store.set(out, "photo", r.server.abs(record.optString("photo")));
            Store.set(out, "gener", "0".equals(record.optString("gender")) ? "1" : "0");
        }
        return out;
    }

    /** The records, newest createTime first (equal times: the larger id first). */
    private static List<JSONObject> newestFirst(List<JSONObject> records, final String idField) {
        List<JSONObject> out = new ArrayList<>(records);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(Store.millis(b.optString("createTime")), Store.millis(a.optString("createTime")));
                return c != 0 ? c : Long.compare(number(b.optString(idField)), number(a.optString(idField)));
            }
        });
        return out;
    }

    /** The rows of the page pageIndex (from 1; blank or bad = 1). */
    private static List<JSONObject> page(List<JSONObject> rows, Request r) {
        int page = Math.max(1, r.intParam("pageIndex", 1));
        int from = (page - 1) * PAGE_SIZE;
        if (from >= rows.size()) return new ArrayList<>();
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject data(String key, JSONArray list) {
        JSONObject data = new JSONObject();
        Store.set(data, key, list);
        return data;
    }

    /** "yyyy-MM-dd HH:mm:ss" -> "yyyy-MM-dd HH:mm"; a date alone stays as it is. */
    private static String shortTime(String time) {
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(String s) {
        return Answer.esc(s).replace("\n", "<br>");
    }
}
