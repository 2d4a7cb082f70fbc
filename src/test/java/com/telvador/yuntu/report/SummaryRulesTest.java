/*
 * Checks the rules behind the internship summary: what each check status lets a list row do, and
 * what saving, previewing and submitting allow. Every test starts from a store with no plan 1
 * summary, then inserts its own row through insert. The rows are live store objects, so the
 * assertions read them after the app has acted. Screens are built by hand from the intents their
 * predecessors started. writeAgain and walkToContent replay the steps in order and compare each
 * step's field with the stored part.
 */
package com.telvador.yuntu.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.home.PracticeSummaryActivity;
import com.telvador.yuntu.activity.home.PracticeSummaryDetailActivity;
import com.telvador.yuntu.activity.home.SummaryWriteContentActivity;
import com.telvador.yuntu.activity.home.SummaryWriteEnpActivity;
import com.telvador.yuntu.activity.home.SummaryWriteJobActivity;
import com.telvador.yuntu.activity.home.SummaryWriteProcessActivity;
import com.telvador.yuntu.activity.home.SummaryWriteSuggestActivity;
import com.telvador.yuntu.model.PracticeSummary;
import com.telvador.yuntu.view.PromptDialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the internship summary rests on: the check status codes, and what saving and submitting allow. */
public class SummaryRulesTest extends ReportTestBase {

    /** Each test starts without a summary of the current plan (plan 1). */
    @Before
    public void noSummaryOfTheCurrentPlan() {
        // Plan 1 may hold only one summary, and a later step refuses a second, so any summary of
        // plan 1 is removed before each test; the other seeded summary stays.
        server.store().delete("practiceSummaries", "planId", "1");
    }

    @Test
    public void theCheckStatusDecidesWhatARowOffers() throws Exception {
        // The draft is inserted before the list loads, so it is fetched with the rest.
        JSONObject draft = insert("0");
        // login is enough because the list is opened directly rather than from the home tile.
        login();
        PracticeSummaryActivity list = Robolectric.setupActivity(PracticeSummaryActivity.class);
        ListView summaries = list.findViewById(R.id.list);
        // The draft and the seeded summary; the draft is row 0.
        waitUntil("both summaries", () -> rows(summaries).size() == 2);

        // 0 未提交: deleted after the confirmation
        assertEquals("未提交", status(summaries, 0));
        // longPress reports whether the row consumed the press; the draft's row must, to raise the
        // delete prompt.
        assertTrue("the long press consumed", longPress(row(summaries, 0).findViewById(R.id.llPracticeSummary)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PromptDialog && confirm.isShowing());
        // Confirming sends the delete, and the row leaves when the list reloads.
        confirm.findViewById(R.id.tvPromptConfirm).performClick();
        waitUntil("the draft to leave the list", () -> rows(summaries).size() == 1);
        // The draft's summId is gone from the store, not only from the list.
        assertNull(server.store().find("practiceSummaries", "summId", draft.optString("summId")));

        // 2 已批阅: no delete; it opens as the page with the teacher's comments
        assertEquals("已批阅", status(summaries, 0));
        // Counts the prompts shown so far; the same count after the long press proves no delete
        // prompt appeared.
        int prompts = prompts();
        longPress(row(summaries, 0).findViewById(R.id.llPracticeSummary));
        assertEquals(prompts, prompts());
        row(summaries, 0).findViewById(R.id.llPracticeSummary).performClick();
        ShadowActivity.IntentForResult reviewed = started(list, WebViewActivity.class);
        // The reviewed summary opens in the web view with type 8 and its summId as the query, the
        // values the list sets for this status.
        assertEquals(8, reviewed.intent.getIntExtra("webViewType", 0));
        assertEquals("summId=1", reviewed.intent.getStringExtra("params"));

        // 1 已提交: no delete (the service refuses it too); it opens to be changed, not submitted
        JSONObject submitted = insert("1");
        PracticeSummaryActivity again = Robolectric.setupActivity(PracticeSummaryActivity.class);
        ListView rows = again.findViewById(R.id.list);
        waitUntil("the submitted summary", () -> rows(rows).size() == 2);
        assertEquals("已提交", status(rows, 0));
        longPress(row(rows, 0).findViewById(R.id.llPracticeSummary));
        assertEquals(prompts, prompts());
        // The row offers no delete, so the delete request is made directly to see the service
        // refuse it with a toast.
        again.loadDeleteSum(submitted.optString("summId"));
        waitUntil("the refusal", () -> "已提交的实习总结不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // The refused summary is still in the store.
        assertNotNull(server.store().find("practiceSummaries", "summId", submitted.optString("summId")));
        row(rows, 0).findViewById(R.id.llPracticeSummary).performClick();
        PracticeSummaryDetailActivity detail = Robolectric.buildActivity(PracticeSummaryDetailActivity.class,
                started(again, PracticeSummaryDetailActivity.class).intent).setup().get();
        // On a submitted summary's page the right-hand action shows and the submit button is
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvSummaryDetailSubmit).getVisibility());
    }

    @Test
    public void aSavedDraftComesBackToBeWrittenOnAndOnceSubmittedItIsNotWrittenAgain() throws Exception {
        // The draft has status 0 and every part filled, so each step can be compared with it.
        JSONObject draft = insert("0");
        mainScreen();
        PracticeSummaryActivity list = Robolectric.setupActivity(PracticeSummaryActivity.class);
        ListView summaries = list.findViewById(R.id.list);
        waitUntil("both summaries", () -> rows(summaries).size() == 2);

        // 写实习总结 brings the draft back, part by part; 保存 keeps it a draft with the changed text
        SummaryWriteContentActivity content = writeAgain(list, draft);
        assertEquals("收获很大。", text(content, R.id.etSummaryWriteContent));
        // Save is offered while the summary is a draft.
        assertEquals(View.VISIBLE, content.findViewById(R.id.tvSummaryWriteSave).getVisibility());
        ((EditText) content.findViewById(R.id.etSummaryWriteContent)).setText("收获很大，也看到了不足。");
        tap(content, R.id.tvSummaryWriteSave);
        // Saving finishes the screen once the service has answered.
        waitUntil("the draft to be saved", content::isFinishing);
        // draft is read again after the save and must hold the store's new values; both the
        // unchanged status 0 and the edited text are checked in one string.
        assertEquals("0 收获很大，也看到了不足。", draft.optString("status") + " " + draft.optString("summary"));

        // it comes back with that text; it is previewed and submitted
        content = writeAgain(list, draft);
        assertEquals("收获很大，也看到了不足。", text(content, R.id.etSummaryWriteContent));
        tap(content, R.id.tvSummaryWriteReview);
        ShadowActivity.IntentForResult toPreview = started(content, PracticeSummaryDetailActivity.class);
        PracticeSummaryDetailActivity preview = Robolectric.buildActivity(PracticeSummaryDetailActivity.class, toPreview.intent).setup().get();
        // A draft's preview has no change action; its way on is submit.
        assertNotEquals(View.VISIBLE, preview.findViewById(R.id.tv_right).getVisibility());
        tap(preview, R.id.tvSummaryDetailSubmit);
        waitUntil("the draft to be submitted", preview::isFinishing);
        // Submitting turns the same row to status 1.
        assertEquals("1", draft.optString("status"));
        List<JSONObject> mine = server.store().where("practiceSummaries", "planId", "1");
        // Plan 1 still has one summary, so submitting updated the draft instead of adding a row.
        assertEquals(1, mine.size());

        // the plan's summary is not written a second time
        tap(list, R.id.tv_right);
        SummaryWriteEnpActivity second = Robolectric.buildActivity(SummaryWriteEnpActivity.class,
                started(list, SummaryWriteEnpActivity.class).intent).setup().get();
        // settle lets the first step load the plan's summary, now submitted, before next is
        // tapped.
        settle("the refusal of a second summary");
        ((EditText) second.findViewById(R.id.etSummaryWriteTitle)).setText("再写一篇");
        ((EditText) second.findViewById(R.id.etSummaryWriteContent)).setText("企业简介");
        tap(second, R.id.tvSummaryWriteNext);
        // Next is refused with a toast because the plan's summary is already submitted.
        assertEquals("该实习计划的总结已提交，不能重复填写", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(second).peekNextStartedActivity();
        // Either nothing was started or something other than the job step.
        assertTrue(next == null || !SummaryWriteJobActivity.class.getName().equals(next.getComponent().getClassName()));

        // another plan, whose summary is not submitted, goes on past the refusal
        JSONObject other = server.store().find("practiceSummaries", "planId", "2");
        // Plan 2's summary is a draft only while plan 2 is chosen and loaded, then set back to 2;
        // next still goes on, so the refusal rests on what was loaded, not on a fresh read.
        other.put("status", "0");
        tap(second, R.id.tvSummaryWritePlan);
        Dialog plans = ShadowDialog.getLatestDialog();
        // The second plan row is picked, then confirmed.
        row(plans.findViewById(R.id.listCompanyJob), 1).findViewById(R.id.tvDate).performClick();
        plans.findViewById(R.id.tvChooseConfirm).performClick();
        settle("plan 2's summary");
        other.put("status", "2");
        ((EditText) second.findViewById(R.id.etSummaryWriteContent)).setText("企业简介");
        tap(second, R.id.tvSummaryWriteNext);
        // started confirms the job step opened for plan 2.
        started(second, SummaryWriteJobActivity.class);

        // the submitted one is changed through its page, with no way to save it back as a draft
        PracticeSummaryActivity again = Robolectric.setupActivity(PracticeSummaryActivity.class);
        ListView rows = again.findViewById(R.id.list);
        // Waits for the reload to put the submitted summary first, not only for two rows.
        waitUntil("the submitted summary", () -> rows(rows).size() == 2 && "已提交".equals(((PracticeSummary) rows(rows).get(0)).checkStatus));
        row(rows, 0).findViewById(R.id.llPracticeSummary).performClick();
        PracticeSummaryDetailActivity page = Robolectric.buildActivity(PracticeSummaryDetailActivity.class,
                started(again, PracticeSummaryDetailActivity.class).intent).setup().get();
        tap(page, R.id.tv_right);
        SummaryWriteEnpActivity change = Robolectric.buildActivity(SummaryWriteEnpActivity.class,
                started(page, SummaryWriteEnpActivity.class).intent).setup().get();
        // The change flow comes filled from the submitted summary, whose theme the draft still
        // holds.
        assertEquals(draft.optString("theme"), text(change, R.id.etSummaryWriteTitle));
        SummaryWriteContentActivity changeContent = walkToContent(change, draft);
        // Save is hidden here, so a submitted summary cannot be turned back into a draft.
        assertEquals(View.GONE, changeContent.findViewById(R.id.tvSummaryWriteSave).getVisibility());
    }

    /** 写实习总结 on the list: the draft's first step, then on to the last. */
    private static SummaryWriteContentActivity writeAgain(PracticeSummaryActivity list, JSONObject draft) {
        // The right-hand action on the list starts the first step.
        tap(list, R.id.tv_right);
        SummaryWriteEnpActivity enp = Robolectric.buildActivity(SummaryWriteEnpActivity.class,
                started(list, SummaryWriteEnpActivity.class).intent).setup().get();
        // settle lets the draft load into the first step before its fields are read.
        settle("the draft");
        ((EditText) enp.findViewById(R.id.etSummaryWriteTitle)).setText(draft.optString("theme"));
        // The title is retyped from the draft before the steps are walked.
        return walkToContent(enp, draft);
    }

    /** Goes from the first step to the last, keeping each part as the draft has it. */
    private static SummaryWriteContentActivity walkToContent(SummaryWriteEnpActivity enp, JSONObject draft) {
        // The first step must already hold the draft's enterprise introduction.
        assertEquals(draft.optString("enpIntroduction"), text(enp, R.id.etSummaryWriteContent));
        Activity screen = enp;
        // steps holds the four screens after the first and parts only three, because the last
        // screen's field is the summary text, which callers check. For i = 0 the job step is built
        // and compared with jobIntroduction; for i = 3 the content step is built and left
        // unchecked.
        Class<?>[] steps = {SummaryWriteJobActivity.class, SummaryWriteProcessActivity.class,
                SummaryWriteSuggestActivity.class, SummaryWriteContentActivity.class};
        String[] parts = {"jobIntroduction", "practiceProcess", "suggest"};
        for (int i = 0; i < steps.length; i++) {
            tap(screen, R.id.tvSummaryWriteNext);
            Intent next = started(screen, steps[i]).intent;
            // Each screen is built from the intent the previous one started and becomes the screen
            // tapped next.
            screen = (Activity) Robolectric.buildActivity(steps[i].asSubclass(Activity.class), next).setup().get();
            if (i < parts.length) assertEquals(draft.optString(parts[i]), text(screen, R.id.etSummaryWriteContent));
        }
        // The loop ends on the content step, the last entry of steps, so the cast holds.
        return (SummaryWriteContentActivity) screen;
    }

    /** A summary of the seed student for the current plan, as the service keeps one. */
    private static JSONObject insert(String status) throws Exception {
        // Student 1 and plan 1 are the seed student and the current plan, and every part is filled
        // so walkToContent can compare each one.
        JSONObject s = new JSONObject().put("stuId", "1").put("planId", "1").put("theme", "顶岗实习总结")
                .put("enpIntroduction", "一家做企业管理软件的公司。").put("jobIntroduction", "Java开发实习生。")
                .put("practiceProcess", "从熟悉代码到独立开发接口。").put("suggest", "多安排代码评审。")
                .put("summary", "收获很大。").put("pictures", "").put("status", status);
        // The store's insert assigns summId; callers read summId and later values from the
        // returned object.
        return server.store().insert("practiceSummaries", "summId", s);
    }

    /**
     * Reads the status label of row i.
     */
    private static String status(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tvSummaryStatus)).getText().toString();
    }
}
