package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.MineActivity;
import com.telvador.yuntu.activity.active.QuestionDetailActivity;
import com.telvador.yuntu.activity.active.SupplyAndAnswerQuestionActivity;
import com.telvador.yuntu.activity.common.WebViewQuestionActivity;
import com.telvador.yuntu.fragment.MainActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A question's page — keep it, answer it, delete my own; its screen with answers and praise. */
public class QuestionPageTest extends QaTestBase {

    @Test
    public void pageKeepsAndAnswersTheQuestionAndTheListFollows() {
        // questionTab logs in, opens the board's question tab and waits until the list has rows.
        ListView all = questionTab();
        // position finds the row by its title, so the test does not depend on where the question
        // sorts, and it fails if the title is missing.
        int row = position(all, "分享一下第一周实习的感受");
        all.performItemClick(null, row, row);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The params extra is the query string that the page appends to its detail URL, as the
        // next assert shows.
        assertEquals("queId=2&status=0", request.getStringExtra("params"));
        WebViewQuestionActivity page = open(WebViewQuestionActivity.class, request);
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals(server.url() + "/app/infoQuestionService/getInfoQuestionDetail?queId=2&status=0", web.getLastLoadedUrl());
        String html = fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
        // The HTML is passed as the failure message, so a mismatch prints the page.
        assertTrue(html, html.contains("分享一下第一周实习的感受") && html.contains("0回答") && html.contains("href=\"collect://\""));

        // the page's links, as a tap on them reaches the screen
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "collect://"));
        waitToast("收藏成功");
        // Student 1 has no other favourite at this point, so the first record found is the one
        // just made for question 2.
        assertEquals("2", record("infoFavorites", "stuId", "1").optString("infoId"));
        assertTrue(fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders()).contains("href=\"cancel://\""));

        waitUntil("the student's data", () -> field(WebViewQuestionActivity.class, page, "userInfo") != null);
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "answer://");
        Intent answerRequest = shadowOf(page).getNextStartedActivityForResult().intent;
        SupplyAndAnswerQuestionActivity answer = open(SupplyAndAnswerQuestionActivity.class, answerRequest);
        // Submitting with no text only shows a prompt toast.
        answer.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入您要回答的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.etSupplyAnswer)).setText("可以申请公司附近的青年公寓，价格不贵。");
        // The anonymous toggle is what makes the stored answer's open field "0", checked below.
        answer.findViewById(R.id.tvSupplyAnswerAnonymous).performClick();
        answer.findViewById(R.id.tv_right).performClick();
        // The answer screen finishes once the answer is sent; returnResult then hands its result
        // back to the page.
        waitUntil("the answer to be sent", answer::isFinishing);
        JSONObject stored = record("infoAnswers", "content", "可以申请公司附近的青年公寓，价格不贵。");
        assertEquals("2", stored.optString("queId"));
        assertEquals("0", stored.optString("open"));
        returnResult(page, answerRequest, answer);
        // The page's URL is unchanged, so fetching it again shows the new count and the answer
        // text.
        String after = fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
        assertTrue(after, after.contains("1回答") && after.contains("可以申请公司附近的青年公寓，价格不贵。"));

        // back on the list: refreshed with the new counts
        page.onBackPressed();
        // Handing the page's result back to main is what makes the list refresh.
        returnResult(main, request, page);
        // position is looked up again on every check, since a refresh may move the row.
        waitUntil("the refreshed row", () -> "1回答".equals(rowText(all, position(all, "分享一下第一周实习的感受"), R.id.tvQuestionAnswerCount))
                && "1收藏".equals(rowText(all, position(all, "分享一下第一周实习的感受"), R.id.tvQuestionFavoriteCount)));
    }

    @Test
    public void onlyMyOwnQuestionIsDeleted() {
        ListView all = questionTab();
        // somebody else's question shows no delete button; the service refuses it anyway
        int row = position(all, "实习单位不包住宿怎么办？");
        all.performItemClick(null, row, row);
        Intent other = shadowOf(main).getNextStartedActivityForResult().intent;
        // The list marks somebody else's question with canDel "0".
        assertEquals("0", other.getStringExtra("canDel"));
        // The extra is forced to "1" so that the delete button shows, which lets the test reach
        // the service's own ownership check.
        WebViewQuestionActivity page = open(WebViewQuestionActivity.class, other.putExtra("canDel", "1"));
        confirmDelete(page);
        waitToast("只能删除自己发布的讨论");
        // The refusal leaves question 1 in the store.
        assertTrue(record("infoQuestions", "queId", "1") != null);

        // my own, kept and deleted from 我的收藏: the kept list drops it
        for (String queId : new String[] {"2", "3"}) {
            // The two favourites go straight into the store with type "1", as if they had been
            // made on another device.
            insert("infoFavorites", "infoId", "{\"stuId\":\"1\",\"infoId\":\"" + queId + "\",\"type\":\"1\"}");
        }
        // MainActivity.fragments[1] is the board fragment, and its view holds the user icon.
        MainActivity.fragments[1].getView().findViewById(R.id.ivActiveUser).performClick();
        MineActivity mine = open(MineActivity.class, shadowOf(main).getNextStartedActivity());
        // The current page of MineActivity's pager holds the kept-question list.
        ListView kept = current(mine.findViewById(R.id.viewpager)).findViewById(R.id.listQuestion);
        waitUntil("the kept questions", () -> rows(kept, R.id.tvQuestionTitle).contains("实习期间周末大家都做些什么？"));
        row = rows(kept, R.id.tvQuestionTitle).indexOf("实习期间周末大家都做些什么？");
        kept.performItemClick(null, row, row);
        Intent request = shadowOf(mine).getNextStartedActivityForResult().intent;
        WebViewQuestionActivity own = open(WebViewQuestionActivity.class, request);
        // On the user's own question the delete button is visible without any forced extra.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_right).getVisibility());
        confirmDelete(own);
        waitUntil("the question to be deleted", own::isFinishing);
        // The tapped question is queId 3, and it is gone from the store once the screen finishes.
        assertNull(record("infoQuestions", "queId", "3"));
        returnResult(mine, request, own);
        // After the result comes back, the kept list reloads without the deleted question but
        // still shows question 2.
        waitUntil("the kept list without it", () -> !rows(kept, R.id.tvQuestionTitle).contains("实习期间周末大家都做些什么？")
                && rows(kept, R.id.tvQuestionTitle).contains("分享一下第一周实习的感受"));
    }

    @Test
    public void questionScreenShowsAnswersAndTakesOnePraise() {
        // login() is called for its effect on the session; the intent it returns is not used here.
        login();
        // The screen is opened directly with the question's ID extra, not through the list.
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("ID", "1")).setup().get();
        ListView answers = detail.findViewById(R.id.listQuestionDetailAnswer);
        waitRows("the answers, newest first", answers, R.id.tvQuestionAnswerContent, Arrays.asList(
                "可以先问问公司人事，有的公司有租房补贴。", "滨江网商路附近有不少合租房，可以和同学一起合租，通勤也方便。"));
        assertEquals("实习单位不包住宿怎么办？", ((TextView) detail.findViewById(R.id.tvQuestionDetailTitle)).getText().toString());
        assertEquals("李同学", ((TextView) detail.findViewById(R.id.tvQuestionDetailName)).getText().toString());
        assertEquals("回答 2", ((TextView) detail.findViewById(R.id.tvQuestionDetailAnswerNum)).getText().toString());
        // The answer whose author is hidden shows the placeholder name instead of a nickname.
        assertEquals(Arrays.asList("匿名", "陈同学"), rows(answers, R.id.tvQuestionAnswerName));

        // Adapter position 2 is counted past the list's header row.
        praise(answers, 2);
        waitUntil("the praise", () -> "1".equals(rowText(answers, 2, R.id.tvQuestionAnswerZan)));
        // One praise record now exists for answer 1, belonging to student 1.
        assertEquals("1", record("answerPraises", "answerId", "1").optString("stuId"));
        // A second praise from the same student is refused with a toast.
        praise(answers, 2);
        waitToast("您已经赞过了");
        assertEquals("1", rowText(answers, 2, R.id.tvQuestionAnswerZan));
        // Both the count shown and the stored records stay at one.
        assertEquals(1, records("answerPraises", "answerId", "1").size());
    }

    /** Logs in and opens the board's question tab; answers its "全部" list once loaded. */
    private ListView questionTab() {
        View board = board();
        board.findViewById(R.id.tvActiveQuestion).performClick();
        ListView all = pageList(board, R.id.article_viewpager1, R.id.content_view);
        // pageList only waits for the page's view, so this also waits for the loaded rows.
        waitUntil("the questions", () -> !rows(all, R.id.tvQuestionTitle).isEmpty());
        return all;
    }

    /** The position of the row with the title. */
    private static int position(ListView list, String title) {
        int i = rows(list, R.id.tvQuestionTitle).indexOf(title);
        // indexOf answers -1 when the title is missing, and the title is then the failure message.
        assertTrue(title, i >= 0);
        return i;
    }

    /** Taps the delete button and confirms in the dialog. */
    private static void confirmDelete(WebViewQuestionActivity page) {
        page.findViewById(R.id.tv_right).performClick();
        // The confirm button is taken from the latest shown dialog, the prompt opened by the tap
        // above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPromptConfirm).performClick();
    }

    /** Taps the praise of the list row (position counts the list's header row). */
    private static void praise(ListView answers, int position) {
        // getView builds a fresh row view whose click listener is bound by the adapter, so the
        // praise fires without laying the list out.
        answers.getAdapter().getView(position, null, answers).findViewById(R.id.tvQuestionAnswerZan).performClick();
    }
}
