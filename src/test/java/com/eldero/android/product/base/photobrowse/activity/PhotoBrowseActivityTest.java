/*
 * Builds a type-4 list item and passes it to ListIntentMethod.intentActivity from a plain
 * activity, then checks the photo browser it starts. The browser's pager is filled asynchronously
 * with three pictures. The caption and a position counter of the form index/total follow the
 * current page. Showing a page makes the app fetch that page's picture from the portal.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** A picture item (type 4) of a list opens the photo browser with the set's pictures and captions. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest extends PortalTest {

    @Test
    public void browsesThePictureSet() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InfoListEntity.InfoEntity item = new InfoListEntity.InfoEntity();
        item.setInfoId("30001");
        item.setResourceId("1");
        item.setInfotitle("图说城市更新：老街区焕新颜");
        item.setInfoType("4");
        // The item's type 4 is what sends intentActivity to the photo browser; the empty last
        // argument is passed as is.
        ListIntentMethod.intentActivity(list, item, "");
        final PhotoBrowseActivity photos = startNext(list);
        final ViewPager pager = (ViewPager) photos.findViewById(R.id.picture_viewPager);

        // Waits for both an adapter and a count of three, since the set loads after the screen
        // opens.
        waitFor("the pictures", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertTrue(texts(photos.getWindow().getDecorView())
                .containsAll(Arrays.asList("1/3", "图说城市更新：老街区焕新颜", "改造后的历史街区向市民开放")));
        // Page index 1 is the second picture, so the counter reads 2/3 and the caption changes to
        // that picture's text.
        pager.setCurrentItem(1);
        assertTrue(texts(photos.getWindow().getDecorView()).containsAll(Arrays.asList("2/3", "街区里的口袋公园")));
        waitFor("the shown picture from the portal", () -> portal.requests().stream()
                .anyMatch(r -> r.endsWith("/jmportalnew/upload/banner/banner2.png")));
    }
}
