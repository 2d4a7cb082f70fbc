/*
 * Checks the score screen against the test service, and the score row adapter on its own. The
 * first test logs in and builds MyScoreActivity. The plan in progress has no score, so the screen
 * shows a toast and keeps the total block hidden. The test then chooses the second plan in the
 * plan dialog and waits for its total, comment and four item rows. The second test parses Score
 * records straight from JSON and renders them through MyScoreAdapter. This fixes how a row formats
 * its name, weight and score, including fields the JSON leaves out.
 */
package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.MyScoreActivity;
import com.telvador.yuntu.adapter.MyScoreAdapter;
import com.telvador.yuntu.model.Score;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My score of a practice plan. */
public class ScoreTest extends MineTestBase {

    @Test
    public void scoreOfTheChosenPlanIsShown() {
        // Login comes before the activity is built, because setup() runs its creation and first
        // requests at once.
        login();
        MyScoreActivity s = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        // the plan in progress comes first; it has no score yet
        waitText(s, R.id.tvWeekMinePlan, "2022级软件技术专业顶岗实习");
        // The toast comes only once the service answers, so the test polls for it instead of
        // asserting straight after setup.
        waitUntil("the answer", () -> "该实习计划暂无成绩".equals(ShadowToast.getTextOfLatestToast()));
        // With no score for the plan, the whole total block stays GONE rather than showing empty
        // values.
        assertEquals(View.GONE, s.findViewById(R.id.llMyScoreAll).getVisibility());

        // the finished plan, chosen in the plan dialog
        tap(s, R.id.tvWeekMinePlan);
        // The latest dialog is the plan chooser that the tap just opened.
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView rows = plans.findViewById(R.id.listCompanyJob);
        // Row 1 is the second plan, the finished one; tapping its date only marks the choice, and
        // the confirm click below applies it.
        tapInRow(rows, 1, R.id.tvDate);
        plans.findViewById(R.id.tvChooseConfirm).performClick();
        assertEquals("2022级软件技术专业认知实习", text(s, R.id.tvWeekMinePlan));
        // The score of the newly chosen plan is fetched after the confirm, so the test waits for
        // the total text.
        waitText(s, R.id.tvMyScoreAll, "88.5分");
        assertEquals("良好", text(s, R.id.tvMyScoreComment));
        ListView list = s.findViewById(R.id.list);
        // The chosen plan has four score items, one row each.
        assertEquals(4, list.getAdapter().getCount());
        // A row's name joins the item name and its weight as "name(weight%)".
        waitRow(list, 0, R.id.tvMyScoreName, "企业评价(40%)");
        waitRow(list, 0, R.id.tvMyScore, "90");
    }

    @Test
    public void scoreRowShowsNameWeightAndScoreAsSent() throws Exception {
        // parse fills the Score and returns it, so it can be chained onto the constructor.
        Score score = new Score().parse(new JSONObject("{\"scoreName\":\"考勤\",\"scorePercent\":\"20\",\"score\":\"95.5\"}"));
        // Only the name is present here, to show what a row does with a missing weight and score.
        Score missing = new Score().parse(new JSONObject("{\"scoreName\":\"周报\"}"));
        // A null JSON object gives null instead of an empty Score.
        assertNull(new Score().parse(null));
        // The adapter only needs some Activity as its context, so a bare one is built.
        MyScoreAdapter adapter = new MyScoreAdapter(Robolectric.setupActivity(android.app.Activity.class), R.layout.item_my_score);
        adapter.getDataList().add(score);
        adapter.getDataList().add(missing);
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = adapter.getView(0, null, null);
        assertEquals("考勤(20%)", ((TextView) row.findViewById(R.id.tvMyScoreName)).getText().toString());
        assertEquals("95.5", ((TextView) row.findViewById(R.id.tvMyScore)).getText().toString());
        View empty = adapter.getView(1, null, null);
        // The missing weight is written as empty text inside the same "(%)" frame, so the brackets
        // and sign still show.
        assertEquals("周报(%)", ((TextView) empty.findViewById(R.id.tvMyScoreName)).getText().toString());
        assertEquals("", ((TextView) empty.findViewById(R.id.tvMyScore)).getText().toString());
    }
}
