/*
 * Builds a reading history by opening two articles from a bare activity with ArticleActivityTest's
 * helpers, waiting after each until the stored row count grows. It then opens
 * HisWrapFragmentActivity with type 15 and checks that both titles are listed with the later read
 * first, followed by a clearing footer. Tapping the footer shows the empty layout and, eventually,
 * leaves zero stored rows. readRows counts rows straight from the xUtils database, so storage is
 * checked apart from what the list displays.
 */
package com.eldero.android.product.application.nbzw.wode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.activity.HisWrapFragmentActivity;
import com.eldero.android.product.base.article.activity.ArticleActivityTest;
import com.eldero.android.product.base.infolist.mvp.ReadInfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reading history (the settings page's 浏览历史): the articles read, newest first, and clearing them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryReadFragmentTest extends PortalTest {

    /**
     * Counts ReadInfoListEntity rows in the database named ningbo.db at version 6; the waits below
     * poll this count because read marks are not stored at the moment a page opens.
     */
    private static long readRows() throws Exception {
        return x.getDb(new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6).setAllowTransaction(true))
                .selector(ReadInfoListEntity.class).count();
    }

    @Test
    public void listsReadArticlesAndClearsThem() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleActivityTest.page(ArticleActivityTest.open(list, ArticleActivityTest.newsItem("10002", "全市“一网通办”事项覆盖率提升至九成以上")));
        waitFor("the first read mark", () -> readRows() == 1);
        // The 5 ms pause gives the second mark a later time, so newest-first order is decidable:
        // 10003 is read later and must be listed first.
        Thread.sleep(5);
        ArticleActivityTest.page(ArticleActivityTest.open(list, ArticleActivityTest.newsItem("10003", "市民卡线上补办服务正式开通")));
        waitFor("the second read mark", () -> readRows() == 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisWrapFragmentActivity.class);
        // Extra type 15 is the value this test gives the wrapper so that it shows the reading
        // history.
        intent.putExtra("type", 15);
        final HisWrapFragmentActivity history = Robolectric.buildActivity(HisWrapFragmentActivity.class, intent).setup().get();
        final ListView listView = (ListView) history.findViewById(R.id.listview);
        waitFor("the history", () -> ArticleActivityTest.titles(listView).size() == 2);
        assertEquals(Arrays.asList("市民卡线上补办服务正式开通", "全市“一网通办”事项覆盖率提升至九成以上"),
                ArticleActivityTest.titles(listView));
        assertTrue(texts(listView).contains("清除浏览记录"));

        // the footer clears the history
        listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView).performClick();
        // The empty layout is checked right after the click, while the stored rows are polled,
        // since their removal lands later.
        assertEquals(View.VISIBLE, history.findViewById(R.id.nodata_layout).getVisibility());
        waitFor("the stored history to be gone", () -> readRows() == 0);
    }
}
