/*
 * Drives one list channel with a banner, from the intent that opens it through to an article. It
 * builds a channel bean by hand, starts WrapFragmentActivity from a bare activity and checks that
 * the banner fragment is hosted. It then waits for a 10-item first page and a filled banner. A
 * forced end-of-list layout fetches the second page, giving 12 items in all. A second one brings
 * the no-more toast, and a tap on an item must open an article. ids reads the item ids from a list
 * view's adapter.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A list channel with a banner (opened from the home's "more" dialog): banner, list, paging, item click. */
@RunWith(RobolectricTestRunner.class)
public class InfoListBannerFragmentTest extends PortalTest {

    /**
     * Unwraps a HeaderViewListAdapter because a list with header or footer views wraps the real
     * adapter, and those views would otherwise be counted too. Items that are not InfoEntity are
     * skipped, and a list with no adapter gives an empty list.
     */
    static List<String> ids(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoListEntity.InfoEntity) {
                out.add(((InfoListEntity.InfoEntity) adapter.getItem(i)).getInfoId());
            }
        }
        return out;
    }

    /** Lays the screen out tall enough to show the whole list, as after scrolling to its end, and lets it stop. */
    private static void scrollToEnd(Activity activity, ListView list) {
        // Exact 1080 by 40000 pixel specs give the list room to lay out all of its rows, so the
        // idle scroll event that follows sees the end of the list reached.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void bannerListPagingAndItemClick() throws Exception {
        // A channel bean with these field values must lead WrapFragmentActivity to host
        // InfoListBannerFragment, as the assertion after the start checks.
        IndexFrameEntity.ChannelsBean news = new IndexFrameEntity.ChannelsBean();
        news.setId("1");
        news.setName("要闻");
        news.setType("1");
        news.setColtype("2");
        news.setCommontype("2");
        news.setBannerid("2");
        news.setIssearch("0");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WrapFragmentActivity.intent(home, news);
        final WrapFragmentActivity screen = startNext(home);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.wrap_fl) instanceof InfoListBannerFragment);

        final ListView list = (ListView) screen.findViewById(R.id.infolist);
        final ViewPager banner = (ViewPager) screen.findViewById(R.id.infolist_banner_viewpager);
        // Waits for both the 10-item first page and at least one banner page, since asserting any
        // sooner could see either one still empty.
        waitFor("banner and first page", () -> ids(list).size() == 10 && banner.getAdapter().getCount() > 0);
        assertEquals("10001", ids(list).get(0));

        scrollToEnd(screen, list);
        // Reaching the end asks for the next page, which adds two items, so the list holds 12 and
        // the last one is 10012.
        waitFor("the next page", () -> ids(list).size() == 12);
        assertEquals("10012", ids(list).get(11));
        // A second scroll to the end finds no more items: the screen shows the no-more toast and
        // the list stays at 12.
        scrollToEnd(screen, list);
        waitFor("the end of the list", () -> screen.getString(R.string.infolist_withbanner_nomoreinfo)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, ids(list).size());

        // Tapping an item must start ArticleActivity; getNextStartedActivity reads the intent that
        // Robolectric recorded.
        tapItem(list, 3);
        assertEquals(ArticleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
