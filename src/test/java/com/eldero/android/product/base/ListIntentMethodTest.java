/*
 * Tests how ListIntentMethod.intentActivity routes an info item by its info type: to a photo
 * browser, a web page, an article, a map, a street view, or the topic host as a list or as
 * columns. Each case builds an item with item() and calls the router from a plain activity. Most
 * cases then read the started intent; the map and street view cases build the started screen and
 * check its text.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.photobrowse.activity.PhotoBrowseActivity;
import com.eldero.android.product.base.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.base.traffic.lbsStreet.LBSStreetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ListIntentMethod's routes: each info type opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ListIntentMethodTest extends PortalTest {

    /**
     * Fills the fields the routes read; callers vary only the info type, or set the location
     * fields afterward.
     */
    private static InfoListEntity.InfoEntity item(String infotype) {
        InfoListEntity.InfoEntity bean = new InfoListEntity.InfoEntity();
        bean.setInfoId("10001");
        bean.setResourceId("1");
        bean.setInfotitle("市政府常务会议研究部署城市更新工作");
        bean.setInfoType(infotype);
        bean.setUrl("http://client.portal.example/jmportalnew/upload/page.html");
        bean.setZtid("11");
        bean.setZname("要闻专题");
        return bean;
    }

    private static Intent open(Activity from, InfoListEntity.InfoEntity bean) {
        // The third argument is an empty string in every case here.
        ListIntentMethod.intentActivity(from, bean, "");
        // Returns null when the route started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void eachInfoTypeOpensItsScreen() throws Exception {
        // A bare Activity serves as the origin for all the routes.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(PhotoBrowseActivity.class.getName(), open(list, item("4")).getComponent().getClassName());
        Intent web = open(list, item("5"));
        assertEquals(NBWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Type 5 passes the item's URL as the URL extra, and type 6 passes the same URL as
        // videourl.
        assertEquals("http://client.portal.example/jmportalnew/upload/page.html", web.getStringExtra("URL"));
        Intent article = open(list, item("6"));
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://client.portal.example/jmportalnew/upload/page.html", article.getStringExtra("videourl"));
        // Type 1 also opens the article screen.
        assertEquals(ArticleActivity.class.getName(), open(list, item("1")).getComponent().getClassName());

        // type 7: the plain map, or the street view for poitype 3; no location opens nothing
        InfoListEntity.InfoEntity map = item("7");
        // The location is latitude then longitude, separated by a comma; the map shows the two
        // values in the label checked below.
        map.setPoiLocation("29.87,121.55");
        map.setAddress("宁波市行政服务中心");
        ListIntentMethod.intentActivity(list, map, "");
        LBSMapActivity mapScreen = startNext(list);
        assertTrue(texts(mapScreen.getWindow().getDecorView()).contains("宁波市行政服务中心"));
        assertTrue(texts(mapScreen.getWindow().getDecorView()).contains("纬度：29.87  经度：121.55"));
        map.setPoitype("3");
        // Setting poitype to 3 sends the same item to the street view instead of the map.
        ListIntentMethod.intentActivity(list, map, "");
        LBSStreetActivity street = startNext(list);
        assertTrue(texts(street.getWindow().getDecorView()).contains("纬度：29.87  经度：121.55"));
        // StreetViewShow asks the street-view service, which can't be had: the screen says so
        waitFor("the street view answer", () -> "街景加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // With an empty location no screen is started, so open returns null.
        map.setPoiLocation("");
        assertNull(open(list, map));

        // types 8 and 9: the topic host, as a list (2) or as its columns (1)
        Intent topic = open(list, item("8"));
        assertEquals(WrapFragmentActivity.class.getName(), topic.getComponent().getClassName());
        // Type 8 opens the topic host with TYPE 2, and type 9 opens it with TYPE 1.
        assertEquals(2, topic.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getInt(WrapFragmentActivity.TYPE));
        Intent columns = open(list, item("9"));
        assertEquals(1, columns.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getInt(WrapFragmentActivity.TYPE));
        // The item's topic id reaches the host as ZT_ID.
        assertEquals("11", columns.getBundleExtra(WrapFragmentActivity.BUNDLE_ZT).getString(WrapFragmentActivity.ZT_ID));
    }
}
