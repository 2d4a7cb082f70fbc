package com.telvador.yuntu.notice;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.adapter.AbsAdapter;
import com.telvador.yuntu.server.NoticeApi;
import com.telvador.yuntu.view.LoadingDialog;
import com.telvador.yuntu.view.PullToRefreshView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the notice and message tests share: notices sent through the service, the rows a list
 * shows, the pull gestures of PullToRefreshView, and fetching a page the way a WebView loads it.
 */
abstract class NoticeTestBase extends ServiceTestBase {

    /** Sends a notice to the seed student's school as the service does; answers its record. */
    static JSONObject publish(String type, String title, String content) throws Exception {
        JSONObject n = new JSONObject();
        n.put("title", title);
        n.put("type", type);
        n.put("schoolId", "1");
        n.put("userId", "1");
        n.put("author", "信息工程学院");
        n.put("content", content);
        synchronized (server.store()) {
            return NoticeApi.publish(server.store(), n);
        }
    }

    /** The records of a table of the service's store whose field equals value. */
    static List<JSONObject> where(String table, String field, String value) {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where(table, field, value));
        }
    }

    /** The data rows of a RefreshListView's adapter. */
    static List<?> rows(ListView list) {
        return ((AbsAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getDataList();
    }

    /** The text of the view id in the row that the adapter makes for data position. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the view id in all rows. */
    static List<String> rowTexts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list).size(); i++) out.add(rowText(list, i, id));
        return out;
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(null, position + list.getHeaderViewsCount(), 0);
    }

    /** Whether a request of a screen's handler is under way (its loading dialog shows). */
    static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof LoadingDialog && d.isShowing();
    }

    /** Pulls the content down from the top and lets go (refresh). */
    static void pullDown(PullToRefreshView v, ListView list) {
        scrollToEnd(list, -1);
        drag(v, 20, 50, 320);
    }

    /** Scrolls the list to its last row, pulls it up and lets go (load more). */
    static void pullUp(PullToRefreshView v, ListView list) {
        scrollToEnd(list, 1);
        drag(v, v.getHeight() - 20, v.getHeight() - 50, v.getHeight() - 320);
    }

    /** Scrolls the list as far as it goes up (-1) or down (1). */
    private static void scrollToEnd(ListView list, int direction) {
        idleMain();
        for (int i = 0; i < 100 && list.canScrollList(direction); i++) list.scrollListBy(direction * list.getHeight() / 2);
    }

    private static void drag(View v, int from, int via, int to) {
        long t = SystemClock.uptimeMillis();
        int x = v.getWidth() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, via, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Fetches a page as a WebView loads it: GET with the extra headers it was given. */
    static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
