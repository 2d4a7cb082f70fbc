/*
 * Drives the student's internship screens end to end against the test service. Each test seeds
 * applications through the base class, then opens a screen with an explicit intent. It fills the
 * screen with the base class's tap, type, choose and pickDate helpers, then checks what the screen
 * shows and what the service stored. The store is the shared state, read back through
 * applications() and changes(), which list records oldest first, so index 0 is the older
 * application and index 1 the newer. home() runs before the forms so the logged-in student's data
 * is saved first.
 */
package com.telvador.yuntu.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.home.ChangePracticeActivity;
import com.telvador.yuntu.activity.home.EditPracticeActivity;
import com.telvador.yuntu.activity.home.PracticeChangeActivity;
import com.telvador.yuntu.activity.home.PracticeRecordActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing, changing, viewing and cancelling an application, and the records. */
public class ManagePracticeTest extends PracticeTestBase {

    /** The edit form loads the application, and its save is stored. */
    @Test
    public void editApplication() throws Exception {
        // The application starts five days from today and ends sixty days on; the form loads it by
        // appId, so nothing is typed before the wait below.
        String appId = storeApplication(5, 60);
        home();
        EditPracticeActivity e = open(EditPracticeActivity.class, intent(EditPracticeActivity.class).putExtra("appId", appId));
        // The company name is storeApplication's seed value; seeing it shows the service answered
        // before the other fields are read.
        waitUntil("the application in the form", () -> "杭州云帆软件有限公司".equals(text(e, R.id.tvApplyCompany)));
        assertEquals("技术 " + day(5) + " 浙江省杭州市", text(e, R.id.tvApplyJobType) + " "
                + text(e, R.id.tvApplyStartDate) + " " + text(e, R.id.tvApplyWorkAddress));
        type(e, R.id.etApplyJob, "软件测试实习生");
        type(e, R.id.etApplyAmount, "3500");
        // Tapping the job-type row starts a picker for a result; choose walks its three levels and
        // hands each result back, so the form holds the new type before submitting.
        tap(e, R.id.rlApplyJobType);
        choose(e, "技术", "测试", "软件测试工程师");
        // Only the end date moves, to today + 100; the start date stays at today + 5 as stored.
        pickDate(e, R.id.tvApplyEndDate, 100);
        tap(e, R.id.tvPracticeApplySubmit);
        waitUntil("EditPracticeActivity to finish", e::isFinishing);
        // The result code and the toast show the save took the screen's success path, not only
        // that the screen finished.
        assertEquals(1001, shadowOf(e).getResultCode());
        assertEquals("已提交修改", ShadowToast.getTextOfLatestToast());

        JSONObject app = applications().get(0);
        // The chain 技术/测试/软件测试工程师 is stored as 1/13/131 in place of the seeded 1/11/111; company
        // and start date keep their stored values.
        assertEquals("软件测试实习生 1/13/131 3500 杭州云帆软件有限公司 " + day(5) + "~" + day(100),
                app.optString("jobName") + " " + app.optString("jobLargeTypeId") + "/" + app.optString("jobMiddleTypeId")
                        + "/" + app.optString("jobSmallTypeId") + " " + app.optString("salary") + " "
                        + app.optString("enpName") + " " + app.optString("startDate") + "~" + app.optString("endDate"));
    }

    /**
     * A change of company (PracticeChangeActivity with its dialogs and pickers), new dates
     * (ChangePracticeActivity), then the record page in WebViewActivity, whose links edit or
     * cancel the application as the page's own links would.
     */
    @Test
    public void changeViewAndCancel() throws Exception {
        // The old application started ten days ago and runs sixty days on, so it is current when
        // the change form opens.
        String oldId = storeApplication(-10, 60);
        home();
        PracticeChangeActivity p = open(PracticeChangeActivity.class, intent(PracticeChangeActivity.class));
        tap(p, R.id.tvChangeType);
        tapInDialog(R.id.tvPracticeChangeEnp);
        assertEquals("变更企业", text(p, R.id.tvChangeType));
        // Company, job type and work address are each a picker chain started for a result; choose
        // returns each result before the next tap.
        tap(p, R.id.tvChangeCompany);
        choose(p, "北京博远信息技术有限公司");
        tap(p, R.id.tvChangeCompanyJobType);
        choose(p, "技术", "后端开发", "Python开发工程师");
        tap(p, R.id.tvChangeWorkAddress);
        choose(p, "北京市", "北京市", "海淀区");
        type(p, R.id.etChangeDetailAddress, "中关村大街27号");
        idleMain(); // the geocoder answers on the main thread
        type(p, R.id.etChangeCompanyJob, "运维实习生");
        type(p, R.id.etChangeAmount, "4000");
        tap(p, R.id.tvChangeWorkReason);
        tapInDialog(R.id.tvChangeReasonSalary);
        // The new application starts at today + 5 and ends at today + 100.
        pickDate(p, R.id.tvChangeStartDate, 5);
        pickDate(p, R.id.tvChangeEndDate, 100);
        tap(p, R.id.tvPracticeChangeSubmit);
        waitUntil("PracticeChangeActivity to finish", p::isFinishing);
        assertEquals(100001, shadowOf(p).getResultCode());

        List<JSONObject> apps = applications();
        assertEquals(2, apps.size());
        // A change of company closes the old application the day before the new one starts: a
        // start of today + 5 gives the old one an end of today + 4, and a second record holds the
        // new company.
        assertEquals(oldId + " ends " + day(4), apps.get(0).optString("appId") + " ends " + apps.get(0).optString("endDate"));
        JSONObject next = apps.get(1);
        String newId = next.optString("appId");
        // Each picked value lands in the new record: the job type chain as three ids, the city
        // plus typed detail address, and the coordinates the geocoder answered for that address.
        assertEquals("北京博远信息技术有限公司 运维实习生 1/11/112 北京市中关村大街27号 39.98334,116.31612 4000",
                next.optString("enpName") + " " + next.optString("jobName") + " " + next.optString("jobLargeTypeId")
                        + "/" + next.optString("jobMiddleTypeId") + "/" + next.optString("jobSmallTypeId") + " "
                        + next.optString("city") + next.optString("detailAddress") + " " + next.optString("addresslat") + ","
                        + next.optString("addresslon") + " " + next.optString("salary"));
        // The reason dialog's salary entry is stored as change type 3 with reason 待遇低.
        assertEquals("3 待遇低", changes().get(0).optString("changeType") + " " + changes().get(0).optString("reason"));

        // new dates for the application now current
        ChangePracticeActivity c = open(ChangePracticeActivity.class, intent(ChangePracticeActivity.class));
        // The date form loads the current application, now the new one, whose start is today + 5;
        // the wait shows its data arrived before a date is picked.
        waitUntil("its dates", () -> day(5).equals(text(c, R.id.tvChangePracticeStartDate)));
        // The image beside the end date opens the date picker; the end moves to today + 120.
        pickDate(c, R.id.ivChangePracticeChoose, 120);
        type(c, R.id.etChangePracticeReason, "项目延期");
        tap(c, R.id.tvChangePracticeSubmit);
        // Submitting shows a prompt dialog, and it is confirmed before the screen is expected to
        // finish.
        tapInDialog(R.id.tvPromptConfirm);
        waitUntil("ChangePracticeActivity to finish", c::isFinishing);
        // The date change edits the new application in place (index 1) and adds a second change
        // record with type 0 and the typed reason.
        assertEquals(day(5) + "~" + day(120), applications().get(1).optString("startDate") + "~" + applications().get(1).optString("endDate"));
        assertEquals("0 项目延期", changes().get(1).optString("changeType") + " " + changes().get(1).optString("reason"));

        // the record page: the application and its changes; its links edit and cancel it
        WebViewActivity w = open(WebViewActivity.class, intent(WebViewActivity.class).putExtra("title", "实习详情")
                .putExtra("params", "app_id=" + newId).putExtra("webViewType", 5).putExtra("appId", newId));
        // page() fetches the WebView's last loaded URL from the service, so the HTML reflects the
        // store rather than what the view drew.
        WebView web = w.findViewById(R.id.webView);
        String html = page(web);
        assertTrue(html, html.contains("北京博远信息技术有限公司") && html.contains("变更企业") && html.contains("项目延期"));
        assertTrue(html.contains("href=\"edit://\"") && html.contains("href=\"cancel://\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "edit://");
        ShadowActivity.IntentForResult edit = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(EditPracticeActivity.class.getName() + " " + newId,
                edit.intent.getComponent().getClassName() + " " + edit.intent.getStringExtra("appId"));
        // its details page, whose top bar offers "修改"
        String details = server.url() + "/app/practiceRecordAppService/getRecordBaseInfos?app_id=" + newId;
        // The record page links to the details URL for the same app_id; loading it in the same
        // WebView changes the activity's top bar.
        assertTrue(html.contains(details));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, details);
        assertTrue(page(web).contains("中关村大街27号"));
        assertEquals("实习信息详情 修改", text(w, R.id.tv_title) + " " + text(w, R.id.tv_right));
        tap(w, R.id.tv_right);
        edit = shadowOf(w).getNextStartedActivityForResult();
        // The top-bar edit carries the same appId and uses request code 2000.
        assertEquals(EditPracticeActivity.class.getName() + " " + newId + " 2000", edit.intent.getComponent().getClassName()
                + " " + edit.intent.getStringExtra("appId") + " " + edit.requestCode);
        // Cancelling shows a toast and marks the stored application canceled; a fresh fetch of the
        // last loaded page then shows 已取消.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cancel://");
        waitToast("取消成功");
        assertTrue(applications().get(1).optBoolean("canceled"));
        assertTrue(page(web).contains("已取消"));
    }

    /**
     * The records of the plan, newest first, with each one's state and what it offers;
     * a record opens its page, which lists its changes; another plan without records says so.
     */
    @Test
    public void records() throws Exception {
        // Three applications: one ended (25 to 12 days ago), one current (11 days ago to 60 ahead)
        // and a future one that is then cancelled.
        storeApplication(-25, -12);
        String current = storeApplication(-11, 60);
        String cancelled = storeApplication(70, 80);
        // Both writes hold the store's lock, as every store access in these tests does.
        synchronized (server.store()) {
            server.store().find("applications", "appId", cancelled).put("canceled", true);
            // The current application gets one date change, from an end of today + 50 to today +
            // 60, which its record page must list.
            server.store().insert("applicationChanges", "changeId", new JSONObject().put("stuId", STU_ID)
                    .put("appId", current).put("changeType", "0").put("reason", "项目延期")
                    .put("before", day(-11) + "至" + day(50)).put("after", day(-11) + "至" + day(60)));
        }
        home();
        PracticeRecordActivity r = open(PracticeRecordActivity.class, intent(PracticeRecordActivity.class).putExtra("practiceStatus", 3));
        ListView list = r.findViewById(R.id.listWeeklyMine);
        // Rows come newest first by start date: the cancelled future one, the current one, then
        // the ended one.
        waitUntil("three records", () -> list.getAdapter().getCount() == 3);
        assertEquals("2022级软件技术专业顶岗实习", text(r, R.id.tvWeekMinePlan));
        // Lengths count both ends: today + 70 to today + 80 is 11 days.
        assertEquals("[Java开发实习生, 已取消, 实习企业:杭州云帆软件有限公司, 实习时间:" + day(70) + "至" + day(80) + ", 共11天]",
                texts(list.getAdapter().getView(0, null, list)).toString());
        View row = list.getAdapter().getView(1, null, list);
        // The current row: today − 11 to today + 60 counted inclusively is 72 days, and it offers
        // a change of its dates.
        assertTrue(texts(row).containsAll(List.of("实习进行中", "共72天", "变更实习")));
        // The ended row offers an evaluation of the enterprise.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).containsAll(List.of("实习结束", "评价企业")));
        row.findViewById(R.id.tvRecordChangeTime).performClick();
        assertEquals(ChangePracticeActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

        // Clicking the current row starts the record page for a result; the started intent is then
        // opened by hand.
        list.performItemClick(row, 1, 1);
        Intent page = shadowOf(r).getNextStartedActivityForResult().intent;
        WebView web = open(WebViewActivity.class, page).findViewById(R.id.webView);
        String html = page(web);
        assertTrue(html, html.contains("实习进行中") && html.contains("变更时间") && html.contains("项目延期"));

        // the other plan of the student has no records
        tap(r, R.id.tvWeekMinePlan);
        // The plan picker is the latest dialog; its rows are found by their visible text through
        // rowOf.
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView planList = plans.findViewById(R.id.listCompanyJob);
        int other = rowOf(planList, "2022级软件技术专业认知实习");
        // A plan is chosen by clicking the date cell of its row and then confirming.
        planList.getAdapter().getView(other, null, planList).findViewById(R.id.tvDate).performClick();
        plans.findViewById(R.id.tvChooseConfirm).performClick();
        // The other plan has no applications: a toast says so, and the screen still switches to
        // that plan's name.
        waitToast("当前无实习记录");
        assertEquals("2022级软件技术专业认知实习", text(r, R.id.tvWeekMinePlan));
    }

    /**
     * Builds an explicit intent for the screen from the Robolectric application context; callers
     * add the extras each screen reads.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
