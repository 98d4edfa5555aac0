package com.eldero.android.product.base.article.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.favorite.model.FavoriteBlf;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.ReadInfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article opened from the home's news list: body, font size, read mark, favourite. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest extends PortalTest {

    /** Opens the home, clicks the news item with that title and returns the article screen. */
    public static ArticleActivity openFromHome(final String title) throws Exception {
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        // The list is looked up inside the view of the fragment tagged "1", so both the fragment
        // and its view must exist.
        waitFor("the home page", () -> home.getSupportFragmentManager().findFragmentByTag("1") != null
                && home.getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        final ListView list = (ListView) home.getSupportFragmentManager().findFragmentByTag("1").getView()
                .findViewById(R.id.infolist);
        // position returns -1 until an item with that title has loaded.
        waitFor("the news list", () -> position(list, title) >= 0);
        int pos = position(list, title);
        forgetLastClick();
        // The click goes through the list with no row view. Position and id are both the found
        // index.
        list.performItemClick(null, pos, pos);
        return startNext(home);
    }

    /**
     * DoubleClickUtils keeps the time of the last click in a static field while each test starts
     * the clock anew, so a click of an earlier test could make this one look like a double click.
     */
    public static void forgetLastClick() throws Exception {
        Field last = DoubleClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // Reset by reflection on the static field (null target). -1 makes the next click far
        // enough from the last.
        last.setLong(null, -1);
    }

    /** A news item of resource 1 (今日要闻) as the home's list holds it. */
    public static InfoListEntity.InfoEntity newsItem(String infoid, String title) {
        // The resource, type and comment flag are set as the home's list holds them, so the
        // article opens the same way.
        InfoListEntity.InfoEntity item = new InfoListEntity.InfoEntity();
        item.setInfoId(infoid);
        item.setResourceId("1");
        item.setResName("今日要闻");
        item.setInfotitle(title);
        item.setInfoType("6");
        item.setListType("2");
        item.setIscomment(1);
        return item;
    }

    /** Opens the item's article from the given screen (ListIntentMethod, as a list click does). */
    public static ArticleActivity open(Activity from, InfoListEntity.InfoEntity item) throws Exception {
        ListIntentMethod.intentActivity(from, item, "");
        return startNext(from);
    }

    /** Titles of the info items in a list's adapter. */
    public static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InfoListEntity.InfoEntity) {
                out.add(((InfoListEntity.InfoEntity) item).getInfotitle());
            }
        }
        return out;
    }

    /**
     * Gives -1 when there is no adapter or no info item with that title.
     */
    private static int position(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InfoListEntity.InfoEntity && title.equals(((InfoListEntity.InfoEntity) item).getInfotitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The HTML the article's web view was given, once it has some. */
    public static String page(final ArticleActivity article) throws Exception {
        final WebView web = (WebView) article.findViewById(R.id.content_webview);
        // The body loads asynchronously, so this waits for loadDataWithBaseURL before reading its
        // data.
        waitFor("the article body", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static DbManager db() {
        // The same database the read marks and favourites are stored in.
        return x.getDb(new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6).setAllowTransaction(true));
    }

    static List<ReadInfoListEntity> readRows(String infoid) throws Exception {
        return db().selector(ReadInfoListEntity.class).where("infoid", "=", infoid).findAll();
    }

    @Test
    public void articleShowsBodyInChosenFontAndMarksReadAndToggles() throws Exception {
        // font_pos 0 is expected to give the large size and the label "A 字体：大".
        SPUtils.init().put("font_pos", 0);
        final ArticleActivity article = openFromHome("市政府常务会议研究部署城市更新工作");
        String html = page(article);
        assertTrue(html.contains("市政府常务会议研究部署城市更新工作"));
        assertTrue(html.contains("城市更新三年行动计划推进情况汇报"));
        assertTrue(html.contains("size: " + BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE));
        assertEquals("A 字体：大", ((TextView) article.findViewById(R.id.tv_font_set)).getText().toString());
        // Exactly one read row is expected for the info, with isread1 set to "1".
        waitFor("the read mark", () -> readRows("10001") != null && readRows("10001").size() == 1);
        assertEquals("1", readRows("10001").get(0).getIsread1());

        // Used only to ask whether the info is a favourite. It has no handler.
        FavoriteBlf favorites = new FavoriteBlf(article, null);
        View collect = article.findViewById(R.id.content_collect);
        collect.performClick();
        assertTrue(favorites.isCollection("10001"));
        Thread.sleep(400); // xUtils drops a second click on the same view within 300 ms
        collect.performClick();
        assertFalse(favorites.isCollection("10001"));

        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void rereadingKeepsOneMarkAndAStarredArticleIsNotStarredTwice() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InfoListEntity.InfoEntity item = newsItem("10002", "全市“一网通办”事项覆盖率提升至九成以上");
        ArticleActivity first = open(list, item);
        page(first);
        waitFor("the read mark", () -> readRows("10002") != null && readRows("10002").size() == 1);
        // Kept so the wait below can see the reread move the read time.
        final String firstRead = readRows("10002").get(0).getReadtime();
        first.findViewById(R.id.content_collect).performClick();

        // A short pause so the reread gets a different read time from the first read.
        Thread.sleep(5);
        ArticleActivity again = open(list, item);
        page(again);
        waitFor("the read time to move", () -> !firstRead.equals(readRows("10002").get(0).getReadtime()));
        // A reread updates the one row instead of adding a second.
        assertEquals(1, readRows("10002").size());
        // the article shows as starred, so the star now takes it out instead of adding a second copy
        Thread.sleep(400); // xUtils drops a click that comes within 300 ms of the last one
        again.findViewById(R.id.content_collect).performClick();
        // Favourites are info rows with mark "f". None may remain after the second star click.
        assertEquals(0, db().selector(InfoListEntity.InfoEntity.class).where("infoid", "=", "10002").and("mark", "=", "f").count());
    }
}
