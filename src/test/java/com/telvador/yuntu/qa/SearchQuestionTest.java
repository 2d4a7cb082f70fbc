/*
 * Covers SearchQuestionActivity reached from the board: searching by key word, the stored history,
 * the favourite toggle on a result, opening a result, and clearing the history. Each search is
 * typed into the key-word box and sent with Enter, and the results list is polled until it
 * matches. The history must outlast the screen, so the test opens a second search screen through a
 * fresh board and reads the history back from it and from MyApplication.
 */
package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.QuestionDetailActivity;
import com.telvador.yuntu.activity.active.SearchQuestionActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Search questions by key word, keep the search history, keep or drop a question. */
public class SearchQuestionTest extends QaTestBase {

    @Test
    public void searchKeepsHistoryAndTogglesTheFavourite() {
        // Each call to searchFromBoard builds a new main screen and a new search screen.
        SearchQuestionActivity search = searchFromBoard();
        ListView results = search.findViewById(R.id.listSearchQuestionResult);
        // Before any search, only the no-data view is visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvSearchQuestionNoData).getVisibility());

        // A word contained in all three titles returns every question.
        enter(search, "实习");
        waitRows("the questions with 实习", results, R.id.tvActiveQuestionTitle,
                Arrays.asList("实习期间周末大家都做些什么？", "分享一下第一周实习的感受", "实习单位不包住宿怎么办？"));
        // A narrower word leaves a single result.
        enter(search, "住宿");
        waitRows("the question with 住宿", results, R.id.tvActiveQuestionTitle,
                Collections.singletonList("实习单位不包住宿怎么办？"));
        assertEquals(View.VISIBLE, results.getVisibility());

        // keep it, then drop it: the service's favourites and the row's count follow
        collectRow(results).performClick();
        // After the favourite is added, the row's count reads "1".
        waitUntil("the favourite", () -> "1".equals(rowText(results, 0, R.id.tvActiveQuestionCollect)));
        // Student 1's only favourite is the question shown in the search result.
        assertEquals("1", record("infoFavorites", "stuId", "1").optString("infoId"));
        // A second tap on the same toggle removes the favourite.
        collectRow(results).performClick();
        waitUntil("no favourite", () -> "0".equals(rowText(results, 0, R.id.tvActiveQuestionCollect)));
        // Once the favourite is dropped, no favourite record is left for student 1.
        assertNull(record("infoFavorites", "stuId", "1"));

        // A word that matches no title hides the list and shows the no-data view.
        enter(search, "没有这个词");
        waitUntil("the no-data view", () -> search.findViewById(R.id.tvSearchQuestionNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());

        // the history, latest first, survives the screen; a tap on it searches again
        SearchQuestionActivity again = searchFromBoard();
        // The history list lives on the new screen, so the history must have been stored beyond
        // the first one.
        ListView history = again.findViewById(R.id.listSearchQuestion);
        // The history holds the three searches, latest first.
        assertEquals(Arrays.asList("没有这个词", "住宿", "实习"), rows(history, R.id.tvSearchQuestionTitle));
        // Position 2 is the oldest entry, "实习".
        history.performItemClick(null, 2, 2);
        ListView found = again.findViewById(R.id.listSearchQuestionResult);
        // Searching again from the history brings back the same three results.
        waitUntil("the search from the history", () -> rows(found, R.id.tvActiveQuestionTitle).size() == 3);
        // After that search, the stored history's first entry is "实习".
        assertEquals("实习", MyApplication.getAllSearchHistory().get(0).questionTitle);

        // a result opens the question's screen with its answers
        found.performItemClick(null, 2, 2);
        // open checks that the result's tap started QuestionDetailActivity.
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, shadowOf(again).getNextStartedActivity());
        ListView answers = detail.findViewById(R.id.listQuestionDetailAnswer);
        waitUntil("the answers", () -> rows(answers, R.id.tvQuestionAnswerName).equals(Arrays.asList("匿名", "陈同学")));
        assertEquals("实习单位不包住宿怎么办？", ((TextView) detail.findViewById(R.id.tvQuestionDetailTitle)).getText().toString());

        // Deleting the history empties the stored history and brings back the no-data view.
        again.findViewById(R.id.tvSearchQuestionDeleteHistory).performClick();
        assertTrue(MyApplication.getAllSearchHistory().isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvSearchQuestionNoData).getVisibility());
    }

    /** Opens the board's question side and taps its search control. */
    private SearchQuestionActivity searchFromBoard() {
        View board = board();
        board.findViewById(R.id.tvActiveQuestion).performClick();
        // The main looper is idled so that the question side is shown before its search control is
        // tapped.
        idleMain();
        return open(SearchQuestionActivity.class, startedBy(main, board.findViewById(R.id.tvActiveSearch)));
    }

    /** Types the key word and presses the keyboard's Enter. */
    private static void enter(SearchQuestionActivity search, String keyWord) {
        EditText box = search.findViewById(R.id.etSearchQuestionKeyWord);
        box.setText(keyWord);
        // Enter is sent both down and up, so the search runs whichever of the two events the box
        // acts on.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The first result row's favourite toggle, as the list shows it now. */
    private static View collectRow(ListView results) {
        // A new row view is built on every call, so the toggle reflects the data the adapter holds
        // now.
        return results.getAdapter().getView(0, null, results).findViewById(R.id.tvActiveQuestionCollect);
    }
}
