/*
 * Opens CommentListActivity for one article and tests paging and posting against the portal's
 * comment answers. Paging scrolls to the end twice: the first scroll loads the last page, for 13
 * comments in all, and the second sends one more request and must leave the list unchanged with no
 * repeated ids. Posting checks that an empty comment only shows a toast and sends no request. A
 * real comment then appears at the top of the list and closes the dialog.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.R;
import com.eldero.android.product.base.comment.model.CommentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The comments of an article (opened from the article's comment button): paging and posting. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest extends PortalTest {

    /**
     * Opens the list with titleid plus a resourceid of "1" and a ctype of "1".
     */
    static CommentListActivity open(String titleid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("titleid", titleid);
        intent.putExtra("resourceid", "1");
        intent.putExtra("ctype", "1");
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    /**
     * The cast assumes the list's adapter is a HeaderViewListAdapter. Only the wrapped rows are
     * read, so header and footer rows are skipped.
     */
    static List<CommentEntity> shown(ListView list) {
        List<CommentEntity> out = new ArrayList<CommentEntity>();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++) {
            out.add((CommentEntity) adapter.getWrappedAdapter().getItem(i));
        }
        return out;
    }

    /** Scrolls to the list's end, where it loads the next page. */
    static void scrollToEnd(ListView list) {
        // Selects the last row, then measures and lays out the list 20000 pixels tall so that row
        // is visible. It then calls the list's own scroll listener as if a scroll had just
        // stopped.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesToTheLastPageWithoutRepeats() throws Exception {
        CommentListActivity comments = open("10001");
        final ListView list = (ListView) comments.findViewById(R.id.comment_list);
        // The first page holds 10 comments.
        waitFor("the first page", () -> shown(list).size() == 10);
        assertEquals("点赞城市更新，让城市更有温度。", shown(list).get(0).getContent());

        scrollToEnd(list);
        // The second page adds 3 more, for a total of 13.
        waitFor("the last page", () -> shown(list).size() == 13);
        scrollToEnd(list);
        // The scroll past the last page must send exactly one request carrying commentid=101&.
        waitFor("the request past the last page", () -> portal.requests().stream()
                .filter(r -> r.contains("commentlist.do") && r.contains("commentid=101&")).count() == 1);
        // Idling, sleeping and idling again gives any reply to that request time to arrive. The
        // list must still show 13 comments with 13 distinct ids.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(13, shown(list).size());
        HashSet<String> ids = new HashSet<String>();
        for (CommentEntity c : shown(list)) ids.add(c.getCommentId());
        assertEquals(13, ids.size());
        assertEquals("城市更新要多听听居民的意见。", shown(list).get(12).getContent());
    }

    @Test
    public void postsACommentAndRefusesAnEmptyOne() throws Exception {
        CommentListActivity comments = open("10002");
        final ListView list = (ListView) comments.findViewById(R.id.comment_list);
        waitFor("the comments", () -> shown(list).size() == 1);

        comments.findViewById(R.id.comment_write_linear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The submit taps are spaced more than 0.5 s apart so they are not merged into one double
        // tap.
        Thread.sleep(600); // taps closer than 0.5 s count as one double tap (ScreenOperationUtil)
        dialog.getWindow().findViewById(R.id.submit).performClick();
        // An empty comment shows comment_toast_one and sends no commentadd.do request.
        assertEquals(comments.getString(R.string.comment_toast_one), ShadowToast.getTextOfLatestToast());
        assertFalse(portal.requests().stream().anyMatch(r -> r.contains("commentadd.do")));

        ((EditText) dialog.getWindow().findViewById(R.id.comment_edit)).setText("希望多开通一些线上服务。");
        Thread.sleep(600);
        dialog.getWindow().findViewById(R.id.submit).performClick();
        // The new comment appears at the top of the list, and the dialog is closed after posting.
        waitFor("the list with the new comment", () -> shown(list).size() == 2);
        assertEquals("希望多开通一些线上服务。", shown(list).get(0).getContent());
        assertFalse(dialog.isShowing());
    }
}
