package com.telvador.yuntu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.activity.LoginActivity;
import com.telvador.yuntu.activity.complete.EditCompletePersonActivity;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.server.RegisterApi;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the account and profile tests share: accounts of their own in the service's store, and
 * driving the screens that the job screens open for a result (pickers, the field editor).
 */
abstract class AccountTestBase extends ServiceTestBase {

    /** Adds an account as the service's registration does (not bound to a school). */
    static JSONObject newStudent(String phone, String password) {
        synchronized (server.store()) {
            return RegisterApi.newStudent(server.store(), phone, password, "测试学生");
        }
    }

    /** The account record of the phone in the service's store. */
    static JSONObject student(String phone) {
        synchronized (server.store()) {
            return server.store().find("students", "phone", phone);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity started last is of the type (a start after an answer), and answers its Intent. */
    static Intent waitStarted(Activity a, Class<? extends Activity> type) {
        waitUntil(a.getClass().getSimpleName() + " to start " + type.getSimpleName(), () -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, then runs what the click posted (ButterKnife's clicks allow the next one then). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idleMain();
    }

    /** The message of the PromptDialog shown last. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tvPromptMsg)).getText().toString();
    }

    static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through LoginActivity with a refused password; answers the toast. */
    String loginRefused(String phone, String password) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.etLoginPhone, phone);
        type(a, R.id.etLoginPassCode, password);
        int before = ShadowToast.shownToastCount();
        tap(a, R.id.tvLogin);
        waitUntil("the login answer", () -> ShadowToast.shownToastCount() > before);
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertFalse("logged in", next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row of the screen's list (R.id.list) at the position. */
    static void tapRow(Activity a, int position) {
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, position, position);
    }

    /** The text a list row shows in its view with the given id. */
    static String rowText(ListView list, int position, int textId) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(textId)).getText().toString();
    }

    /** Hands the finished child's result back to the host as the activity it started for a result. */
    static void returnResult(Activity host, Intent request, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Opens the EditCompletePersonActivity the host started for a result, types the text (null:
     * keeps it) and submits; a result goes back to the host. Answers the editor.
     */
    static EditCompletePersonActivity edit(Activity host, String text) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        EditCompletePersonActivity e = open(EditCompletePersonActivity.class, request);
        if (text != null) type(e, R.id.etEditUserContent, text);
        tap(e, R.id.tvEditCompleteSubmit);
        if (e.isFinishing()) returnResult(host, request, e);
        return e;
    }

    /**
     * Opens the picker the host started for a result, waits for the service's list, taps the row
     * whose text starts with label and hands the result back.
     */
    static void pick(Activity host, Class<? extends Activity> picker, String label) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity p = open(picker, request);
        ListView list = p.findViewById(R.id.listUserProvinceCity);
        waitUntil(picker.getSimpleName() + " to list " + label, () -> row(list, label) >= 0);
        int i = row(list, label);
        list.performItemClick(null, i, i);
        returnResult(host, request, p);
    }

    private static int row(ListView list, String label) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (rowText(list, i, R.id.tvProvinceCity).startsWith(label)) return i;
        }
        return -1;
    }

    /** Runs one request of the app's client (LHttpLib) and answers the data of its success. */
    static JSONObject call(BiConsumer<Context, BaseLHttpHandler> request) {
        Context c = RuntimeEnvironment.getApplication();
        AtomicReference<Object> got = new AtomicReference<>();
        request.accept(c, new BaseLHttpHandler(c, false, false) {
            @Override
            public void onSuccess(JSONStatus status) {
                got.set(status);
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                got.set("failed: " + errorNo + " " + strMsg);
            }
        });
        waitUntil("the answer", () -> got.get() != null);
        if (!(got.get() instanceof JSONStatus)) fail(String.valueOf(got.get()));
        return ((JSONStatus) got.get()).data;
    }
}
