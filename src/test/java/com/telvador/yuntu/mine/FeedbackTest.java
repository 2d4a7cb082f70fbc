/*
 * Follows one feedback from the list screen to the service and back. The list's add entry opens
 * the submit screen for a result; an empty description is refused, then a description and a
 * cropped photo are sent. Once handed the result, the list must show the new row on top. The
 * stored record is checked next, and tapping the row must start WebViewActivity with that record's
 * backId. The detail page is then fetched with a plain HTTP request carrying the device token.
 */
package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.PhotoUploadWeeklyActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;
import com.telvador.yuntu.activity.mine.FeedbackActivity;
import com.telvador.yuntu.activity.mine.FeedbackSubmitActivity;
import com.telvador.yuntu.util.PreferencesUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Feedback — the list, a new one with a photo, its page. */
public class FeedbackTest extends MineTestBase {

    @Test
    public void feedbackWithPhotoIsStoredListedAndShown() throws Exception {
        login();
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listMessage);
        // Waiting for the first row's status makes sure the list has loaded before the add entry
        // is used.
        waitRow(rows, 0, R.id.tvFeedbackStatus, "已解决");

        list.findViewById(R.id.tv_right).performClick();
        Intent[] request = new Intent[1];
        FeedbackSubmitActivity submit = openForResult(list, FeedbackSubmitActivity.class, request);
        // With no description, submitting is refused with a toast, and the screen stays open.
        assertEquals("请简要描述你的问题和意见", toastAfter(() -> tap(submit, R.id.tvFeedbackSubmit)));

        String content = "签到页面的地图加载较慢，希望优化。";
        type(submit, R.id.etFeedbackContent, content);
        tap(submit, R.id.ivFeedbackImage);
        Intent[] photoRequest = new Intent[1];
        PhotoUploadWeeklyActivity picker = openForResult(submit, PhotoUploadWeeklyActivity.class, photoRequest);
        // Unlike the appraisal's picker, there is no confirm prompt between the crop and handing
        // the result back.
        pickFromAlbum(picker);
        crop(picker);
        returnResult(submit, photoRequest[0], picker);
        // The second image view turns visible only once a photo is attached.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.ivFeedbackImage1).getVisibility());

        tap(submit, R.id.tvFeedbackSubmit);
        waitUntil("the feedback to be sent", submit::isFinishing);
        // Handing the result back makes the list load again. The new feedback is expected at row
        // 0, marked unresolved.
        returnResult(list, request[0], submit);
        waitRow(rows, 0, R.id.tvFeedbackDes, content);
        waitRow(rows, 0, R.id.tvFeedbackStatus, "未解决");

        JSONObject stored;
        synchronized (server.store()) {
            // The record is found by its description text, which this test alone uses.
            stored = server.store().find("feedbacks", "descript", content);
        }
        assertEquals("1", stored.optString("stuId"));
        // The stored upload must be JPEG bytes, even though the album gave a PNG.
        assertTrue(isJpeg(fileBytes(stored.optString("imageFileId"))));

        // its page, as WebViewActivity (type 9) asks the service for it
        tapRow(rows, 0);
        Intent page = started(list);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9, page.getIntExtra("webViewType", 0));
        // The params extra is exactly "backId=" plus the stored record's backId, and it is reused
        // as the page's query string.
        assertEquals("backId=" + stored.optString("backId"), page.getStringExtra("params"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()
                + "/app/infoFeedbackService/getInfoFeedbackDetail?" + page.getStringExtra("params")).openConnection();
        String token = PreferencesUtils.getString(list, "KEY_DEVICE_TOKEN");
        // Request headers have to be set before getInputStream connects, because HttpURLConnection
        // refuses new properties after that.
        c.setRequestProperty("appBaseInfo", "{\"token\":\"" + token + "\"}");
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The page is passed as the assertion message, so a failure prints it. It must name both
        // the description and the uploaded image's fileId.
        assertTrue(html, html.contains(content) && html.contains("fileId=" + stored.optString("imageFileId")));
    }
}
