/*
 * Stand-in for the app's remote service (test scope, not part of the app): what the main
 * screen loads — banners, the practice plans, and the pages its tabs open in WebViewActivity.
 */
package com.telvador.yuntu.server;

import com.telvador.yuntu.http.API;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeApi implements Api {
    /** The page a banner links to (WebViewActivity type 6 loads it). */
    static final String BANNER_PAGE = "/app/bannerService/getBannerDetail";
    /** A banner's picture, drawn from its colours. */
    static final String BANNER_IMAGE = "/app/images/banner.png";
    /** The plan page of WebViewActivity type 0 (baseUrl + this + "?&planId=…"). */
    static final String PLAN_PAGE = "/app/practicePlanService/getPracticePlanDetail";

    @Override
    public void register(YuntuServer s) {
        s.on(API.GET_BANNER_INFO, this::bannerInfo);
        s.on(API.GET_PRACTICE_PLAN_LIST, this::practicePlanList);
        s.on(PLAN_PAGE, this::planPage);
        s.on(BANNER_PAGE, this::bannerPage);
        s.on(BANNER_IMAGE, this::bannerImage);
    }

    /** The banners of the student's school (and those for every school), in seed order. */
    Answer bannerInfo(Request r) {
        JSONObject stu = r.student();
        JSONArray out = new JSONArray();
        for (JSONObject b : r.store().table("banners")) {
            String school = b.optString("schoolId");
            if (!school.isEmpty() && !school.equals(stu.optString("schoolId"))) continue;
            JSONObject item = new JSONObject();
            Store.set(item, "imageUrl", r.server.abs(BANNER_IMAGE + "?bannerId=" + b.optString("bannerId")));
            Store.set(item, "imageLinkUrl", r.server.abs(BANNER_PAGE + "?bannerId=" + b.optString("bannerId")));
            out.put(item);
        }
        return Answer.ok(out);
    }

    /** The plans visible to the student with their state, and the one shown first. */
    Answer practicePlanList(Request r) {
        JSONObject stu = r.student();
        JSONArray list = new JSONArray();
        for (JSONObject plan : Students.plans(r.store(), stu)) list.put(Students.planItem(plan));
        JSONObject def = Students.defaultPlan(r.store(), stu);
        JSONObject data = new JSONObject();
        Store.set(data, "defPlanId", def == null ? "" : def.optString("planId"));
        Store.set(data, "defPlanName", def == null ? "" : def.optString("planName"));
        Store.set(data, "planList", list);
        return Answer.ok(data);
    }

    /** The plan page: the plan asked for (planId; blank or "0" = the default one) and my application. */
    Answer planPage(Request r) {
        JSONObject stu = r.studentOrNull();
        if (stu == null) return Answer.page("实习计划详情", "<p class=\"note\">登录已失效，请重新登录</p>");
        String planId = r.param("planId", "0");
        JSONObject plan = "0".equals(planId) ? Students.defaultPlan(r.store(), stu)
                : Students.plan(r.store(), stu, planId);
        if (plan == null) return Answer.page("实习计划详情", "<p class=\"note\">当前无实习计划</p>");
        StringBuilder b = new StringBuilder("<table>");
        row(b, "计划名称", plan.optString("planName"));
        row(b, "实习类型", planType(plan.optString("planType")));
        row(b, "计划时间", plan.optString("startTime") + "~" + plan.optString("endTime"));
        row(b, "状态", new String[]{"", "", "未开始", "进行中", "已结束"}[Students.practiceStatus(plan)]);
        row(b, "考勤时间", plan.optString("shouldStartTime") + "-" + plan.optString("shouldEndTime"));
        row(b, "签到范围", plan.optString("signRange") + "米");
        StringBuilder classes = new StringBuilder();
        JSONArray classIds = plan.optJSONArray("classIds");
        for (int i = 0; classIds != null && i < classIds.length(); i++) {
            JSONObject c = r.store().find("classes", "classId", classIds.optString(i));
            if (c != null) classes.append(classes.length() > 0 ? "、" : "").append(c.optString("className"));
        }
        row(b, "参与班级", classes.toString());
        JSONObject app = Students.application(r.store(), stu, plan);
        row(b, "我的实习申请", app == null ? "未申请" : app.optString("enpName") + " " + app.optString("jobName"));
        b.append("</table>");
        b.append("<h2 style=\"font-size:16px\">计划说明</h2><p>")
                .append(Answer.esc(plan.optString("content")).replace("\n", "<br>")).append("</p>");
        return Answer.page(plan.optString("planName"), b.toString());
    }

    /** A banner's page: its title and text. */
    Answer bannerPage(Request r) {
        JSONObject banner = r.store().find("banners", "bannerId", r.param("bannerId", ""));
        if (banner == null) return Answer.page("页面不存在", "<p class=\"note\">该内容已下线</p>");
        return Answer.page(banner.optString("title"),
                "<p>" + Answer.esc(banner.optString("content")).replace("\n", "<br>") + "</p>");
    }

    /** A banner's picture: a 720×300 PNG in its two colours. */
    Answer bannerImage(Request r) throws IOException {
        JSONObject banner = r.store().find("banners", "bannerId", r.param("bannerId", ""));
        if (banner == null) return Answer.notFound(r.path + "?bannerId=" + r.param("bannerId", ""));
        int c1 = Integer.parseInt(banner.optString("color", "#3B82F6").substring(1), 16);
        int c2 = Integer.parseInt(banner.optString("color2", "#1E3A8A").substring(1), 16);
        return Answer.bytes("image/png", picture(720, 300, c1, c2));
    }

    static String planType(String code) {
        switch (code) {
            case "1": return "顶岗实习";
            case "2": return "跟岗实习";
            case "3": return "认知实习";
            default: return "其他";
        }
    }

    private static void row(StringBuilder b, String label, String value) {
        b.append("<tr><td>").append(Answer.esc(label)).append("</td><td>")
                .append(Answer.esc(value)).append("</td></tr>");
    }

    /** A diagonal blend from c1 to c2 with two light circles, as PNG bytes. */
    static byte[] picture(int w, int h, int c1, int c2) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double t = (x + y) / (double) (w + h);
                int rgb = mix(c1, c2, t);
                double d1 = Math.hypot(x - w * 0.78, y - h * 0.35);
                double d2 = Math.hypot(x - w * 0.15, y - h * 0.9);
                if (d1 < h * 0.45 || d2 < h * 0.3) rgb = mix(rgb, 0xFFFFFF, 0.18);
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int mix(int a, int b, double t) {
        int r = (int) (((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = (int) (((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) ((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return (r << 16) | (g << 8) | bl;
    }
}
