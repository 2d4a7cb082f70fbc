package com.telvador.yuntu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its three tabs filled from the service for the logged-in student
 * (name and school, banners, the current plan's state and page, the message types), the version shown and
 * the update check.
 */
public class MainTest extends ServiceTestBase {

    @Test
    public void mainScreenTabsShowTheStudentsDataFromTheService() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_frag_home_student);
        Fragment interactive = main.getSupportFragmentManager().findFragmentById(R.id.main_frag_interactive);
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.main_frag_mine);
        final View mineView = mine.getView();

        // the student and the school it is bound to
        waitUntil("MineFragment to show the student", () -> "张晓明".equals(text(mineView, R.id.tvMineName)));
        JSONObject school = server.store().find("schools", "schoolId", "1");
        assertEquals(school.optString("schoolName"), text(mineView, R.id.tvMineSchool));
        assertEquals("v1.0", text(mineView, R.id.tvMineVersion));

        // the banners of the student's school and those for all schools
        int banners = 0;
        for (JSONObject b : server.store().table("banners")) {
            if (b.optString("schoolId").isEmpty() || b.optString("schoolId").equals("1")) banners++;
        }
        final ViewPager bannerPager = (ViewPager) home.getView().findViewById(R.id.viewPager_main);
        final int expected = banners;
        waitUntil("the banners", () -> bannerPager.getAdapter().getCount() == expected);

        // the plan in progress: its id and state kept, the SOS button shown
        waitUntil("the plan state", () -> PreferencesUtils.getInt(main, "PLAN_STATUS") == 3);
        assertEquals("1", PreferencesUtils.getString(main, "KEY_PLAN_ID"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvMainSos).getVisibility());

        // 实习计划 asks for the plans and opens the default one's page
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // drops what was started before (the login's MainActivity is kept in this list too)
        }
        home.getView().findViewById(R.id.tvHomeStudentPlan).performClick();
        waitUntil("the plan page to open", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent plan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(0, plan.getIntExtra("webViewType", -1));

        // the interactive tab's message types
        final ViewPager messages = (ViewPager) interactive.getView().findViewById(R.id.article_viewpager);
        waitUntil("the message types", () -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);

        // the bottom bar switches tabs
        assertTrue(home.isVisible());
        ((android.view.ViewGroup) main.findViewById(R.id.bottom)).getChildAt(2).performClick();
        idleMain();
        assertTrue(mine.isVisible());
        assertFalse(home.isVisible());

        // the start's silent update check says nothing; asking for it reports no update
        assertNotEquals("没有更新", ShadowToast.getTextOfLatestToast());
        mineView.findViewById(R.id.rlMineVersion).performClick();
        idleMain();
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
