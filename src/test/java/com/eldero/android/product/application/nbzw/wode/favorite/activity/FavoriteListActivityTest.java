package com.eldero.android.product.application.nbzw.wode.favorite.activity;

import android.view.View;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.article.activity.ArticleActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My favourites (opened from the settings page): the saved items, opening one, removing one in its article. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest extends PortalTest {

    @Test
    public void listsOpensAndRemovesFavourites() throws Exception {
        ActivityController<FavoriteListActivity> controller = Robolectric.buildActivity(FavoriteListActivity.class);
        // The favourites are stored through the unstarted activity, so they already exist when
        // setup loads the list for the first time.
        FavoriteBlf favorites = new FavoriteBlf(controller.get(), null);
        favorites.insertCollection(ArticleActivityTest.newsItem("10002", "全市“一网通办”事项覆盖率提升至九成以上"));
        Thread.sleep(5); // the two favourites get different collection times
        favorites.insertCollection(ArticleActivityTest.newsItem("10003", "市民卡线上补办服务正式开通"));

        final FavoriteListActivity list = controller.setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.list);
        waitFor("the favourites", () -> ArticleActivityTest.titles(listView).size() == 2);
        // Newest collection first: 10003 was saved last, so it heads the list.
        assertEquals(Arrays.asList("市民卡线上补办服务正式开通", "全市“一网通办”事项覆盖率提升至九成以上"),
                ArticleActivityTest.titles(listView));

        // the first row (below the list's header) opens its article, where the star takes it out
        ArticleActivityTest.forgetLastClick();
        listView.performItemClick(null, 1, 1);
        ArticleActivity article = startNext(list);
        ArticleActivityTest.page(article);
        // On a saved article the star removes the saving; the stored row is gone at once, not only
        // after leaving.
        tap(article.findViewById(R.id.content_collect));
        assertFalse(favorites.isCollection("10003"));
        Thread.sleep(400); // xUtils drops a click that comes within 300 ms of the last one
        tap(article.findViewById(R.id.content_back));
        assertTrue(article.isFinishing());

        // The removal only reaches the list through a reload on resume, so the activity is cycled
        // before waiting.
        controller.pause().resume();
        waitFor("the list without it", () -> ArticleActivityTest.titles(listView).size() == 1);
        assertEquals("全市“一网通办”事项覆盖率提升至九成以上", ArticleActivityTest.titles(listView).get(0));
        // The empty-state layout must stay hidden while one favourite remains.
        assertEquals(View.GONE, list.findViewById(R.id.collection_nodata_layout).getVisibility());
    }
}
