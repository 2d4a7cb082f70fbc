/*
 * Checks the internship application form and the rules it keeps. The first test starts from an
 * empty records screen and opens the form. It adds a company of its own through
 * AddCompanyActivity, works every picker, and submits. It then checks the stored record field by
 * field, the records list, and the plan web page. Results between activities are handed back by
 * hand with receiveResult, using the intents the screens started. The other tests check required
 * fields and the teacher's phone, and check that the date pickers are bounded by the stored plan.
 * The home-tab test changes the seed plan in the shared store and restores it in finally.
 */
package com.telvador.yuntu.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.complete.AddCompanyActivity;
import com.telvador.yuntu.activity.home.ApplyPracticeActivity;
import com.telvador.yuntu.activity.home.PracticeChangeActivity;
import com.telvador.yuntu.activity.home.PracticeRecordActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.server.Store;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Applying for an internship, and the rules the form rests on. */
public class ApplyPracticeTest extends PracticeTestBase {

    /**
     * Every picker of the form answers as the form expects; the detail address is geocoded; the
     * stored application shows on the plan page the home tab opens.
     */
    @Test
    public void applyWithEveryPicker() throws Exception {
        home();
        // from the records' "申请新实习"
        PracticeRecordActivity records = open(PracticeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeRecordActivity.class).putExtra("practiceStatus", 3));
        // With status 3 the records screen finds nothing and shows a toast; the test waits for it
        // before going on.
        waitToast("当前无实习记录");
        tap(records, R.id.tv_right);
        // The form is started for a result; its intent is kept so the form's result can be routed
        // back to the records screen later.
        Intent apply = shadowOf(records).getNextStartedActivityForResult().intent;
        ApplyPracticeActivity a = open(ApplyPracticeActivity.class, apply);
        // a company of one's own ("添加企业"), with the industry, type and region pickers
        tap(a, R.id.tv_right);
        // The form starts the company screen for a result; its intent is reused below to hand that
        // result back to the form.
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        AddCompanyActivity c = open(AddCompanyActivity.class, add.intent);
        tap(c, R.id.tvAddCompany);
        // choose answers each level of the picker in order, here an industry and then its
        // sub-industry.
        choose(c, "信息传输、软件和信息技术服务业", "软件开发");
        tap(c, R.id.tvAddProperty);
        choose(c, "私营");
        tap(c, R.id.tvAddCompanyAddress);
        choose(c, "浙江省", "杭州市", "西湖区");
        tap(c, R.id.tvAddCompanySubmit);
        // The pickers are set, but the name, phone and address are empty, so the submit is
        // refused.
        assertEquals("带＊为必填项，请填写完整", ShadowToast.getTextOfLatestToast());
        type(c, R.id.etAddCompanyName, "杭州青禾数据科技有限公司");
        type(c, R.id.etAddCompanyMobile, "1370000");
        type(c, R.id.etDetailAddress, "文二路88号");
        tap(c, R.id.tvAddCompanySubmit);
        // A seven-digit phone is refused with its own message, after the required fields pass.
        assertEquals("企业联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
        type(c, R.id.etAddCompanyMobile, "13700000008");
        tap(c, R.id.tvAddCompanySubmit);
        waitUntil("AddCompanyActivity to finish", c::isFinishing);
        // The company screen's result code and data go back to the form, which then shows the
        // company name.
        shadowOf(a).receiveResult(add.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("杭州青禾数据科技有限公司", text(a, R.id.tvApplyCompany));

        tap(a, R.id.rlApplyJobType);
        choose(a, "技术", "后端开发", "Java开发工程师");
        tap(a, R.id.rlApplyWorkAddress);
        choose(a, "浙江省", "杭州市", "西湖区");
        // The work address shows only province and city, though a district was picked.
        assertEquals("浙江省杭州市", text(a, R.id.tvApplyWorkAddress));
        type(a, R.id.etApplyDetailAddress, "文三路100号");
        // Without running this queued answer, the latitude and longitude checked further down
        // would not be set on the form.
        idleMain(); // the geocoder answers on the main thread
        type(a, R.id.etApplyJob, "数据开发实习生");
        type(a, R.id.etApplyAmount, "3200");
        type(a, R.id.etChangeCompanyTeacherName, "李工");
        type(a, R.id.etChangeCompanyTeacherMobile, "13700000009");
        // pickDate sets a date the given number of days from today, matching day(n) in the
        // stored-record check.
        pickDate(a, R.id.tvApplyStartDate, 1);
        pickDate(a, R.id.tvApplyEndDate, 90);
        tap(a, R.id.tvPracticeApplySubmit);
        waitUntil("ApplyPracticeActivity to finish", a::isFinishing);
        // 1001 is the result code the form finishes with, and it is handed to the records screen
        // below.
        assertEquals(1001, shadowOf(a).getResultCode());
        assertEquals("实习申请已提交", ShadowToast.getTextOfLatestToast());

        List<JSONObject> apps = applications();
        assertEquals(1, apps.size());
        JSONObject app = apps.get(0);
        JSONObject enterprise = server.store().find("enterprises", "enpName", "杭州青禾数据科技有限公司");
        assertEquals(enterprise.optString("enpId"), app.optString("enpId"));
        assertEquals("私营", enterprise.optString("enpProperty"));
        // One joined string compares the job name, the job type ids 1/11/111, the address, salary
        // and teacher fields, so a mismatch shows all of them at once.
        assertEquals("数据开发实习生 1/11/111 浙江省杭州市 文三路100号 3200 李工 13700000009",
                app.optString("jobName") + " " + app.optString("jobLargeTypeId") + "/" + app.optString("jobMiddleTypeId")
                        + "/" + app.optString("jobSmallTypeId") + " " + app.optString("province") + app.optString("city")
                        + " " + app.optString("detailAddress") + " " + app.optString("salary") + " "
                        + app.optString("enpTeacher") + " " + app.optString("enpTeacherTel"));
        // The stored coordinates come from geocoding the detail address that was typed.
        assertEquals("30.278063,120.142013", app.optString("addresslat") + "," + app.optString("addresslon"));
        assertEquals(day(1) + "~" + day(90), app.optString("startDate") + "~" + app.optString("endDate"));

        // the records list shows it once the form is closed
        shadowOf(records).receiveResult(apply, shadowOf(a).getResultCode(), null);
        ListView list = records.findViewById(R.id.listWeeklyMine);
        // Once the records screen gets the form's result, it reloads and shows the single new
        // application.
        waitUntil("the new record", () -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("数据开发实习生"));

        // the home tab's plan page (WebViewActivity type 0) now shows the application
        Intent plan = new Intent(a, WebViewActivity.class).putExtra("title", "实习计划详情")
                .putExtra("params", "").putExtra("webViewType", 0);
        WebView web = open(WebViewActivity.class, plan).findViewById(R.id.webView);
        waitUntil("the plan page to load", () -> shadowOf(web).getLastLoadedUrl() != null);
        // page reads the loaded plan page, which now names the new company and job.
        assertTrue(page(web).contains("杭州青禾数据科技有限公司 数据开发实习生"));
    }

    /**
     * A missing required field or a malformed teacher's phone is refused before sending; the
     * phone is optional. (The company comes from the list of enterprises; the other pickers'
     * answers are handed back as they give them.)
     */
    @Test
    public void requiredFieldsAndTeacherPhone() throws Exception {
        home();
        ApplyPracticeActivity a = open(ApplyPracticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplyPracticeActivity.class));
        tap(a, R.id.tvPracticeApplySubmit);
        // The empty form's message is shorter than the company screen's required-field message.
        assertEquals("带＊为必填项", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.tvApplyCompany);
        // choose returns the result code of the picker's answer; the enterprise list answers with
        // 101.
        assertEquals(101, choose(a, "杭州云帆软件有限公司"));
        assertEquals("杭州云帆软件有限公司", text(a, R.id.tvApplyCompany));
        tap(a, R.id.rlApplyJobType);
        // The job type picker's answer carries the three type ids, and its province extra carries
        // the large type's name.
        answer(a, new Intent().putExtra("largeDreamJob", "1").putExtra("middleDreamJob", "11")
                .putExtra("smallDreamJob", "111").putExtra("province", "技术"));
        tap(a, R.id.rlApplyWorkAddress);
        answer(a, new Intent().putExtra("proId", "330000").putExtra("province", "浙江省")
                .putExtra("cityId", "330100").putExtra("city", "杭州市"));
        type(a, R.id.etApplyDetailAddress, "文三路100号");
        type(a, R.id.etApplyJob, "Java开发实习生");
        pickDate(a, R.id.tvApplyStartDate, 0);
        pickDate(a, R.id.tvApplyEndDate, 30);
        tap(a, R.id.tvPracticeApplySubmit);
        // Every required field but salary is filled, and the form still refuses.
        assertEquals("no salary", "带＊为必填项", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etApplyAmount, "3000");
        type(a, R.id.etChangeCompanyTeacherMobile, "1370000");
        tap(a, R.id.tvPracticeApplySubmit);
        // A short teacher phone is refused once the required fields pass.
        assertEquals("指导老师电话格式不正确", ShadowToast.getTextOfLatestToast());
        // Drains the main looper so that any request would have reached the store; nothing was
        // sent.
        idleMain();
        assertTrue(applications().isEmpty());

        // Clearing the phone makes it optional, and the application goes through.
        type(a, R.id.etChangeCompanyTeacherMobile, "");
        tap(a, R.id.tvPracticeApplySubmit);
        waitUntil("the application without a teacher's phone", () -> applications().size() == 1);
        // The missing phone is stored as an empty string.
        assertEquals("", applications().get(0).optString("enpTeacherTel"));
    }

    /** The date pickers are bounded by the plan the login stored, and the tips name its dates. */
    @Test
    public void planDateBounds() throws Exception {
        home();
        // Plan 1 is the seed plan that the login stored for the student.
        JSONObject plan = server.store().find("practicePlans", "planId", "1");
        ApplyPracticeActivity a = open(ApplyPracticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApplyPracticeActivity.class));
        assertEquals("实习计划开始时间：" + plan.optString("startTime"), text(a, R.id.tvApplyStartDateTip));
        assertEquals("实习计划结束时间：" + plan.optString("endTime"), text(a, R.id.tvApplyEndDateTip));
        // Both date pickers share the same bounds: the plan's start and end.
        for (int id : new int[]{R.id.tvApplyStartDate, R.id.tvApplyEndDate}) {
            DatePickerDialog d = pickDate(a, id, 0);
            // Store.millis turns the plan's date into epoch milliseconds, the unit DatePicker
            // bounds use.
            assertEquals(Store.millis(plan.optString("startTime")), d.getDatePicker().getMinDate());
            assertEquals(Store.millis(plan.optString("endTime")), d.getDatePicker().getMaxDate());
        }
    }

    /**
     * The home tab opens the form while the student's plan exists (not started or in progress)
     * and the change form only while it is in progress; without a plan it refuses.
     */
    @Test
    public void planStatesOnTheHomeTab() throws Exception {
        // The plan's original values are kept so that finally can restore them for later tests
        // that share the store.
        JSONObject plan = server.store().find("practicePlans", "planId", "1");
        String start = plan.optString("startTime");
        String end = plan.optString("endTime");
        try {
            // in progress (the seed plan)
            MainActivity m = home();
            // While the plan is in progress, both the apply and change buttons open their forms.
            tap(m, R.id.tvHomeStudentApply);
            assertEquals(ApplyPracticeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
            tap(m, R.id.tvHomeStudentChange);
            assertEquals(PracticeChangeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

            // not started yet
            Store.set(plan, "startTime", day(10));
            m = home();
            tap(m, R.id.tvHomeStudentChange);
            assertEquals("您没有正在进行的实习", ShadowToast.getTextOfLatestToast());
            tap(m, R.id.tvHomeStudentApply);
            assertEquals(ApplyPracticeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

            // no plan of the student's school
            Store.set(plan, "schoolId", "2");
            server.store().find("practicePlans", "planId", "2").put("schoolId", "2");
            m = home();
            tap(m, R.id.tvHomeStudentApply);
            assertEquals("当前无实习计划", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores every changed field even when an assertion fails; endTime is reset too,
            // though it was not changed.
            Store.set(plan, "startTime", start);
            Store.set(plan, "endTime", end);
            Store.set(plan, "schoolId", "1");
            server.store().find("practicePlans", "planId", "2").put("schoolId", "1");
        }
    }

    /** Hands the answer of the picker the form just started back to it, as the picker does (result 101). */
    private static void answer(ApplyPracticeActivity a, Intent data) {
        // Answers the picker the form started last, with result code 101 and the given data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 101, data);
    }
}
