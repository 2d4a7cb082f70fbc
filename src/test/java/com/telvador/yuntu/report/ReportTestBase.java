package com.telvador.yuntu.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.adapter.AbsAdapter;
import com.telvador.yuntu.fragment.MainActivity;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.LoadingDialog;
import com.telvador.yuntu.view.PromptDialog;

import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the summary and weekly-report tests share: the seed student logged in on the main screen,
 * the rows of a list screen, and a photo taken through PhotoUploadWeeklyActivity with the system's
 * album and cropper answered as they would answer.
 */
abstract class ReportTestBase extends ServiceTestBase {

    /** Logs the seed student in and opens the main screen, which stores the user data the jobs read. */
    protected MainActivity mainScreen() {
        Intent main = login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitUntil("the main screen to store the user data",
                () -> PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "KEY_STATUS") != null);
        settle("the main screen's loads");
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Waits until no dialog is showing: the loading dialogs of the requests under way are gone. */
    protected static void settle(String what) {
        waitUntil(what, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** How many prompt dialogs the app has shown so far. */
    protected static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PromptDialog) n++;
        return n;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The records of a list screen's adapter (under RefreshListView's header). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return ((AbsAdapter<T>) adapter).getDataList();
    }

    /** The view of row i as the list's adapter builds it. */
    protected static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter.getView(i, null, list);
    }

    /**
     * Long-presses a row's view as the list would, with the view inside a parent; answers whether
     * the press was consumed (else lifting the finger also clicks the row).
     */
    protected static boolean longPress(View rowPart) {
        View top = rowPart;
        while (top.getParent() instanceof View) top = (View) top.getParent();
        if (top.getParent() == null) new FrameLayout(rowPart.getContext()).addView(top);
        return rowPart.performLongClick();
    }

    /** Taps the view with this id (in the activity or its top bar). */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits until the activity the app started last (Robolectric keeps them for the whole app) is
     * of the expected class, and takes it, with its request code.
     */
    protected static ShadowActivity.IntentForResult started(Activity from, Class<?> expected) {
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && expected.getName().equals(next.intent.getComponent().getClassName());
        });
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /**
     * The caller has just started PhotoUploadWeeklyActivity: opens it, chooses the album, answers
     * the album with a picture and the cropper with its cropped bitmap, and hands the screen's
     * result (101, "data" = Base64 JPEG, "nativePath") back to the caller. Answers the result.
     */
    protected static Intent takePhoto(Activity caller, int color) {
        Intent toPhoto = started(caller, PhotoUploadWeeklyActivity.class).intent;
        PhotoUploadWeeklyActivity photo = Robolectric.buildActivity(PhotoUploadWeeklyActivity.class, toPhoto).setup().get();
        tap(photo, R.id.textview_dialog_album);
        Intent album = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(photo).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(240, 360, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(color);
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(101, shadowOf(photo).getResultCode());
        Intent result = shadowOf(photo).getResultIntent();
        shadowOf(caller).receiveResult(toPhoto, 101, result);
        return result;
    }

    /** The seed student's record of a table with this id field value. */
    protected static JSONObject record(String table, String idField, String id) {
        return server.store().find(table, idField, id);
    }
}
