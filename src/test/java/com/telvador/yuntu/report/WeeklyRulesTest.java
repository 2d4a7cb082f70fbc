/*
 * Checks the rules behind weekly reports. These cover the week picker, read from assets/weeks.json
 * with written weeks marked and future weeks refused, and saving against submitting for weeks
 * inside and outside the plan. They also cover what saved, submitted and reviewed reports allow on
 * the list, their page and the task screen. Helpers page the picker's month with showMonth,
 * compute Mondays relative to today, insert reports straight into the store and rebuild a report's
 * page with the extras the list gives it. The inserted rows are live store objects that the
 * assertions read after the app has acted.
 */
package com.telvador.yuntu.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewWeeklyActivity;
import com.telvador.yuntu.activity.weekly.NewWeeklyTaskActivity;
import com.telvador.yuntu.activity.weekly.WeeklyActivity;
import com.telvador.yuntu.activity.weekly.WeeklyDetailActivity;
import com.telvador.yuntu.activity.weekly.WeeklyWriteActivity;
import com.telvador.yuntu.activity.weekly.WeeklyWriteChooseActivity;
import com.telvador.yuntu.model.Week;
import com.telvador.yuntu.model.Weekly;
import com.telvador.yuntu.view.PromptDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules weekly reports rest on: the week list, saving versus submitting, what each status allows. */
public class WeeklyRulesTest extends ReportTestBase {

    @Test
    public void theWeekListComesFromWeeksJsonWithWrittenWeeksTakenAndComingWeeksRefused() throws Exception {
        // login is enough because the choose screen is opened directly.
        login();
        WeeklyWriteChooseActivity choose = Robolectric.setupActivity(WeeklyWriteChooseActivity.class);
        // settle lets the request for already written weeks finish, so the rows can show which
        // weeks are taken.
        settle("the weeks already written");
        ListView weeks = choose.findViewById(R.id.list);
        openWeeks(choose, weeks);

        // the month of the report the school set two weeks back
        String written = record("internshipReports", "isrId", "2").optString("startTime");
        Calendar month = showMonth(choose, written);
        List<Week> shown = rows(weeks);
        // The expected weeks of that month are read straight from the asset the picker uses.
        JSONArray expected = assetWeeks(month);
        // The row count and every start and end must match the asset.
        assertEquals(expected.length(), shown.size());
        int taken = -1, free = -1;
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(expected.getJSONObject(i).getString("start_time"), shown.get(i).start_time);
            assertEquals(expected.getJSONObject(i).getString("end_time"), shown.get(i).end_time);
            if (shown.get(i).start_time.equals(written)) taken = i;
            else if (!shown.get(i).isNoChoose && !shown.get(i).isOverWeek()) free = i;
        }
        TextView takenRow = row(weeks, taken).findViewById(R.id.tvDate);
        // A written week is labelled 已创建, and clicking it chooses nothing, so the date stays
        // empty.
        assertTrue(takenRow.getText().toString().endsWith("已创建"));
        takenRow.performClick();
        assertEquals("", text(choose, R.id.tvWeeklyDate));
        TextView freeRow = row(weeks, free).findViewById(R.id.tvDate);
        assertTrue(freeRow.getText().toString().endsWith("未创建"));
        freeRow.performClick();
        // A free week shows as start~end, and the picker closes.
        String chosen = shown.get(free).start_time + "~" + shown.get(free).end_time;
        assertEquals(chosen, text(choose, R.id.tvWeeklyDate));
        assertEquals(View.GONE, choose.findViewById(R.id.llWeeklyChooseDate).getVisibility());

        // two months ahead (over a year's end too): the weeks of that month, none to be chosen yet
        tap(choose, R.id.ivWeeklyDateChoose);
        idleMain();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 2);
        showMonth(choose, new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()));
        // The year label must follow when two months ahead crosses a year's end, for example from
        // November to January.
        assertEquals(String.valueOf(later.get(Calendar.YEAR)), text(choose, R.id.tvYear));
        shown = rows(weeks);
        assertEquals(assetWeeks(later).length(), shown.size());
        // The last week of a month two months ahead lies in the future.
        int last = shown.size() - 1;
        row(weeks, last).findViewById(R.id.tvDate).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof PromptDialog && refused.isShowing());
        assertEquals("您选择的日期超过了本周", ((TextView) refused.findViewById(R.id.tvPromptMsg)).getText().toString());
        // The refused click leaves the earlier choice in place.
        assertEquals(chosen, text(choose, R.id.tvWeeklyDate));
    }

    @Test
    public void aWeekOutsideThePlanCanOnlyBeSavedAndASubmittedReportOnlySubmittedAgain() {
        mainScreen();
        // six weeks back: before the plan began
        String start = monday(-6);
        WeeklyWriteChooseActivity choose = Robolectric.setupActivity(WeeklyWriteChooseActivity.class);
        settle("the weeks already written");
        ListView weeks = choose.findViewById(R.id.list);
        openWeeks(choose, weeks);
        showMonth(choose, start);
        List<Week> shown = rows(weeks);
        for (int i = 0; i < shown.size(); i++) {
            // Clicks the row that starts on that Monday.
            if (shown.get(i).start_time.equals(start)) row(weeks, i).findViewById(R.id.tvDate).performClick();
        }
        tap(choose, R.id.tvWeeklyWriteSubmit);
        WeeklyWriteActivity write = Robolectric.buildActivity(WeeklyWriteActivity.class,
                started(choose, WeeklyWriteActivity.class).intent).setup().get();
        // For a week outside the plan the write screen offers save and hides submit.
        assertEquals(View.GONE, write.findViewById(R.id.tvWeeklyWriteTaskSubmit).getVisibility());
        assertEquals(View.VISIBLE, write.findViewById(R.id.tvWeeklyWriteTaskSave).getVisibility());
        ((EditText) write.findViewById(R.id.etWeeklyWriteContent)).setText(WeeklyJobTest.CONTENT);
        ((EditText) write.findViewById(R.id.etWeeklyWriteSummary)).setText(WeeklyJobTest.SUMMARY);
        tap(write, R.id.tvWeeklyWriteTaskSave);
        waitUntil("the report to be saved", write::isFinishing);
        // The saved report is found by its start date.
        JSONObject saved = report(start);
        assertEquals("0", saved.optString("subStatus"));

        // its page's submit link is refused
        WebViewWeeklyActivity page = page(saved);
        WebView web = page.findViewById(R.id.webView);
        // The edit link is followed as the page would follow it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "edit://");
        // The refusal is a toast, and the report stays unsubmitted.
        waitUntil("the refusal", () -> "周报日期不在实习计划时间内，只能保存，不能提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", saved.optString("subStatus"));

        // a submitted report of last week opens for editing with submit only, and stays submitted
        JSONObject submitted = insert(monday(-1), "1");
        WebViewWeeklyActivity submittedPage = page(submitted);
        tap(submittedPage, R.id.tv_right);
        ShadowActivity.IntentForResult toEdit = started(submittedPage, WeeklyWriteActivity.class);
        WeeklyWriteActivity edit = Robolectric.buildActivity(WeeklyWriteActivity.class, toEdit.intent).setup().get();
        EditText content = edit.findViewById(R.id.etWeeklyWriteContent);
        // The write screen loads the report before its fields can be compared, so the test waits
        // for the stored content.
        waitUntil("the report to edit", () -> content.getText().toString().equals(submitted.optString("content")));
        // An edited submitted report offers submit only, so it cannot fall back to a draft.
        assertEquals(View.GONE, edit.findViewById(R.id.tvWeeklyWriteTaskSave).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvWeeklyWriteTaskSubmit).getVisibility());
        content.setText(WeeklyJobTest.CONTENT + "另外补充了接口的性能测试。");
        tap(edit, R.id.tvWeeklyWriteTaskSubmit);
        waitUntil("the edit to be submitted", edit::isFinishing);
        // The edit reached the stored row, which is still submitted.
        assertEquals(WeeklyJobTest.CONTENT + "另外补充了接口的性能测试。", submitted.optString("content"));
        assertEquals("1", submitted.optString("subStatus"));
        // The write screen's result is passed to the page, which answers its caller with 3000.
        shadowOf(submittedPage).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        assertEquals(3000, shadowOf(submittedPage).getResultCode());
    }

    @Test
    public void savedReportsAreDeletedSubmittedOnesKeptTasksEditedUntilReviewed() throws Exception {
        // A saved report eight weeks back, inserted before the list loads.
        JSONObject draft = insert(monday(-8), "0");
        mainScreen();
        WeeklyActivity list = Robolectric.setupActivity(WeeklyActivity.class);
        ListView reports = list.findViewById(R.id.listWeeklyMine);
        // Waits for the draft's own row to appear.
        waitUntil("the reports", () -> index(reports, draft.optString("isrId")) >= 0);

        // reviewed: no delete, its page without 修改
        int prompts = prompts();
        // Report 1 is the reviewed one; the long press must raise no prompt.
        longPress(row(reports, index(reports, "1")).findViewById(R.id.llWeekly));
        assertEquals(prompts, prompts());
        row(reports, index(reports, "1")).findViewById(R.id.llWeekly).performClick();
        WebViewWeeklyActivity reviewed = Robolectric.buildActivity(WebViewWeeklyActivity.class,
                started(list, WebViewWeeklyActivity.class).intent).setup().get();
        // Its page has no 修改 action.
        assertNotEquals(View.VISIBLE, reviewed.findViewById(R.id.tv_right).getVisibility());

        // saved: deleted after the confirmation
        assertTrue("the long press consumed", longPress(row(reports, index(reports, draft.optString("isrId"))).findViewById(R.id.llWeekly)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PromptDialog && confirm.isShowing());
        confirm.findViewById(R.id.tvPromptConfirm).performClick();
        waitUntil("the report to leave the list", () -> index(reports, draft.optString("isrId")) < 0);
        // After confirming, the draft is gone from the store, not only from the list.
        assertEquals(null, record("internshipReports", "isrId", draft.optString("isrId")));

        // the school's tasks: answered, one task added, submitted
        row(reports, index(reports, "2")).findViewById(R.id.llWeekly).performClick();
        ShadowActivity.IntentForResult toTasks = started(list, WeeklyDetailActivity.class);
        // The list starts the task screen with request code 7000, and that intent is reused below.
        assertEquals(7000, toTasks.requestCode);
        WeeklyDetailActivity tasks = Robolectric.buildActivity(WeeklyDetailActivity.class, toTasks.intent).setup().get();
        ListView taskRows = tasks.findViewById(R.id.listWeeklyDetail);
        // The report arrives with two tasks and an editable summary.
        waitUntil("the tasks", () -> rows(taskRows).size() == 2);
        assertTrue(tasks.findViewById(R.id.etWeeklyDetailSummary).isEnabled());
        tap(tasks, R.id.tvWeeklyWriteTaskNew);
        ShadowActivity.IntentForResult toNew = started(tasks, NewWeeklyTaskActivity.class);
        NewWeeklyTaskActivity newTask = Robolectric.buildActivity(NewWeeklyTaskActivity.class, toNew.intent).setup().get();
        ((EditText) newTask.findViewById(R.id.etNewTaskTitle)).setText("整理接口文档");
        tap(newTask, R.id.tvNewTaskSubmit);
        // The new task screen's result code and intent are handed back, and the task screen adds
        // the third row from them.
        shadowOf(tasks).receiveResult(toNew.intent, shadowOf(newTask).getResultCode(), shadowOf(newTask).getResultIntent());
        assertEquals(3, rows(taskRows).size());
        String[] answers = {"读完了订单和支付两个模块的代码。", "为查询接口写了八个测试用例。", "补全了五个接口的说明。"};
        // Each of the three rows gets its own answer, in order.
        for (int i = 0; i < 3; i++) ((EditText) row(taskRows, i).findViewById(R.id.etWeeklyWriteTask)).setText(answers[i]);
        ((EditText) tasks.findViewById(R.id.etWeeklyDetailSummary)).setText("按计划完成了本周任务。");
        // The right-hand action submits the tasks and finishes with 7001.
        tap(tasks, R.id.tv_right);
        waitUntil("the tasks to be submitted", tasks::isFinishing);
        assertEquals(7001, shadowOf(tasks).getResultCode());
        JSONObject report = record("internshipReports", "isrId", "2");
        assertEquals("1", report.optString("subStatus"));
        assertEquals("按计划完成了本周任务。", report.optString("summary"));
        // The stored tasks keep their order: the added task is third, and every answer is stored
        // with taskComplete 1.
        JSONArray stored = report.optJSONArray("tasks");
        assertEquals(3, stored.length());
        assertEquals("整理接口文档", stored.optJSONObject(2).optString("taskTitle"));
        for (int i = 0; i < 3; i++) {
            assertEquals(answers[i], stored.optJSONObject(i).optString("taskContent"));
            assertEquals("1", stored.optJSONObject(i).optString("taskComplete"));
        }
        // 7001 handed to the list makes it reload and show report 2 as 已提交.
        shadowOf(list).receiveResult(toTasks.intent, 7001, null);
        waitUntil("the list to show it submitted", () -> "已提交".equals(((Weekly) rows(reports).get(index(reports, "2"))).status));

        // once the teacher has reviewed it, it only shows
        report.put("subStatus", "2").put("schTeaRemark", "任务完成得很扎实。");
        WeeklyDetailActivity reviewedTasks = Robolectric.buildActivity(WeeklyDetailActivity.class, toTasks.intent).setup().get();
        waitUntil("the reviewed tasks", () -> rows(reviewedTasks.findViewById(R.id.listWeeklyDetail)).size() == 3);
        // Once reviewed, the summary is disabled, adding tasks is hidden, submit is gone and the
        // teacher's remark shows.
        assertFalse(reviewedTasks.findViewById(R.id.etWeeklyDetailSummary).isEnabled());
        assertEquals(View.GONE, reviewedTasks.findViewById(R.id.tvWeeklyWriteTaskNew).getVisibility());
        assertNotEquals(View.VISIBLE, reviewedTasks.findViewById(R.id.tv_right).getVisibility());
        assertEquals("任务完成得很扎实。", text(reviewedTasks, R.id.tvWeeklyDetailRemark));
    }

    /** Opens the week picker and waits for the weeks of weeks.json, which are read in the background. */
    private static void openWeeks(WeeklyWriteChooseActivity choose, ListView weeks) {
        // Opening the picker starts the read of weeks.json.
        tap(choose, R.id.ivWeeklyDateChoose);
        // The weeks load in the background, so the adapter is polled until it has rows.
        waitUntil("the weeks of weeks.json", () -> weeks.getAdapter().getCount() > 0);
    }

    /** Pages the choose screen's month to that of the day ("yyyy-MM-dd"); answers that month. */
    private static Calendar showMonth(WeeklyWriteChooseActivity choose, String day) {
        // Parses the day through the store's date helper into a calendar.
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(com.telvador.yuntu.server.Store.millis(day));
        Calendar now = Calendar.getInstance();
        // The month distance counts years as twelve months, for example November to next January
        // gives 1 × 12 + 0 − 10 = 2.
        int months = (target.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + target.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        // A negative distance pages back and a positive one pages forward; at most one of the two
        // loops runs.
        for (int i = 0; i < -months; i++) tap(choose, R.id.ivPreMonth);
        for (int i = 0; i < months; i++) tap(choose, R.id.ivNextMonth);
        return target;
    }

    /** The weeks of the month as assets/weeks.json lists them. */
    private static JSONArray assetWeeks(Calendar month) throws Exception {
        // The path is relative, so the tests must run from the module directory.
        JSONObject weeks = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/weeks.json")), StandardCharsets.UTF_8));
        JSONArray years = weeks.getJSONArray("data");
        for (int i = 0; i < years.length(); i++) {
            if (years.getJSONObject(i).getString("year").equals(String.valueOf(month.get(Calendar.YEAR)))) {
                // Each year holds one array of weeks per month, indexed by Calendar.MONTH from 0
                // for January.
                return years.getJSONObject(i).getJSONArray("weeks").getJSONArray(month.get(Calendar.MONTH));
            }
        }
        // A year missing from the asset fails the test rather than comparing against nothing.
        throw new AssertionError("no year " + month.get(Calendar.YEAR) + " in weeks.json");
    }

    /** Monday of the week n weeks from this one, "yyyy-MM-dd". */
    private static String monday(int weeks) {
        Calendar c = Calendar.getInstance();
        // The offset goes back to this week's Monday, as in WeeklyJobTest, and then moves 7 days
        // per week; monday(-1) is the Monday of last week.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * weeks);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A week report of the seed student in plan 1 from that Monday, as the service keeps one. */
    private static JSONObject insert(String monday, String subStatus) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(com.telvador.yuntu.server.Store.millis(monday));
        // Six days after a Monday is the Sunday that ends the week.
        end.add(Calendar.DAY_OF_MONTH, 6);
        JSONObject r = new JSONObject();
        try {
            r.put("stuId", "1").put("planId", "1").put("type", "1").put("startTime", monday)
                    .put("endTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()))
                    .put("content", WeeklyJobTest.CONTENT).put("summary", WeeklyJobTest.SUMMARY)
                    .put("pictures", "").put("subStatus", subStatus);
        } catch (Exception e) {
            // JSONObject.put declares a checked exception, and this helper is called from a test
            // that declares none, so the exception is rethrown unchecked.
            throw new AssertionError(e);
        }
        // The store's insert assigns isrId; callers read it from the returned object.
        return server.store().insert("internshipReports", "isrId", r);
    }

    /**
     * Returns the first report whose startTime matches, or null if none does.
     */
    private static JSONObject report(String start) {
        for (JSONObject r : server.store().table("internshipReports")) if (r.optString("startTime").equals(start)) return r;
        return null;
    }

    /** The report's page as the list opens it. */
    private static WebViewWeeklyActivity page(JSONObject report) {
        // The title, params, isrId and subStatus are copied from the record at call time, so a
        // later change to the record does not reach this page.
        Intent intent = new Intent().putExtra("title", report.optString("startTime") + "~" + report.optString("endTime"))
                .putExtra("params", "isrId=" + report.optString("isrId"))
                .putExtra("isrId", report.optString("isrId"))
                .putExtra("subStatus", report.optString("subStatus"));
        return Robolectric.buildActivity(WebViewWeeklyActivity.class, intent).setup().get();
    }

    /**
     * Returns the row position of the report with that isrId, or -1 when the list does not show
     * it.
     */
    private static int index(ListView list, String isrId) {
        List<Weekly> shown = rows(list);
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).isrId.equals(isrId)) return i;
        return -1;
    }
}
