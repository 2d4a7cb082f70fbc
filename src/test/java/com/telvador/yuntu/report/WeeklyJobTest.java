/*
 * Writes a weekly report end to end: from the home tile to the list, through the week picker to
 * this week, then into the write screen with both texts and a photo, and save. The saved record is
 * checked in the test server's store. Result codes are handed back by hand from the write screen
 * to the choose screen and then the list, which must reload with the new report first. The
 * report's web page is opened last, and its edit link submits the report.
 */
package com.telvador.yuntu.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewWeeklyActivity;
import com.telvador.yuntu.activity.weekly.WeeklyActivity;
import com.telvador.yuntu.activity.weekly.WeeklyWriteActivity;
import com.telvador.yuntu.activity.weekly.WeeklyWriteChooseActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.model.Week;
import com.telvador.yuntu.model.Weekly;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Weekly reports — list, choose a week, write with a photo, save, submit from its page. */
public class WeeklyJobTest extends ReportTestBase {

    /**
     * Fixed texts, also used by WeeklyRulesTest to fill its reports.
     */
    static final String CONTENT = "本周完成了订单模块两个查询接口的开发，编写了对应的单元测试，参加了两次代码评审，"
            + "根据评审意见修改了异常处理和日志输出，并整理了接口文档。";
    static final String SUMMARY = "这一周对分层设计有了更具体的认识，也体会到单元测试对重构的帮助；"
            + "评审中暴露出异常处理考虑不周的问题，下周要先列出边界情况再动手编码。";

    @Test
    public void writeAWeeklyReportWithAPhotoSaveItAndSubmitItFromItsPage() {
        MainActivity main = mainScreen();
        tap(main, R.id.tvHomeStudentWeekly);
        WeeklyActivity list = Robolectric.buildActivity(WeeklyActivity.class,
                started(main, WeeklyActivity.class).intent).setup().get();
        ListView reports = list.findViewById(R.id.listWeeklyMine);
        // Two reports are seeded in the store before the test.
        waitUntil("the seeded reports", () -> rows(reports).size() == 2);

        // 写周报: this week, from the month of its Monday
        list.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult toChoose = started(list, WeeklyWriteChooseActivity.class);
        WeeklyWriteChooseActivity choose = Robolectric.buildActivity(WeeklyWriteChooseActivity.class, toChoose.intent).setup().get();
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 is the number of days
        // since Monday. For example, Wednesday = 4 gives 9 % 7 = 2, going back two days, and
        // Sunday = 1 gives 6.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String start = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
        tap(choose, R.id.ivWeeklyDateChoose);
        idleMain();
        // If this week's Monday lies in the previous month, for example the 30th when today is the
        // 2nd, the picker is paged back once.
        if (monday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) tap(choose, R.id.ivPreMonth);
        ListView weeks = choose.findViewById(R.id.list);
        waitUntil("the weeks of the month", () -> rows(weeks).size() > 0);
        List<Week> shown = rows(weeks);
        int thisWeek = -1;
        // Finds the row whose start is this week's Monday.
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).start_time.equals(start)) thisWeek = i;
        row(weeks, thisWeek).findViewById(R.id.tvDate).performClick();
        // The choose screen's confirm button starts the write screen for the chosen week.
        tap(choose, R.id.tvWeeklyWriteSubmit);
        ShadowActivity.IntentForResult toWrite = started(choose, WeeklyWriteActivity.class);

        WeeklyWriteActivity write = Robolectric.buildActivity(WeeklyWriteActivity.class, toWrite.intent).setup().get();
        ((EditText) write.findViewById(R.id.etWeeklyWriteContent)).setText(CONTENT);
        ((EditText) write.findViewById(R.id.etWeeklyWriteSummary)).setText(SUMMARY);
        // Tapping the first image slot and answering with a photo fills it, and its delete icon
        // turns visible.
        tap(write, R.id.iv1);
        takePhoto(write, Color.rgb(47, 128, 237));
        assertEquals(View.VISIBLE, write.findViewById(R.id.ivDelete1).getVisibility());
        tap(write, R.id.tvWeeklyWriteTaskSave);
        waitUntil("the report to be saved", write::isFinishing);
        // 2001 is the result the write screen returns to the choose screen after a save.
        assertEquals(2001, shadowOf(write).getResultCode());

        JSONObject saved = saved(start);
        // subStatus 0 marks the report saved but not submitted.
        assertEquals("0", saved.optString("subStatus"));
        assertEquals("1", saved.optString("planId"));
        assertEquals(CONTENT, saved.optString("content"));
        assertEquals(SUMMARY, saved.optString("summary"));
        // Only the prefix is compared, because the picture id is assigned by the store.
        assertTrue(saved.optString("pictures").startsWith("/app/images/reportPicture?picId="));

        // the result travels back and the list reloads with the saved report first
        shadowOf(choose).receiveResult(toWrite.intent, 2001, null);
        // The choose screen passes the save on to the list as 3000.
        assertEquals(3000, shadowOf(choose).getResultCode());
        shadowOf(list).receiveResult(toChoose.intent, 3000, null);
        // Three rows now: the two seeded reports plus the new one.
        waitUntil("the saved report in the list", () -> rows(reports).size() == 3);
        Weekly first = (Weekly) rows(reports).get(0);
        assertEquals(start, first.start_time);
        assertEquals("未提交", ((TextView) row(reports, 0).findViewById(R.id.tvWeekStatus)).getText().toString());

        // its page, whose "edit://" link submits it
        row(reports, 0).findViewById(R.id.llWeekly).performClick();
        ShadowActivity.IntentForResult toPage = started(list, WebViewWeeklyActivity.class);
        WebViewWeeklyActivity page = Robolectric.buildActivity(WebViewWeeklyActivity.class, toPage.intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page loads the edit details address of the saved report, built from the server's url
        // and the report's isrId.
        assertEquals(server.url() + "/app/appInternshipReportService/goEditInternshipReportDetails?isrId="
                + saved.optString("isrId"), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "edit://"));
        waitUntil("the report to be submitted", () -> "1".equals(saved(start).optString("subStatus")));
    }

    /**
     * Returns the first report whose startTime matches, or null if none does.
     */
    private static JSONObject saved(String start) {
        for (JSONObject r : server.store().table("internshipReports")) if (r.optString("startTime").equals(start)) return r;
        return null;
    }
}
