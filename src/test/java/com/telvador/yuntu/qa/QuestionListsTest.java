package com.telvador.yuntu.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.MineActivity;
import com.telvador.yuntu.activity.common.WebViewActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The board's lists — info messages by type, questions, my favourites, my questions. */
public class QuestionListsTest extends QaTestBase {

    @Test
    public void boardListsMessagesQuestionsMyFavouritesAndMyQuestions() {
        View board = board();

        // the message tabs are the service's message types; the first lists its messages, newest first
        ListView messages = pageList(board, R.id.article_viewpager, R.id.content_view);
        // pageList already waited for this pager's adapter, so its page titles can be read
        // directly.
        ViewPager messagePager = board.findViewById(R.id.article_viewpager);
        // The titles are checked in pager order, first tab then second.
        assertEquals("实习资讯", messagePager.getAdapter().getPageTitle(0));
        assertEquals("求职技巧", messagePager.getAdapter().getPageTitle(1));
        // waitRows compares the whole list of data rows, headers and footers left out, so a
        // missing, extra or reordered title keeps it waiting.
        waitRows("the messages of type 1", messages, R.id.tvMessageTitle,
                Arrays.asList("实习单位签到的注意事项", "实习期间如何写好周报"));

        // a message's page: keeping it there counts on the list once the page is left
        messages.performItemClick(null, 1, 1);
        // The request is kept so that returnResult can later hand the page's result back to main
        // under the same request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        WebViewActivity page = open(WebViewActivity.class, request);
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // The shadow WebView only records what it was asked to load, so the test checks the URL
        // and the extra headers it was given.
        assertEquals(server.url() + "/app/infoMessageService/getInfoMessageDetail?msgId=1&status=0", web.getLastLoadedUrl());
        // The test fetches that URL itself, with the same headers, to read the HTML the page would
        // show.
        assertTrue(fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders()).contains("href=\"collect://\""));
        // Calling the client directly reaches the screen the same way a tap on the link would.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "collect://");
        waitToast("收藏成功");
        // A favourite of a message is stored with type "0"; the question favourites
        // QuestionPageTest inserts use "1".
        assertEquals("0", record("infoFavorites", "infoId", "1").optString("type"));
        page.onBackPressed();
        // onBackPressed has to finish the page first, because returnResult asserts that the page
        // is finishing before it delivers the result that makes the list reload.
        returnResult(main, request, page);
        waitUntil("the count on the list", () -> "1收藏".equals(rowText(messages, 1, R.id.tvMessageFavoriteCount)));

        // the question tab: "全部" lists every question, newest first, anonymous askers unnamed
        board.findViewById(R.id.tvActiveQuestion).performClick();
        // The question pager is a separate pager, so its current page's list is looked up again.
        ListView questions = pageList(board, R.id.article_viewpager1, R.id.content_view);
        waitRows("all questions", questions, R.id.tvQuestionTitle,
                Arrays.asList("实习期间周末大家都做些什么？", "分享一下第一周实习的感受", "实习单位不包住宿怎么办？"));
        // The nickname column is read in the same row order as the titles.
        assertEquals(Arrays.asList("晓明", "王同学", "李同学"), rows(questions, R.id.tvQuestionNickName));
        assertEquals("2回答", rowText(questions, 2, R.id.tvQuestionAnswerCount));

        // my page: no question kept (the empty view), the kept message, my one question under "我的发布"
        board.findViewById(R.id.ivActiveUser).performClick();
        // open checks that the started intent targets MineActivity before building it.
        MineActivity mine = open(MineActivity.class, shadowOf(main).getNextStartedActivity());
        // current returns the view of the pager's visible page, which here is the favourites page.
        View collect = current(mine.findViewById(R.id.viewpager));
        waitUntil("the empty favourites", () -> showsEmpty(collect.findViewById(R.id.multiplestatusview_question)));
        // While the status view shows its empty view, the pull-to-refresh frame around the list
        // stays GONE.
        assertEquals(View.GONE, collect.findViewById(R.id.ptr_layout_question).getVisibility());
        collect.findViewById(R.id.tvMyCollectMessage).performClick();
        waitRows("the kept message", collect.findViewById(R.id.listMessage), R.id.tvMessageTitle,
                Collections.singletonList("实习期间如何写好周报"));

        // tapTab clicks the indicator's second tab and then idles the main looper.
        tapTab(mine.findViewById(R.id.indicator), 1);
        // The decor view serves as the root here, since pageList looks the pager up from a root
        // view.
        ListView published = pageList(mine.getWindow().getDecorView(), R.id.viewpager, R.id.content_view);
        waitRows("my questions", published, R.id.tvQuestionTitle, Collections.singletonList("实习期间周末大家都做些什么？"));
    }
}
