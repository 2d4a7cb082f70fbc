package com.telvador.yuntu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telvador.yuntu.activity.LaunchActivity;
import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.WelcomeActivity;
import com.telvador.yuntu.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launch: the welcome pages on the first run, then login or the main screen, and the
 * settings prompt without network.
 */
public class LaunchTest extends ServiceTestBase {

    /** The first launch shows the three welcome pages; the third closes them; the next launch goes to login. */
    @Test
    public void firstLaunchShowsWelcomePagesAndTheNextOneGoesToLogin() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent welcomeIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idleMain();
        pager.findViewById(R.id.tvWelcome).performClick();
        assertTrue(welcome.isFinishing());

        final LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), awaitStarted(later).getComponent().getClassName());
    }

    /** A logged-in launch goes to the main screen; without network the prompt leads to the settings. */
    @Test
    public void launchRoutesByLoginAndNetwork() {
        login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // the first run's welcome pages are behind us
        shadowOf(launch).getNextStartedActivity();
        LaunchActivity loggedIn = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(loggedIn).getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LaunchActivity offline = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("请检查网络设置", ((TextView) prompt.findViewById(R.id.tvPromptMsg)).getText().toString());
        prompt.findViewById(R.id.tvPromptConfirm).performClick();
        Intent settings = shadowOf(offline).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    /** The activity a LaunchActivity starts after its splash delay (a timer thread). */
    private static Intent awaitStarted(final LaunchActivity launch) {
        final Intent[] started = new Intent[1];
        waitUntil("LaunchActivity to start the next screen", () -> {
            started[0] = shadowOf(launch).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }
}
