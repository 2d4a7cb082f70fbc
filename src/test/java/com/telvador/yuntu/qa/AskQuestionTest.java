/*
 * Checks the two ways a student posts to the Q&A board, through the screens a user taps and then
 * through the service's store. The first is QuestionPublishActivity, opened from the board's add
 * button. The second is AskQuestionActivity with its multiple-choice type picker. Each test opens
 * a child screen from the intent its parent started for a result, fills it, and hands the result
 * back with receiveResult or returnResult so the parent reacts as it does in the app. Stored
 * records are read back with record() by title.
 */
package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.AskQuestionActivity;
import com.telvador.yuntu.activity.active.QuestionPublishActivity;
import com.telvador.yuntu.activity.active.QuestionTypeMoreActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.view.TabPageIndicatorEx;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Publish a discussion from the board, or ask a question with chosen types. */
public class AskQuestionTest extends QaTestBase {

    /**
     * Checks the two refusals of an incomplete post, the stored fields of a complete one, and that
     * the board lists reload with it.
     */
    @Test
    public void publishedDiscussionIsStoredAndListed() {
        View board = board();
        board.findViewById(R.id.tvActiveQuestion).performClick();
        ListView all = pageList(board, R.id.article_viewpager1, R.id.content_view);
        // Waits until the board's fragment holds the student's data before the add button is
        // tapped.
        waitUntil("the student's data", () -> field(MainActivity.fragments[1].getClass(), MainActivity.fragments[1], "userInfo") != null);
        board.findViewById(R.id.ivActiveAddQuestion).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        QuestionPublishActivity publish = open(QuestionPublishActivity.class, request);

        // blank title, then blank content: refused on the screen, nothing sent
        int before = records("infoQuestions", "stuId", "1").size();
        publish.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etPublishTitle)).setText("实习单位的加班费怎么算？");
        publish.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // idleMain lets any pending request run before the count is compared.
        idleMain();
        assertEquals(before, records("infoQuestions", "stuId", "1").size());

        ((EditText) publish.findViewById(R.id.etPublishContent)).setText("周末被安排加班，不知道实习生有没有加班费。");
        // Type 3 is picked and the post made anonymous; the store keeps these as typeIds 3 and
        // open 0.
        publish.findViewById(R.id.tvPublish3).performClick();
        publish.findViewById(R.id.tvPublishAnonymous).performClick();
        publish.findViewById(R.id.tv_right).performClick();
        waitUntil("the discussion to be published", publish::isFinishing);
        assertEquals(1001, shadowOf(publish).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = record("infoQuestions", "title", "实习单位的加班费怎么算？");
        assertEquals("1", stored.optString("stuId"));
        assertEquals("3", stored.optString("typeIds"));
        assertEquals("0", stored.optString("open"));

        // the board reloads on the result: "全部" shows it first and anonymous, without a pull; tab 3 too
        shadowOf(main).receiveResult(request, shadowOf(publish).getResultCode(), null);
        // Handing the result to the main screen makes the board reload without a pull: 全部 grows to
        // four rows with the new title first, shown as 匿名.
        waitUntil("the new discussion on top", () -> rows(all, R.id.tvQuestionTitle).size() == 4
                && rowText(all, 0, R.id.tvQuestionTitle).equals("实习单位的加班费怎么算？"));
        assertEquals("匿名", rowText(all, 0, R.id.tvQuestionNickName));
        // Tab 3 lists only questions of that type, the new one above the seeded one.
        tapTab(board.findViewById(R.id.article_indicator1), 3);
        ListView type3 = pageList(board, R.id.article_viewpager1, R.id.content_view);
        waitRows("type 3", type3, R.id.tvQuestionTitle,
                java.util.Arrays.asList("实习单位的加班费怎么算？", "分享一下第一周实习的感受"));
    }

    /**
     * Checks the ask form's title rules and that two types picked in the multiple-choice screen
     * are stored as 2,4.
     */
    @Test
    public void askedQuestionKeepsTheChosenTypes() {
        login();
        AskQuestionActivity ask = Robolectric.setupActivity(AskQuestionActivity.class);
        EditText title = ask.findViewById(R.id.etAskTitle);
        EditText content = ask.findViewById(R.id.etAskContent);

        // a blank field leaves the button without effect; a title under 5 characters is refused
        content.setText("公司离学校很远，通勤要两个小时。");
        // With the title blank, a tap on submit shows no toast at all, so the count of shown
        // toasts is compared instead of a text.
        int toasts = ShadowToast.shownToastCount();
        ask.findViewById(R.id.tvAskSubmit).performClick();
        idleMain();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Four characters is one short of the minimum of five.
        title.setText("通勤太远");
        ask.findViewById(R.id.tvAskSubmit).performClick();
        assertEquals("问题标题至少5个字", ShadowToast.getTextOfLatestToast());

        // two types from the multiple choice
        ask.findViewById(R.id.rlAskType).performClick();
        Intent request = shadowOf(ask).getNextStartedActivityForResult().intent;
        QuestionTypeMoreActivity types = open(QuestionTypeMoreActivity.class, request);
        ListView list = types.findViewById(R.id.listQuestionType);
        waitUntil("the type rows", () -> list.getChildCount() == 2);
        // Row 0's second cell and row 1's first cell are 问题求助 and 校园交友, the types with ids 2 and
        // 4.
        list.getChildAt(0).findViewById(R.id.tvQuestionType2).performClick();
        list.getChildAt(1).findViewById(R.id.tvQuestionType1).performClick();
        types.findViewById(R.id.tv_right).performClick();
        // returnResult hands the picker's result to the ask screen, which shows both names in its
        // two type fields.
        returnResult(ask, request, types);
        assertEquals("问题求助", ((TextView) ask.findViewById(R.id.tvAskSelectType1)).getText().toString());
        assertEquals("校园交友", ((TextView) ask.findViewById(R.id.tvAskSelectType2)).getText().toString());

        title.setText("实习单位离学校太远怎么办");
        ask.findViewById(R.id.tvAskSubmit).performClick();
        waitUntil("the question to be sent", ask::isFinishing);
        // The question is stored with open 1, against 0 for the anonymous discussion above.
        assertEquals(3001, shadowOf(ask).getResultCode());
        JSONObject stored = record("infoQuestions", "title", "实习单位离学校太远怎么办");
        assertEquals("2,4", stored.optString("typeIds"));
        assertEquals("1", stored.optString("open"));
        assertEquals("公司离学校很远，通勤要两个小时。", stored.optString("content"));
    }
}
