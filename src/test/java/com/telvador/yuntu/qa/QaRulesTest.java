/*
 * Pins the paging and type-picker rules of the Q&A screens against the test service. Questions,
 * favourites and answers go straight into the store with chosen createTime values, so their order
 * in the lists is known. The lists are then driven by scrolling, loadMore, pulls and raw touch
 * events. They are checked through their row texts and through BaseActivity's page and isOver
 * fields. Pages hold ten rows, so eleven or twelve records give a full first page, a short second
 * one and an empty third.
 */
package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.active.MineActivity;
import com.telvador.yuntu.activity.active.QuestionDetailActivity;
import com.telvador.yuntu.activity.active.QuestionTypeActivity;
import com.telvador.yuntu.activity.active.QuestionTypeMoreActivity;
import com.telvador.yuntu.server.Store;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rules the Q&A jobs rest on: paging of the lists (page numbers, the end of the data, a
 * refresh replacing the rows and a load-more adding to them) and the question-type pickers.
 */
public class QaRulesTest extends QaTestBase {

    /** Adds n questions of type 5 by another student, the first the newest; answers their titles. */
    private static List<String> questionsOfType5(String name, int n) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            String title = name + i;
            // createTime is today − 10 − i, so question 1 is the newest and the returned titles
            // are in the order the lists show them.
            insert("infoQuestions", "queId", "{\"stuId\":\"\",\"name\":\"孙同学\",\"typeIds\":\"5\",\"open\":\"1\","
                    + "\"title\":\"" + title + "\",\"content\":\"内容" + i + "\",\"createTime\":\"" + Store.day(-10 - i) + "\"}");
            titles.add(title);
        }
        return titles;
    }

    /**
     * Checks the empty view of a type without questions, the three pages of type 5, and a pull
     * that replaces the rows.
     */
    @Test
    public void boardListPagesToTheEndAndRefreshes() {
        List<String> titles = questionsOfType5("趣事", 12);
        View board = board();
        board.findViewById(R.id.tvActiveQuestion).performClick();
        pageList(board, R.id.article_viewpager1, R.id.content_view);

        // a type without questions: the empty view
        tapTab(board.findViewById(R.id.article_indicator1), 4);
        View type4 = current(board.findViewById(R.id.article_viewpager1));
        // Type 4 has no questions yet, so its page shows the multiple-status view's empty state.
        waitUntil("the empty view", () -> showsEmpty(type4.findViewById(R.id.multiplestatusview)));
        // a question of that type arrives: a tap on the empty view loads it, and the list shows again
        insert("infoQuestions", "queId", "{\"stuId\":\"\",\"name\":\"孙同学\",\"typeIds\":\"4\",\"open\":\"1\","
                + "\"title\":\"新鲜事一件\",\"content\":\"新\",\"createTime\":\"" + Store.day(0) + "\"}");
        // A tap on the empty view reloads the type and picks up the question inserted after the
        // first load.
        emptyView(type4.findViewById(R.id.multiplestatusview)).performClick();
        waitRows("the new question", type4.findViewById(R.id.content_view), R.id.tvQuestionTitle, Arrays.asList("新鲜事一件"));
        assertFalse(showsEmpty(type4.findViewById(R.id.multiplestatusview)));
        assertEquals(View.VISIBLE, type4.findViewById(R.id.ptr_layout).getVisibility());

        // page 1, then page 2 added below, then an empty page 3 that changes nothing
        tapTab(board.findViewById(R.id.article_indicator1), 5);
        ListView list = pageList(board, R.id.article_viewpager1, R.id.content_view);
        // Twelve questions: page 1 holds the newest ten.
        waitRows("page 1", list, R.id.tvQuestionTitle, titles.subList(0, 10));
        // Scrolling to the bottom loads page 2, whose two rows are added below the ten.
        scrollToBottom(list);
        waitRows("pages 1 and 2", list, R.id.tvQuestionTitle, titles);
        // The last adapter row is the footer; a second scroll asks for page 3, which is empty, so
        // the footer shows while it loads, then hides, and the twelve rows stay.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        scrollToBottom(list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil("the end of the data", () -> footer.getVisibility() == View.GONE);
        assertEquals(titles, rows(list, R.id.tvQuestionTitle));
        // An empty last page must not switch the list to the empty view.
        assertFalse(showsEmpty((View) list.getParent().getParent()));

        // a pull starts again at page 1 and replaces the rows
        insert("infoQuestions", "queId", "{\"stuId\":\"\",\"name\":\"孙同学\",\"typeIds\":\"5\",\"open\":\"1\","
                + "\"title\":\"新趣事\",\"content\":\"新\",\"createTime\":\"" + Store.day(0) + "\"}");
        // After a pull the list holds page 1 again: 13 are stored, and the ten shown are the new
        // question and the nine newest before it.
        pull((PtrFrameLayout) list.getParent());
        List<String> refreshed = new ArrayList<>(titles.subList(0, 9));
        refreshed.add(0, "新趣事");
        waitRows("page 1 again", list, R.id.tvQuestionTitle, refreshed);
    }

    @Test
    public void keptQuestionsLoadMoreBelowTheFirstPage() {
        // The eleven questions are kept oldest first, so the newest question is also the one kept
        // last.
        List<String> titles = questionsOfType5("收藏的趣事", 11);
        for (int i = titles.size() - 1; i >= 0; i--) {
            String queId = record("infoQuestions", "title", titles.get(i)).optString("queId");
            insert("infoFavorites", "infoId", "{\"stuId\":\"1\",\"infoId\":\"" + queId + "\",\"type\":\"1\"}");
        }
        login();
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        View collect = current(mine.findViewById(R.id.viewpager));
        ListView kept = collect.findViewById(R.id.listQuestion);
        // Ten kept questions on page 1; the eleventh is added below after a scroll.
        waitRows("the first page of kept questions", kept, R.id.tvQuestionTitle, titles.subList(0, 10));
        scrollToBottom(kept);
        waitRows("both pages", kept, R.id.tvQuestionTitle, titles);
        // the message panel has nothing kept: its empty view
        collect.findViewById(R.id.tvMyCollectMessage).performClick();
        waitUntil("no kept messages", () -> showsEmpty(collect.findViewById(R.id.multiplestatusview)));
    }

    /**
     * Checks loadMore on the answers of question 2, the stop at the end, and a pull from the top
     * that starts again at page 1.
     */
    @Test
    public void answerListLoadsMoreStopsAtTheEndAndRefreshes() {
        List<String> answers = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // createTime is today − i, so 回答1 is the newest of the eleven answers.
            insert("infoAnswers", "answerId", "{\"queId\":\"2\",\"stuId\":\"\",\"name\":\"周同学\",\"open\":\"1\","
                    + "\"content\":\"回答" + i + "\",\"createTime\":\"" + Store.day(-i) + "\"}");
            answers.add("回答" + i);
        }
        login();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("ID", "2")).setup().get();
        ListView list = detail.findViewById(R.id.listQuestionDetailAnswer);
        waitRows("page 1", list, R.id.tvQuestionAnswerContent, answers.subList(0, 10));
        // page is the page last asked for, starting at 1.
        assertEquals(1, (int) field(BaseActivity.class, detail, "page"));

        loadMore(list);
        waitRows("page 2 added", list, R.id.tvQuestionAnswerContent, answers);
        // Page 3 is empty: isOver turns true and page stays at 3.
        loadMore(list);
        waitUntil("the end of the answers", () -> (boolean) field(BaseActivity.class, detail, "isOver"));
        assertEquals(3, (int) field(BaseActivity.class, detail, "page"));
        // Past the end, loadMore asks for nothing: page stays 3 and the rows stay the eleven.
        loadMore(list);
        idleMain();
        assertEquals("no page past the end", 3, (int) field(BaseActivity.class, detail, "page"));
        assertEquals(answers, rows(list, R.id.tvQuestionAnswerContent));

        // pulling the list down from its top: page 1 again, in place of the rows
        for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) list.scrollListBy(-list.getHeight());
        // The list is first scrolled back to its top, at most 50 times. A down at y 10, moves to
        // 200 and 400, and an up then make a downward drag of 390 pixels.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        // The pull resets page to 1 at once, before the rows arrive, and clears isOver.
        assertEquals(1, (int) field(BaseActivity.class, detail, "page"));
        waitRows("page 1 again", list, R.id.tvQuestionAnswerContent, answers.subList(0, 10));
        assertFalse((boolean) field(BaseActivity.class, detail, "isOver"));
    }

    /**
     * Checks the single- and multiple-choice type pickers against the types they are handed in
     * TYPES.
     */
    @Test
    public void typePickersFollowTheTypeTables() {
        login();
        // single choice: only the first type handed in is marked; a tap answers it and the five after it
        QuestionTypeActivity single = Robolectric.buildActivity(QuestionTypeActivity.class,
                new Intent().putExtra("TYPES", "3,5")).setup().get();
        // The single picker lists six types in two rows of three, 全部 first; of TYPES 3,5 only 3,
        // 经验分享, is marked.
        ListView rows = single.findViewById(R.id.listQuestionType);
        waitUntil("the type rows", () -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("全部", "实习杂谈", "问题求助", "经验分享", "校园交友", "奇闻趣事"), cells(rows));
        assertEquals(Arrays.asList("经验分享"), marked(single, rows));
        // Row 1's second cell is 校园交友, id 4; Types starts at the tapped type and goes round all
        // six, ending at 经验分享.
        rows.getChildAt(1).findViewById(R.id.tvQuestionType2).performClick();
        assertEquals(1000, shadowOf(single).getResultCode());
        Intent picked = shadowOf(single).getResultIntent();
        assertEquals("4", picked.getStringExtra("TypeIds"));
        assertEquals("校园交友,奇闻趣事,全部,实习杂谈,问题求助,经验分享", picked.getStringExtra("Types"));

        // multiple choice: every type handed in is marked, the padding cell is hidden; none chosen answers nothing
        QuestionTypeMoreActivity more = Robolectric.buildActivity(QuestionTypeMoreActivity.class,
                new Intent().putExtra("TYPES", "2,4")).setup().get();
        // The multiple picker has five types without 全部, so row 1's third cell is a hidden pad;
        // each id in TYPES 2,4 is marked.
        ListView moreRows = more.findViewById(R.id.listQuestionType);
        waitUntil("the type rows", () -> moreRows.getChildCount() == 2);
        assertEquals(Arrays.asList("问题求助", "校园交友"), marked(more, moreRows));
        assertEquals(View.INVISIBLE, moreRows.getChildAt(1).findViewById(R.id.tvQuestionType3).getVisibility());
        // The three taps turn 问题求助 and 校园交友 off and 奇闻趣事 on, leaving only id 5.
        moreRows.getChildAt(0).findViewById(R.id.tvQuestionType2).performClick();
        moreRows.getChildAt(1).findViewById(R.id.tvQuestionType1).performClick();
        moreRows.getChildAt(1).findViewById(R.id.tvQuestionType2).performClick();
        more.findViewById(R.id.tv_right).performClick();
        assertEquals("5", shadowOf(more).getResultIntent().getStringExtra("TypeIds"));
        assertEquals("奇闻趣事", shadowOf(more).getResultIntent().getStringExtra("Types"));

        // Started with no TYPES and nothing tapped, confirming finishes with RESULT_CANCELED and
        // no result intent.
        QuestionTypeMoreActivity none = Robolectric.setupActivity(QuestionTypeMoreActivity.class);
        none.findViewById(R.id.tv_right).performClick();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent());
    }

    /**
     * The three cell views of a type row, left to right; cells() and marked() read them in this
     * order.
     */
    private static final int[] CELLS = {R.id.tvQuestionType1, R.id.tvQuestionType2, R.id.tvQuestionType3};

    /** The texts of the visible type cells, row by row. */
    private static List<String> cells(ListView rows) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int id : CELLS) {
                TextView cell = rows.getChildAt(r).findViewById(id);
                if (cell.getVisibility() == View.VISIBLE) out.add(cell.getText().toString());
            }
        }
        return out;
    }

    /** The texts of the cells drawn as chosen (blue). */
    private static List<String> marked(Activity a, ListView rows) {
        // A cell counts as chosen when it is visible and its text colour equals main_blue,
        // compared by colour value.
        int blue = a.getResources().getColor(R.color.main_blue);
        List<String> out = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int id : CELLS) {
                TextView cell = rows.getChildAt(r).findViewById(id);
                if (cell.getVisibility() == View.VISIBLE && cell.getCurrentTextColor() == blue) out.add(cell.getText().toString());
            }
        }
        return out;
    }
}
