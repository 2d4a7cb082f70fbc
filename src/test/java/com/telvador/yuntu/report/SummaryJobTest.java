/*
 * Drives the internship summary through Robolectric from the home tile to submission: the list,
 * five writing steps, a photo on the last step, the preview and its submit. It then checks the
 * record the test server's store kept. Robolectric records started activities without launching
 * them, so each screen is built from the intent its predecessor started, in step order. After the
 * submit, result codes are handed back up the chain from the preview to the first step and then
 * the list, which must reload and show the submitted row at the top.
 */
package com.telvador.yuntu.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.home.PracticeSummaryActivity;
import com.telvador.yuntu.activity.home.PracticeSummaryDetailActivity;
import com.telvador.yuntu.activity.home.SummaryWriteContentActivity;
import com.telvador.yuntu.activity.home.SummaryWriteEnpActivity;
import com.telvador.yuntu.activity.home.SummaryWriteJobActivity;
import com.telvador.yuntu.activity.home.SummaryWriteProcessActivity;
import com.telvador.yuntu.activity.home.SummaryWriteSuggestActivity;
import com.telvador.yuntu.fragment.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The internship summary — list, write in steps with a new photo, preview, submit from the preview. */
public class SummaryJobTest extends ReportTestBase {

    @Test
    public void writeASummaryInStepsWithANewPhotoPreviewItAndSubmitIt() {
        // The list is reached from the home tile so it gets the intent the app builds, not a bare
        // one.
        MainActivity main = mainScreen();
        tap(main, R.id.tvHomeStudentReport);
        // The started list is not running yet; it is built from the intent MainActivity recorded
        // and then set up.
        PracticeSummaryActivity list = Robolectric.buildActivity(PracticeSummaryActivity.class,
                started(main, PracticeSummaryActivity.class).intent).setup().get();
        ListView summaries = list.findViewById(R.id.list);
        // The one row is the summary already seeded in the store; the new submission must make it
        // two.
        waitUntil("the seeded summary", () -> rows(summaries).size() == 1);

        // 写实习总结: the current plan, then one step per part
        tap(list, R.id.tv_right);
        // The intent is kept because the first step's final result is later handed back to the
        // list against it.
        ShadowActivity.IntentForResult toEnp = started(list, SummaryWriteEnpActivity.class);
        SummaryWriteEnpActivity enp = Robolectric.buildActivity(SummaryWriteEnpActivity.class, toEnp.intent).setup().get();
        // settle lets the plan request finish before the plan label is read.
        settle("the plan and its summary to write");
        // The plan shown is the current plan, plan 1, the same plan the stored record is looked up
        // by below.
        assertEquals("2022级软件技术专业顶岗实习", text(enp, R.id.tvSummaryWritePlan));
        ((EditText) enp.findViewById(R.id.etSummaryWriteTitle)).setText("顶岗实习总结");
        // Each step call types one part into the step's field, taps next and returns the intent
        // for the following screen; the enterprise introduction comes first.
        ShadowActivity.IntentForResult toJob = step(enp, "杭州云帆软件有限公司从事企业管理软件的研发。", SummaryWriteJobActivity.class);
        SummaryWriteJobActivity job = Robolectric.buildActivity(SummaryWriteJobActivity.class, toJob.intent).setup().get();
        ShadowActivity.IntentForResult toProcess = step(job, "在研发部担任Java开发实习生。", SummaryWriteProcessActivity.class);
        SummaryWriteProcessActivity process = Robolectric.buildActivity(SummaryWriteProcessActivity.class, toProcess.intent).setup().get();
        ShadowActivity.IntentForResult toSuggest = step(process, "先熟悉代码，再独立完成接口开发。", SummaryWriteSuggestActivity.class);
        SummaryWriteSuggestActivity suggest = Robolectric.buildActivity(SummaryWriteSuggestActivity.class, toSuggest.intent).setup().get();
        ShadowActivity.IntentForResult toContent = step(suggest, "希望学校多开设工程实践课程。", SummaryWriteContentActivity.class);
        // The content step is the last one: it has no next, only save and preview.
        SummaryWriteContentActivity content = Robolectric.buildActivity(SummaryWriteContentActivity.class, toContent.intent).setup().get();
        ((EditText) content.findViewById(R.id.etSummaryWriteContent)).setText("半年的实习让我完成了从学生到职场新人的转变。");
        // Tapping the camera icon and then takePhoto answers the camera with a solid-colour
        // picture; rlImage1 becoming visible shows the first image slot is filled.
        tap(content, R.id.ivTakePhotoImage);
        takePhoto(content, Color.rgb(39, 174, 96));
        assertEquals(View.VISIBLE, content.findViewById(R.id.rlImage1).getVisibility());
        // 预览, then 提交 from the preview: the new photo goes to the service as a picture, not its path
        tap(content, R.id.tvSummaryWriteReview);
        ShadowActivity.IntentForResult toPreview = started(content, PracticeSummaryDetailActivity.class);
        PracticeSummaryDetailActivity preview = Robolectric.buildActivity(PracticeSummaryDetailActivity.class, toPreview.intent).setup().get();
        assertEquals("希望学校多开设工程实践课程。", text(preview, R.id.tvSummaryDetailSuggest));
        tap(preview, R.id.tvSummaryDetailSubmit);
        // Submitting finishes the preview, so isFinishing marks the request as answered.
        waitUntil("the summary to be submitted", preview::isFinishing);

        // The record is found by plan 1, the plan shown in the first step.
        JSONObject saved = server.store().find("practiceSummaries", "planId", "1");
        // Status 1 is the code the list shows as 已提交, as SummaryRulesTest checks.
        assertEquals("1", saved.optString("status"));
        assertEquals("顶岗实习总结", saved.optString("theme"));
        assertEquals("杭州云帆软件有限公司从事企业管理软件的研发。", saved.optString("enpIntroduction"));
        assertEquals("在研发部担任Java开发实习生。", saved.optString("jobIntroduction"));
        assertEquals("先熟悉代码，再独立完成接口开发。", saved.optString("practiceProcess"));
        assertEquals("希望学校多开设工程实践课程。", saved.optString("suggest"));
        assertEquals("半年的实习让我完成了从学生到职场新人的转变。", saved.optString("summary"));
        // Only the prefix is compared, because the picture id is assigned by the store.
        assertTrue(saved.optString("pictures").startsWith("/app/images/reportPicture?picId="));

        // 1001 closes the preview and every step; the first one tells the list, which reloads
        shadowOf(content).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), null);
        shadowOf(suggest).receiveResult(toContent.intent, shadowOf(content).getResultCode(), null);
        shadowOf(process).receiveResult(toSuggest.intent, shadowOf(suggest).getResultCode(), null);
        shadowOf(job).receiveResult(toProcess.intent, shadowOf(process).getResultCode(), null);
        shadowOf(enp).receiveResult(toJob.intent, shadowOf(job).getResultCode(), null);
        // The first step answers the list with 3000 rather than passing the inner code on.
        assertEquals(3000, shadowOf(enp).getResultCode());
        // Handing 3000 to the list is what makes it reload.
        shadowOf(list).receiveResult(toEnp.intent, 3000, null);
        // Two rows: the seeded summary and the new submission.
        waitUntil("the submitted summary in the list", () -> rows(summaries).size() == 2);
        assertEquals("已提交", status(summaries, 0));
    }

    /** Types the part into a step's field, goes on and answers the next step started. */
    private static ShadowActivity.IntentForResult step(Activity screen, String part, Class<?> next) {
        ((EditText) screen.findViewById(R.id.etSummaryWriteContent)).setText(part);
        // Every step uses the same next button id and the same text field id, so one helper serves
        // all four.
        tap(screen, R.id.tvSummaryWriteNext);
        return started(screen, next);
    }

    /**
     * Reads the status label of row i.
     */
    private static String status(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tvSummaryStatus)).getText().toString();
    }
}
