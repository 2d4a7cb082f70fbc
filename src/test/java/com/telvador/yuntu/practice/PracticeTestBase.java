package com.telvador.yuntu.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.fragment.HomeStudentFragment;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the internship tests share: the seed student's applications in the service's store, and
 * driving the screens the forms open for a result (pickers, date pickers, dialogs).
 */
abstract class PracticeTestBase extends ServiceTestBase {
    static final String STU_ID = "1";

    /** Each test starts without applications: the service lives as long as the class. */
    @Before
    public void clearApplications() throws Exception {
        synchronized (server.store()) {
            server.store().delete("applications", "stuId", STU_ID);
            server.store().delete("applicationChanges", "stuId", STU_ID);
        }
    }

    /**
     * Logs in and opens the main screen as the app does after login; answers it once it has
     * saved the student's data (the plan's dates among them) and its home tab has them too.
     */
    MainActivity home() throws Exception {
        MainActivity m = open(MainActivity.class, login());
        HomeStudentFragment tab = (HomeStudentFragment) MainActivity.fragments[0];
        waitUntil("the main screen's user data", () -> !PreferencesUtils.getString(m, "KEY_STATUS", "").isEmpty()
                && field(HomeStudentFragment.class, tab, "userInfo") != null);
        return m;
    }

    /** The seed student's applications in the service's store, oldest first. */
    static List<JSONObject> applications() {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where("applications", "stuId", STU_ID));
        }
    }

    static List<JSONObject> changes() {
        synchronized (server.store()) {
            return new ArrayList<>(server.store().where("applicationChanges", "stuId", STU_ID));
        }
    }

    /**
     * Stores an application of the seed student to plan 1 at the seed enterprise 1, from today +
     * startDays to today + endDays; answers its appId.
     */
    static String storeApplication(int startDays, int endDays) {
        JSONObject app = new JSONObject();
        try {
            app.put("stuId", STU_ID).put("planId", "1").put("enpId", "1").put("enpName", "杭州云帆软件有限公司")
                    .put("jobName", "Java开发实习生").put("jobLargeTypeId", "1").put("jobMiddleTypeId", "11")
                    .put("jobSmallTypeId", "111").put("jobDuty", "接口开发").put("proId", "330000")
                    .put("province", "浙江省").put("cityId", "330100").put("city", "杭州市")
                    .put("detailAddress", "文三路90号").put("addresslon", "120.142013").put("addresslat", "30.278063")
                    .put("salary", "3000").put("enpTeacher", "王工").put("enpTeacherTel", "13700000009")
                    .put("startDate", day(startDays)).put("endDate", day(endDays)).put("canceled", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        synchronized (server.store()) {
            return server.store().insert("applications", "appId", app).optString("appId");
        }
    }

    /** Today plus days as "yyyy-MM-dd". */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes the next click only then). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idleMain();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Follows a picker chain as a user would: opens the screen the parent just started for a
     * result, waits for its list, taps the row showing labels[0], goes on with the next label in
     * the screen that row opens, and hands each screen's result back to the one that started it.
     * Answers the result code the parent got.
     */
    static int choose(Activity parent, String... labels) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("no picker started by " + parent.getClass().getSimpleName(), started);
        Activity child = open(activityClass(started.intent), started.intent);
        ListView list = child.findViewById(R.id.listUserProvinceCity);
        int[] row = {-1};
        waitUntil(labels[0] + " in " + child.getClass().getSimpleName(), () -> (row[0] = rowOf(list, labels[0])) >= 0);
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
        if (labels.length > 1) {
            String[] rest = new String[labels.length - 1];
            System.arraycopy(labels, 1, rest, 0, rest.length);
            choose(child, rest);
        }
        assertEquals(child.getClass().getSimpleName() + " finished", true, child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        idleMain();
        return shadow.getResultCode();
    }

    /** The position of the list row whose text is label, or -1. */
    static int rowOf(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(label)) return i;
        }
        return -1;
    }

    /** The texts a user sees in the view (hidden views left out). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that opens a date picker, sets the date today + days and confirms it. */
    static DatePickerDialog pickDate(Activity a, int id, int days) {
        tap(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof DatePickerDialog)) fail("no date picker after tapping " + a.getResources().getResourceEntryName(id));
        DatePickerDialog dialog = (DatePickerDialog) d;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMain();
        return dialog;
    }

    /** Taps a view of the dialog shown last. */
    static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idleMain();
    }

    /** Loads the page the WebView was last told to load, with its headers, as the WebView would. */
    static String page(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("the WebView loaded nothing", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
