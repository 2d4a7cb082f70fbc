package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.server.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * What the "mine" tests share: opening the screens a screen starts, handing results back, the
 * service's records, and answering the system's photo picker and cropper as they would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MineTestBase extends ServiceTestBase {

    /**
     * Stores an application of the seed student to the plan in progress at enterprise 2, with the
     * further fields given as name, value pairs; answers its appId.
     */
    static String storeApplication(String... fields) {
        synchronized (server.store()) {
            JSONObject app = new JSONObject();
            Store.set(app, "stuId", "1");
            Store.set(app, "planId", "1");
            Store.set(app, "enpId", "2");
            Store.set(app, "enpName", "杭州星河网络科技有限公司");
            Store.set(app, "jobName", "Web前端实习生");
            Store.set(app, "startDate", Store.day(-20));
            Store.set(app, "endDate", Store.day(100));
            for (int i = 0; i < fields.length; i += 2) Store.set(app, fields[i], fields[i + 1]);
            return server.store().insert("applications", "appId", app).optString("appId");
        }
    }

    /** The seed student's record in the service's store. */
    static JSONObject student() {
        synchronized (server.store()) {
            return server.store().find("students", "stuId", "1");
        }
    }

    /** A field of the first record of the table whose field equals value ("" when none). */
    static String stored(String table, String field, String value, String wanted) {
        synchronized (server.store()) {
            JSONObject r = server.store().find(table, field, value);
            return r == null ? "" : r.optString(wanted);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the host started for a result; answers it, its request in request[0]. */
    static <T extends Activity> T openForResult(Activity host, Class<T> type, Intent[] request) {
        request[0] = shadowOf(host).getNextStartedActivityForResult().intent;
        return open(type, request[0]);
    }

    /** Hands the finished child's result back to the host. */
    static void returnResult(Activity host, Intent request, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitText(Activity a, int id, String expected) {
        waitUntil("the text " + expected, () -> expected.equals(text(a, id)));
    }

    /** Taps and waits for the next toast; answers its text. */
    static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the row of data position shows expected in its view textId (header rows not counted). */
    static void waitRow(ListView list, int position, int textId, String expected) {
        Supplier<String> shown = () -> {
            int row = position + list.getHeaderViewsCount();
            if (list.getAdapter() == null || list.getAdapter().getCount() - list.getFooterViewsCount() <= row) return null;
            return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
        };
        waitUntil("row " + position + " to show " + expected, () -> expected.equals(shown.get()));
    }

    /** Clicks the view viewId in the row of data position, as a tap on the row shown there. */
    static void tapInRow(ListView list, int position, int viewId) {
        list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list).findViewById(viewId).performClick();
    }

    /** Taps the row of data position (header rows not counted). */
    static void tapRow(ListView list, int position) {
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The intent of the activity the screen started last (startActivity or for a result). */
    static Intent started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started by " + a.getClass().getSimpleName(), next != null);
        return next;
    }

    /** A small PNG as the gallery holds it. */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        return b;
    }

    /**
     * Taps the picker's album entry and answers its ACTION_PICK as the gallery would: a content
     * Uri whose stream is a PNG.
     */
    static void pickFromAlbum(Activity picker) {
        tap(picker, R.id.textview_dialog_album);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Answers the picker's crop request as the cropper does with return-data: the bitmap in "data". */
    static void crop(Activity picker) {
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
    }

    /** The bytes of an uploaded picture of the service ("files"), decoded from its record. */
    static byte[] fileBytes(String fileId) {
        String data = stored("files", "fileId", fileId, "data");
        return java.util.Base64.getDecoder().decode(data);
    }

    /** Whether the bytes are a JPEG, as the pickers encode. */
    static boolean isJpeg(byte[] b) {
        return b.length > 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
    }
}
