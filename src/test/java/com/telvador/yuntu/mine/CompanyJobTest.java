/*
 * Follows a job change from the job screen of an internship in progress through to the service's
 * store. An application is stored first, and MainActivity is built and waited on until PLAN_STATUS
 * is saved, so the later screens are created only after that. The change screen is then driven
 * through its type, company, job and start-date dialogs, each taken as ShadowDialog's latest
 * dialog right after the tap that shows it. The change is submitted, and the one record stored
 * under the application's appId is checked field by field. A fresh job screen at the end checks
 * that the change entry is gone while that change waits.
 */
package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.JobChangeActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.activity.mine.PracticeCompanyActivity;
import com.telvador.yuntu.activity.mine.PracticeJobActivity;
import com.telvador.yuntu.server.Store;
import com.telvador.yuntu.view.CompanyListDialog;
import com.telvador.yuntu.view.JobListDialog;
import com.telvador.yuntu.view.JobTypeDialog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My internship company and job, and a change to a new job. */
public class CompanyJobTest extends MineTestBase {

    @Test
    public void companyAndJobAreShownAndAJobChangeIsStored() {
        // an application to the plan in progress, as applying leaves it
        String appId = storeApplication("detailAddress", "浙江省杭州市滨江区网商路599号");
        // the main screen keeps the student's state (plan status, application) for the others
        Robolectric.buildActivity(MainActivity.class, login()).setup();
        // login() answers the intent that MainActivity is built with. The wait polls the
        // preference until it holds 3, so the screens below read it already written.
        waitUntil("the main screen's user data", () -> PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "PLAN_STATUS") == 3);
        PracticeCompanyActivity company = Robolectric.buildActivity(PracticeCompanyActivity.class).setup().get();
        waitText(company, R.id.tvCompanyName, "杭州星河网络科技有限公司");
        // The company screen shows the enterprise of the application stored above, including its
        // scale.
        assertEquals("500-999人", text(company, R.id.tvCompanyScale));

        PracticeJobActivity job = Robolectric.buildActivity(PracticeJobActivity.class).setup().get();
        // The job name is the default that storeApplication writes, since no jobName was given
        // among the extra fields.
        waitText(job, R.id.tvJobName, "Web前端实习生");
        assertEquals("4人", text(job, R.id.tvJobHiring));
        View change = job.findViewById(R.id.tv_right);
        // The change entry must show now, and the last check expects it hidden once a change is
        // pending.
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        JobChangeActivity c = open(JobChangeActivity.class, started(job));

        // the change type: the plan is in progress, so only a new job or new dates
        tap(c, R.id.tvJobChangeType);
        JobTypeDialog types = (JobTypeDialog) ShadowDialog.getLatestDialog();
        // A hidden cancel option is how the limited choice of change types shows on screen.
        assertEquals(View.GONE, types.findViewById(R.id.tvJobTypeCancelCurrent).getVisibility());
        types.findViewById(R.id.tvJobTypeNew).performClick();
        types.findViewById(R.id.tvJobTypeConfirm).performClick();
        assertEquals("变更到新岗位", text(c, R.id.tvJobChangeType));

        // the company, once the service's list is in
        waitUntil("the company list", () -> {
            // The tap is repeated inside the wait, because until the company list has arrived a
            // tap shows no CompanyListDialog. Each poll taps again until a showing
            // CompanyListDialog is the latest dialog.
            tap(c, R.id.tvJobChangeCompany);
            return ShadowDialog.getLatestDialog() instanceof CompanyListDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog companies = ShadowDialog.getLatestDialog();
        ListView companyRows = companies.findViewById(R.id.listCompanyJob);
        // Row 0 is chosen and then confirmed; the field shows the name only after the dialog's
        // confirm.
        tapRow(companyRows, 0);
        companies.findViewById(R.id.tvChooseConfirm).performClick();
        assertEquals("杭州云帆软件有限公司", text(c, R.id.tvJobChangeCompany));

        // its jobs only
        tap(c, R.id.tvJobChangeJob);
        Dialog jobs = ShadowDialog.getLatestDialog();
        assertTrue(jobs instanceof JobListDialog);
        ListView jobRows = jobs.findViewById(R.id.listCompanyJob);
        // Only the chosen company's jobs are offered, which comes to two rows here.
        assertEquals(2, jobRows.getAdapter().getCount());
        // Clicking a view inside row 1 selects that row, so the second job is the one confirmed.
        tapInRow(jobRows, 1, R.id.tvDate);
        jobs.findViewById(R.id.tvChooseConfirm).performClick();
        assertEquals("软件测试实习生", text(c, R.id.tvJobChangeJob));

        // the start date, ten days on
        Calendar start = Calendar.getInstance();
        // The date is ten days from today, built on the test's clock. Store.day(10) is expected to
        // give the same day in the stored record.
        start.add(Calendar.DAY_OF_MONTH, 10);
        tap(c, R.id.tvJobChangeStartDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, the same as Calendar.MONTH, so the value goes in
        // unchanged.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's date callback is posted to the main looper, so idleMain runs it
        // before the field is read.
        idleMain();
        // The month is shifted by one because Calendar counts from 0, and no zero padding is
        // expected. Month index 2, day 5 therefore shows as "-3-5".
        assertEquals(start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-" + start.get(Calendar.DAY_OF_MONTH),
                text(c, R.id.tvJobChangeStartDate));

        type(c, R.id.etJobChangeContact, "孙伟");
        type(c, R.id.etJobChangeContactPhone, "13700000033");
        type(c, R.id.etJobChangeReason, "希望从事测试方向的工作");
        // On this screen the title bar's right view is the submit action.
        c.findViewById(R.id.tv_right).performClick();
        waitUntil("the change to be sent", c::isFinishing);
        assertEquals("岗位变更已提交", ShadowToast.getTextOfLatestToast());

        List<JSONObject> changes;
        synchronized (server.store()) {
            // where returns every change for this appId, so a size of 1 also shows that only one
            // was stored.
            changes = server.store().where("jobChanges", "appId", appId);
        }
        assertEquals(1, changes.size());
        JSONObject stored = changes.get(0);
        // The new-job type chosen above is stored as "0".
        assertEquals("0", stored.optString("changeType"));
        // Row 0 of the company dialog becomes enterpriseCode "1".
        assertEquals("1", stored.optString("enterpriseCode"));
        assertEquals("软件测试实习生", stored.optString("jobName"));
        // The stored date must equal the service's own ten-days-on day, in the store's format.
        assertEquals(Store.day(10), stored.optString("startDate"));
        assertEquals("希望从事测试方向的工作", stored.optString("reason"));

        // while it waits, no second change
        PracticeJobActivity after = Robolectric.buildActivity(PracticeJobActivity.class).setup().get();
        waitText(after, R.id.tvJobName, "Web前端实习生");
        // The same job is still shown, since a pending change doesn't replace it, but the change
        // entry is no longer offered.
        assertTrue(after.findViewById(R.id.tv_right).getVisibility() != View.VISIBLE);
    }
}
