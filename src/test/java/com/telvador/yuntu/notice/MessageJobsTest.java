/*
 * Checks the push message screens against the test service: the list, the detail, deletion, and
 * paging. messageOf looks up the seed student's stored push by its theme. It supplies the text the
 * screens should show, and later confirms what changed in the store: the read flag and the
 * deletion. The first test publishes one notice and follows its message through several steps. The
 * message starts unread, a tap marks it read and opens the detail, and a confirmed long press
 * removes it from the list and from the store. The second test brings the student to twelve
 * messages, then checks the page sizes, the end of the list, and the reload.
 */
package com.telvador.yuntu.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.MessageActivity;
import com.telvador.yuntu.activity.MessageDetailActivity;
import com.telvador.yuntu.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Push messages (list, detail, delete) and the paging of the message list. */
public class MessageJobsTest extends NoticeTestBase {

    /** The message a sent notice left for the seed student. */
    private static JSONObject messageOf(String title) {
        // where copies the matches while holding the store's lock, so this loop does not race the
        // service thread.
        for (JSONObject m : where("messagePushes", "stuId", "1")) {
            if (m.optString("theme").equals(title)) return m;
        }
        // Null means no push with that theme is left, which is what the deletion check relies on.
        return null;
    }

    /** A new message shows unread; its detail marks it read; a long press deletes it. */
    @Test
    public void messageListDetailAndDelete() throws Exception {
        login();
        // A type "0" notice sent to the school leaves a message push for the seed student, which
        // messageOf finds next.
        publish("0", "实习中期检查安排", "下周三进行实习中期检查。");
        JSONObject msg = messageOf("实习中期检查安排");
        MessageActivity a = Robolectric.setupActivity(MessageActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        waitUntil("the messages", () -> !rows(list).isEmpty());
        assertEquals(msg.getString("msgContent"), rowText(list, 0, R.id.tvMessageContent));
        // The adapter wraps the list's headers, so data row 0 sits at the header count; a fresh
        // view reflects the current read state.
        View unread = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvMessageRead);
        assertEquals(View.VISIBLE, unread.getVisibility());

        // The read mark shows on the row right after the tap, with no wait, before the detail
        // screen is even built.
        tapRow(list, 0);
        View read = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvMessageRead);
        assertEquals(View.GONE, read.getVisibility());
        // The intent the list started is reused to build the detail screen exactly as the tap
        // would open it.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.tvMessageDetailContent);
        waitUntil("the message detail", () -> content.getText().length() > 0);
        assertEquals(msg.getString("msgContent"), content.getText().toString());
        // The detail's title line shows today's date as yyyy-MM-dd, so the expected value is
        // computed when the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) detail.findViewById(R.id.tvMessageDetailTitle)).getText().toString());
        // Opening the detail also sets the stored push's isRead to "1".
        assertEquals("1", messageOf("实习中期检查安排").getString("isRead"));

        int before = rows(list).size();
        // Calls the long-press listener directly at the header-offset position of row 0; the view
        // argument is not needed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此消息？", ((TextView) prompt.findViewById(R.id.tvPromptMsg)).getText().toString());
        prompt.findViewById(R.id.tvPromptConfirm).performClick();
        // Deletion goes through the service, so the test waits until the list has one row fewer
        // than before.
        waitUntil("the row to go", () -> rows(list).size() == before - 1);
        assertFalse(rowTexts(list, R.id.tvMessageContent).contains(msg.getString("msgContent")));
        assertEquals(null, messageOf("实习中期检查安排"));
    }

    /** Paging of the message list: pull-up appends page 2, then the end; pull-down replaces with page 1. */
    @Test
    public void messageListPaging() throws Exception {
        login();
        // Tops up from the student's existing pushes to twelve, so page 1 holds 10 rows and page 2
        // the remaining 2.
        for (int i = where("messagePushes", "stuId", "1").size() + 1; i <= 12; i++) publish("0", "消息" + i, "第" + i + "条");
        MessageActivity a = Robolectric.setupActivity(MessageActivity.class);
        ListView list = a.findViewById(R.id.listMessage);
        PullToRefreshView pull = a.findViewById(R.id.pullToRefreshView);
        waitUntil("page 1", () -> rows(list).size() == 10);
        // Newest first: message 12 heads the list, with its type label and a full-width colon
        // before the text.
        assertTrue(rowText(list, 0, R.id.tvMessageContent).startsWith("【校内通知】消息12："));

        pullUp(pull, list);
        waitUntil("page 2", () -> rows(list).size() == 12);
        // Page 3 is still requested, and the loading dialog shows while that request runs.
        pullUp(pull, list); // page 3 is empty: the end
        assertTrue(loading());
        waitUntil("the empty page 3", () -> !loading());
        pullUp(pull, list);
        // Once an empty page has ended the list, a pull-up shows no loading dialog.
        assertFalse("no request after the end", loading());

        // A pull-down asks for page 1 again and replaces the 12 rows with 10 instead of appending.
        pullDown(pull, list);
        assertTrue(loading());
        waitUntil("page 1 again", () -> !loading());
        assertEquals(10, rows(list).size());
        assertTrue(rowText(list, 0, R.id.tvMessageContent).startsWith("【校内通知】消息12："));
    }
}
