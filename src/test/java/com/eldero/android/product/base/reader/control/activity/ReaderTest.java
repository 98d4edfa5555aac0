/*
 * Follows a book from the reader shelf to its detail page, through download, opening and going
 * back. Tapping a shelf row starts ReaderDetailActivity for a result, and the test builds that
 * screen from the intent. The first press of the download button saves the PDF under the storage
 * directory, marks the book with state 1 and relabels the button. The second press opens the file
 * with an ACTION_VIEW intent. Going back hands result code 44 to the shelf.
 */
package com.eldero.android.product.base.reader.control.activity;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.reader.dao.ShelfDao;
import com.eldero.android.product.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends PortalTest {


    @Test
    public void bookIsDownloadedToTheShelfAndOpened() throws Exception {
        final ReaderMainActivity shelf = Robolectric.buildActivity(ReaderMainActivity.class).setup().get();
        waitFor("the shelf", () -> find(shelf.getWindow().getDecorView(), "城市简史") != null);
        assertTrue(texts(shelf.getWindow().getDecorView()).contains("市民手册"));
        tapRow(shelf.getWindow().getDecorView(), "城市简史");
        ShadowActivity.IntentForResult toDetail = shadowOf(shelf).getNextStartedActivityForResult();
        // The detail screen is built from the shelf's own intent so it receives the chosen book.
        final ReaderDetailActivity detail = Robolectric.buildActivity(ReaderDetailActivity.class, toDetail.intent).setup().get();
        waitFor("the book", () -> texts(detail.getWindow().getDecorView()).contains("名称：城市简史"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("作者：市地方志办公室", "讲述这座城市从建城到今天的历史。")));

        pause();
        detail.findViewById(R.id.reader_detail_download).performClick();
        final TextView button = detail.findViewById(R.id.reader_detail_downpro);
        waitFor("the download", () -> "阅读".equals(button.getText().toString()));
        // The file name is a fixed prefix plus the book id 501, placed directly under
        // AppConstants.storageDir.
        File book = new File(AppConstants.storageDir + "book_source501.pdf");
        assertTrue(book.isFile());
        // State "1" in the shelf record for book 501 marks it as downloaded, and the shelf screen
        // then shows the downloaded label.
        assertEquals("1", new ShelfDao(detail).find("501").getState());
        waitFor("the shelf's mark", () -> find(shelf.getWindow().getDecorView(), "已下载") != null);

        pause();
        // The same button, now labelled for reading, opens the saved PDF instead of downloading
        // again.
        detail.findViewById(R.id.reader_detail_download).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(book.getAbsolutePath(), open.getData().getPath());

        pause();
        detail.findViewById(R.id.top_back_btn).performClick();
        // The detail screen's result is delivered to the shelf by hand, and the test expects code
        // 44.
        shadowOf(shelf).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(44, shadowOf(detail).getResultCode());
    }
}
