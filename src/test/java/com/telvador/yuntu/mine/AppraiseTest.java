/*
 * Drives the appraisal screens against the test service: first the company's appraisal of the
 * logged-in student, then the student's own appraisal of the company with a cropped photo, checked
 * both on screen and in the service's store. The photo goes through the MineTestBase helpers in a
 * fixed order. openForResult keeps each request intent, pickFromAlbum and crop answer the picker's
 * album and crop requests, and returnResult hands each finished child's result back to its host. A
 * second test calls Comment.parse on JSON directly, with no screens, to pin how blank scores and a
 * blank status are read.
 */
package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.AppraiseActivity;
import com.telvador.yuntu.activity.mine.BigImageActivity;
import com.telvador.yuntu.activity.mine.CompanyCommentActivity;
import com.telvador.yuntu.activity.mine.FeedbackPhotoUploadActivity;
import com.telvador.yuntu.activity.mine.MyCommentActivity;
import com.telvador.yuntu.activity.mine.PracticeCompanyActivity;
import com.telvador.yuntu.model.Comment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The company's appraisal of me, and my appraisal of the company with a photo. */
public class AppraiseTest extends MineTestBase {

    @Test
    public void myAppraisalOfTheCompanyIsStoredAndListed() {
        login();
        // the company's appraisal of my internship, its photo opens in big
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.listMessage);
        // Polls rather than asserting at once, because the list fills only after the service
        // answers; until then waitRow sees no adapter or too few rows.
        waitRow(list, 0, R.id.tvCommentCompanyName, "杭州云帆软件有限公司");
        assertEquals("4.5分", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tvCommentScoreAll)).getText().toString());
        // The photo view inside row 0 is clicked directly. The screen must start BigImageActivity
        // with a URL built from the test server's base URL plus the upload path and the file id.
        tapInRow(list, 0, R.id.ivCommentPhoto);
        Intent big = started(mine);
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(server.url() + "/app/images/upload?fileId=1", big.getStringExtra("imageUrl"));

        // company page -> its appraisals -> 我要评价
        PracticeCompanyActivity company = Robolectric.buildActivity(PracticeCompanyActivity.class).setup().get();
        waitText(company, R.id.tvCompanyName, "杭州云帆软件有限公司");
        tap(company, R.id.llCompanyComment);
        CompanyCommentActivity comments = open(CompanyCommentActivity.class, started(company));
        // Two appraisals are listed before this one. The check near the end expects three once the
        // student's appraisal is handed back.
        waitText(comments, R.id.tvCompanyCommentCount, "全部评价(2)");
        // The title bar's right view is the appraise entry. It must be visible now and is checked
        // to be hidden once the student has appraised.
        View appraiseButton = comments.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, appraiseButton.getVisibility());
        appraiseButton.performClick();
        // A one-slot array lets openForResult hand the request intent out, so returnResult can
        // answer that same request later.
        Intent[] request = new Intent[1];
        AppraiseActivity appraise = openForResult(comments, AppraiseActivity.class, request);

        int[] bars = {R.id.rbComment1, R.id.rbComment2, R.id.rbComment3, R.id.rbComment4, R.id.rbComment5};
        // Even indexes get 4 and odd ones get 5, so the five bars read 4, 5, 4, 5, 4.
        for (int i = 0; i < bars.length; i++) ((RatingBar) appraise.findViewById(bars[i])).setRating(i % 2 == 0 ? 4 : 5);
        // rbComment2 is index 1, which is odd, so it holds 5 and its label shows "5.0分".
        assertEquals("5.0分", text(appraise, R.id.tvCommentScore2));
        type(appraise, R.id.etAppraise, "测试流程规范，同事乐于分享");
        // With every score and the text given but no photo, submitting is still refused with the
        // required-fields toast.
        assertEquals("所有项均为必填项", toastAfter(() -> tap(appraise, R.id.tvAppraiseSubmit)));

        // the photo: album, cropper, then confirm the upload
        tap(appraise, R.id.iv1);
        Intent[] photoRequest = new Intent[1];
        FeedbackPhotoUploadActivity picker = openForResult(appraise, FeedbackPhotoUploadActivity.class, photoRequest);
        pickFromAlbum(picker);
        crop(picker);
        // After the crop, the picker shows a prompt dialog. Its confirm button has to be clicked
        // for the picker to finish, and returnResult asserts that it has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPromptConfirm).performClick();
        returnResult(appraise, photoRequest[0], picker);
        ((RatingBar) appraise.findViewById(bars[1])).setRating(0); // a score not given
        assertEquals("所有项均为必填项", toastAfter(() -> tap(appraise, R.id.tvAppraiseSubmit)));
        ((RatingBar) appraise.findViewById(bars[1])).setRating(5);

        tap(appraise, R.id.tvAppraiseSubmit);
        // Polls until the screen finishes itself, which happens only after the send has gone
        // through.
        waitUntil("the appraisal to be sent", appraise::isFinishing);
        // The comment list gets the appraisal screen's result, which is what leads to the count
        // and rows being checked again.
        returnResult(comments, request[0], appraise);
        waitText(comments, R.id.tvCompanyCommentCount, "全部评价(3)");
        ListView rows = comments.findViewById(R.id.listCompanyComment);
        // The new appraisal is expected at the top of the list, in row 0.
        waitRow(rows, 0, R.id.tvCommentContent, "测试流程规范，同事乐于分享");
        assertTrue(appraiseButton.getVisibility() != View.VISIBLE);

        JSONObject stored;
        // Reads are made under the store's lock, as every helper here does, because the service
        // writes the same store.
        synchronized (server.store()) {
            stored = server.store().find("enterpriseAppraises", "stuId", "1");
        }
        assertEquals("1", stored.optString("appId"));
        // One of the bars set to 5 is stored as careersScore. The value is kept as the string "5".
        assertEquals("5", stored.optString("careersScore"));
        // The album gives a PNG, but the stored upload must be a JPEG, so the picker's own
        // encoding is what reaches the service.
        assertTrue(isJpeg(fileBytes(stored.optString("photoFileId"))));
    }

    @Test
    public void commentParsingFillsBlankScores() throws Exception {
        // workAttitude is blank and profIntegrity is missing altogether. Both are expected to read
        // as "0", while given values such as "3.5" are kept as they are.
        Comment appraised = new Comment().parse(new JSONObject("{\"enpName\":\"云帆\",\"appraiseStatus\":\"1\","
                + "\"appraise\":{\"workAttitude\":\"\",\"professionalSkill\":\"4\",\"learningAbility\":\"3.5\","
                + "\"teamWork\":\"5\",\"evaluate\":\"好\",\"photo\":\"http://h/p.png\"}}"));
        assertEquals(1, appraised.appraiseStatus);
        assertEquals("0", appraised.workAttitude);
        assertEquals("3.5", appraised.learningAbility);
        assertEquals("5", appraised.teamwork);
        assertEquals("0", appraised.profIntegrity);
        assertEquals("http://h/p.png", appraised.photo);

        // A blank appraiseStatus reads as 0. With no appraise object, the scores stay null rather
        // than "0".
        Comment waiting = new Comment().parse(new JSONObject("{\"enpName\":\"云帆\",\"appraiseStatus\":\"\"}"));
        assertEquals(0, waiting.appraiseStatus);
        assertNull(waiting.workAttitude);
        // A null JSON object makes parse answer null instead of a Comment.
        assertNull(new Comment().parse(null));
    }
}
