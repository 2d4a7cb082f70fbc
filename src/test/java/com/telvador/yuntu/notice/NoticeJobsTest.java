/*
 * Checks the notice list, a notice's web page, pre-job education, and the list's type labels and
 * paging, all against the test service. Notices published through the base class appear as rows of
 * the form "【label】title", newest first. Tapping a row starts WebViewActivity, and the test takes
 * the URL and extra headers that the WebView was handed and replays them with fetch to read the
 * served HTML. The label test covers type codes 0 to 8. Only type 8 opens the questionnaire page,
 * as webViewType 3. The paging test brings the school's notices to 25 and checks pages of 10, 10
 * and 5, the empty page that ends the list, and a pull-down that starts again from the newest
 * notice.
 */
package com.telvador.yuntu.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.home.JobBeforeActivity;
import com.telvador.yuntu.activity.home.NoticeActivity;
import com.telvador.yuntu.view.PullToRefreshView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Notices and a notice's page, pre-job education, and the rules of the notice
 * list: type labels and paging.
 */
public class NoticeJobsTest extends NoticeTestBase {

    /** A notice the school sent is listed; tapping it loads its page from the service. */
    @Test
    public void noticeListOpensTheNoticePage() throws Exception {
        login();
        // publish returns the stored record, whose noticeId the page URL must carry.
        JSONObject notice = publish("0", "关于提交实习周报的通知", "请于每周日前提交本周周报。");
        NoticeActivity a = Robolectric.setupActivity(NoticeActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        waitUntil("the notices", () -> !rows(list).isEmpty());
        // The row title prefixes the notice's type label in 【】 brackets; type "0" is 校内通知.
        assertEquals("【校内通知】关于提交实习周报的通知", rowText(list, 0, R.id.tvProvinceCity));

        tapRow(list, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Every notice that is not a questionnaire opens with the title 公告.
        assertEquals("公告", intent.getStringExtra("title"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The page URL is the service's notice detail endpoint with the noticeId as its only query
        // parameter.
        assertEquals(server.url() + "/app/noticeService/getNoticeDetail?noticeId=" + notice.getString("noticeId"),
                web.getLastLoadedUrl());
        // The extra headers the WebView was given are sent again, so the fetch asks for the page
        // as the WebView did.
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        String html = fetch(web.getLastLoadedUrl(), headers);
        assertTrue(html, html.contains("<h1>关于提交实习周报的通知</h1>"));
        assertTrue(html, html.contains("请于每周日前提交本周周报。"));
        // The served page carries the title as a heading, the body, and the type label.
        assertTrue(html, html.contains("校内通知"));
    }

    /** The pre-job education of the student's school and major, with what was read. */
    @Test
    public void preJobEducationListShowsMySchoolAndMajor() {
        login();
        JobBeforeActivity a = Robolectric.setupActivity(JobBeforeActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        waitUntil("the pre-job education", () -> !rows(list).isEmpty());
        // Only items for all majors and for the student's own major appear, in this order, each
        // prefixed with its major in ［］ brackets.
        assertEquals(Arrays.asList("［全部专业］实习安全教育", "［全部专业］职业素养与沟通", "［软件技术］软件开发岗位入门"),
                rowTexts(list, R.id.tvProvinceCity));
        // Each row shows its study state; only the first is marked as studied.
        assertEquals(Arrays.asList("已学习", "未学习", "未学习"), rowTexts(list, R.id.tvProvinceCity1));
    }

    /** Each type code shows its label; only a questionnaire opens the questionnaire page. */
    @Test
    public void noticeTypeLabelsAndTheirPages() throws Exception {
        login();
        // Labels indexed by type code: labels[t] is the label a type-t notice shows.
        String[] labels = {"校内通知", "实习协议", "岗前培训", "系统公告", "广告", "公益活动", "培训通知", "公共信息", "问卷调查"};
        for (int type = 0; type < labels.length; type++) publish(String.valueOf(type), "类型" + type, "内容" + type);
        NoticeActivity a = Robolectric.setupActivity(NoticeActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        // At least nine rows, because notices sent before this test may also be listed below the
        // new ones.
        waitUntil("the notices", () -> rows(list).size() >= labels.length);
        for (int type = 0; type < labels.length; type++) {
            // Newest first, so type t sits at row 8 − t: type 8 at row 0, type 0 at row 8.
            assertEquals("【" + labels[type] + "】类型" + type, rowText(list, 8 - type, R.id.tvProvinceCity));
        }

        // Row 4 holds type 4 (8 − 4), which opens as a plain notice with webViewType 1.
        tapRow(list, 4); // 广告
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals("公告", notice.getStringExtra("title"));
        assertEquals(1, notice.getIntExtra("webViewType", 0));

        // Row 0 holds type 8, the questionnaire, which gets its own title and webViewType 3.
        tapRow(list, 0); // 问卷调查
        Intent survey = shadowOf(a).getNextStartedActivity();
        assertEquals("问卷调查", survey.getStringExtra("title"));
        assertEquals(3, survey.getIntExtra("webViewType", 0));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, survey).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // A questionnaire loads the questionnaire detail endpoint instead of the notice detail
        // one.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.url() + "/app/noticeService/getQuestionnaireDetail?noticeId="));
        String html = fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
        // The page served is the one for the type-8 notice, the newest.
        assertTrue(html, html.contains("<h1>类型8</h1>") && html.contains("内容8"));
    }

    /**
     * Paging: pull-up asks for the next page and appends it; an empty page ends the list and later
     * pull-ups send nothing; pull-down starts again at page 1 and replaces the rows.
     */
    @Test
    public void noticeListPaging() throws Exception {
        login();
        // The list shows the school's notices plus those with an empty schoolId; the loop tops
        // their sum up to 25.
        int shown = where("notices", "schoolId", "1").size() + where("notices", "schoolId", "").size();
        for (int i = shown + 1; i <= 25; i++) publish("0", "分页通知" + i, "第" + i + "条");
        NoticeActivity a = Robolectric.setupActivity(NoticeActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        PullToRefreshView pull = a.findViewById(R.id.pullToRefreshView);
        // The first page holds 10 rows.
        waitUntil("page 1", () -> rows(list).size() == 10);
        assertEquals("【校内通知】分页通知25", rowText(list, 0, R.id.tvProvinceCity));

        pullUp(pull, list);
        waitUntil("page 2", () -> rows(list).size() == 20);
        // Page 2 is appended after page 1, so row 10 is notice 15 (25 − 10).
        assertEquals("【校内通知】分页通知15", rowText(list, 10, R.id.tvProvinceCity));
        pullUp(pull, list);
        waitUntil("page 3", () -> rows(list).size() == 25);
        // 25 distinct titles show that no page repeated rows of another.
        assertEquals(25, new HashSet<>(rowTexts(list, R.id.tvProvinceCity)).size());
        // With 25 rows, page 4 is empty; its request still shows the loading dialog.
        pullUp(pull, list); // page 4 is empty: the end
        assertTrue(loading());
        waitUntil("the empty page 4", () -> !loading());
        pullUp(pull, list);
        // After the end, a pull-up sends no request, so no loading dialog shows.
        assertFalse("no request after the end", loading());
        assertEquals(25, rows(list).size());

        // A 26th notice published before the pull-down shows that the reload asks the service
        // again.
        publish("0", "分页通知26", "第26条");
        pullDown(pull, list);
        assertTrue(loading());
        waitUntil("page 1 again", () -> !loading());
        assertEquals(10, rows(list).size());
        // The reload replaces the rows with 10, topped by the new notice 26.
        assertEquals("【校内通知】分页通知26", rowText(list, 0, R.id.tvProvinceCity));
        pullUp(pull, list);
        waitUntil("page 2 again", () -> rows(list).size() == 20);
        // Paging resumes from the new first page: row 10 is now notice 16 (26 − 10), not 15.
        assertEquals("【校内通知】分页通知16", rowText(list, 10, R.id.tvProvinceCity));
    }
}
