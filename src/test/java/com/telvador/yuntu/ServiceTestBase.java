package com.telvador.yuntu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.server.YuntuServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Base of the tests that talk to the service replacement: one YuntuServer (stubs/server) per test
 * class on a free loopback port, with the setting yuntu.service pointing at it. The server's data
 * live as long as the class, so a test that changes them leaves the change to the next test.
 *
 * Requests run on a background thread and their callbacks are posted to the main looper, so a test
 * waits with {@link #waitUntil(String, BooleanSupplier)}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    /** The seed student of stubs/server/com/telvador/yuntu/server/seed.json. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    /** How long waitUntil waits. */
    protected static final long TIMEOUT_MS = 10_000;

    protected static YuntuServer server;

    @BeforeClass
    public static void startService() throws Exception {
        server = new YuntuServer();
        server.start(0);
        System.setProperty("yuntu.service", server.url());
    }

    @AfterClass
    public static void stopService() {
        System.clearProperty("yuntu.service");
        if (server != null) server.stop();
        server = null;
    }

    /**
     * ButterKnife takes one click per frame (a static flag set again by a posted runnable); a test
     * that ended before its looper ran that runnable would leave the next test's clicks dead.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * External storage where a phone has it (a path under /storage/emulated/0, which the picture
     * screens' callers check for) rather than under Robolectric's temporary folder.
     */
    @Before
    public void phoneStorage() {
        File storage = new File("target/storage/emulated/0").getAbsoluteFile();
        if (!storage.isDirectory() && !storage.mkdirs()) fail("can't make " + storage);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /** Taps the control; answers the Intent of what host started for it (earlier starts dropped). */
    protected static Intent startedBy(Activity host, View control) {
        while (shadowOf(host).getNextStartedActivity() != null) {
            // drops the starts before this one
        }
        control.performClick();
        idleMain();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs what the main looper has due now. */
    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (checked on the test thread after each idle),
     * or fails after TIMEOUT_MS naming what was awaited.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // counts the sleeps rather than reading a clock, which Robolectric may hold still
        for (long waited = 0; ; waited += 20) {
            idleMain();
            if (condition.getAsBoolean()) return;
            if (waited > TIMEOUT_MS) fail("timed out waiting for: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for: " + what);
            }
        }
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    protected static void loadMore(ListView list) {
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
        scrollToBottom(list);
    }

    /** Scrolls the list to its last row and lets it come to rest, as a fling to the end does. */
    protected static void scrollToBottom(ListView list) {
        AbsListView.OnScrollListener listener = field(AbsListView.class, list, "mOnScrollListener");
        int count = list.getAdapter().getCount();
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        listener.onScroll(list, Math.max(0, count - 3), Math.min(3, count), count);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Class<?> type, Object target, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * Logs the seed student in through LoginActivity: fills phone and password, taps the login
     * button and waits until it starts MainActivity. Answers that Intent (start MainActivity with
     * Robolectric.buildActivity(MainActivity.class, intent)); the session token is then in the
     * app's preferences.
     */
    protected Intent login() {
        return login(PHONE, PASSWORD);
    }

    protected Intent login(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etLoginPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etLoginPassCode)).setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
        waitUntil("LoginActivity to start MainActivity", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
