package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.view.TabPageIndicatorEx;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the Q&A tests share: the board (MainActivity's second tab), reading list rows, the gestures
 * the lists react to (scrolling to the bottom, pulling down), and the service's records.
 */
abstract class QaTestBase extends ServiceTestBase {

    /** The main screen that {@link #board()} opened. */
    MainActivity main;

    /** Logs in, opens MainActivity and switches to the board tab; answers the board's view. */
    View board() {
        main = Robolectric.buildActivity(MainActivity.class, login()).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom)).getChildAt(1).performClick();
        idleMain();
        return MainActivity.fragments[1].getView();
    }

    /** The list of the pager's page shown now, once the page's fragment has its view. */
    static ListView pageList(View root, int pagerId, int listId) {
        ViewPager pager = root.findViewById(pagerId);
        waitUntil("the pager's page", () -> pager.getAdapter() != null && current(pager) != null);
        return current(pager).findViewById(listId);
    }

    /** The view of the pager's current page (the adapters hand out their fragments by position). */
    static View current(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the tab of the indicator at the position. */
    static void tapTab(TabPageIndicatorEx indicator, int position) {
        ((ViewGroup) indicator.getChildAt(0)).getChildAt(position).performClick();
        idleMain();
    }

    /** The text of the view textId in each data row of the list (footers left out). */
    static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<>();
        int n = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = list.getHeaderViewsCount(); i < n; i++) out.add(rowText(list, i, textId));
        return out;
    }

    static String rowText(ListView list, int position, int textId) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(textId)).getText().toString();
    }

    /** Waits until the list shows exactly these texts in textId. */
    static void waitRows(String what, ListView list, int textId, List<String> expected) {
        waitUntil(what + " " + expected, () -> rows(list, textId).equals(expected));
    }

    /**
     * Pulls the list's frame down and lets go: the frame hands the refresh to its handler. (The
     * frame's own header animation is left out: it steps on a clock that the paused looper holds.)
     */
    static void pull(PtrFrameLayout frame) {
        PtrHandler handler = field(PtrFrameLayout.class, frame, "mPtrHandler");
        assertTrue("the list is at its top", handler.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
        handler.onRefreshBegin(frame);
    }

    /** Whether the status view shows its empty view (and hides the list). */
    static boolean showsEmpty(View statusView) {
        View empty = emptyView(statusView);
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    /** The status view's empty view, once it has one. */
    static View emptyView(View statusView) {
        ViewGroup group = (ViewGroup) statusView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "暂无数据".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return null;
    }

    static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hands the finished child's result back to the host that started it for a result. */
    static void returnResult(Activity host, Intent request, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The service's records of a table whose field equals value (a copy, read under its lock). */
    static List<JSONObject> records(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().where(table, field, value);
        }
    }

    static JSONObject record(String table, String field, String value) {
        List<JSONObject> found = records(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record to the service's data, as if another student had made it. */
    static JSONObject insert(String table, String idField, String json) {
        try {
            synchronized (server.store()) {
                return server.store().insert(table, idField, new JSONObject(json));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads a page of the service as the WebView does: GET with the given headers. */
    static String fetch(String url, Map<String, String> headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(url, e);
        }
    }
}
