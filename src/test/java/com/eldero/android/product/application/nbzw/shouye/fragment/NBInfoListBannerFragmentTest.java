/*
 * Loads the home screen and checks the page fragment tagged "1". Its news list, banner pager and
 * six-cell service grid must fill from the portal. Clicks on grid cells and a news row must start
 * the expected activities or switch the tab's fragment. titles() reads news titles out of the
 * list's adapter, and click() taps a grid cell and returns the intent it started. The views these
 * helpers take are found only after the wait for the page's view.
 */
package com.eldero.android.product.application.nbzw.shouye.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.fragment.LightListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: banner, service grid, news list, and where the grid and list clicks go. */
@RunWith(RobolectricTestRunner.class)
public class NBInfoListBannerFragmentTest extends PortalTest {

    /**
     * When a ListView has headers, its adapter is a HeaderViewListAdapter; unwrapping it gives the
     * data adapter. Only InfoEntity items are kept, so other row types are dropped, and a null
     * adapter yields an empty list.
     */
    static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoListEntity.InfoEntity) {
                out.add(((InfoListEntity.InfoEntity) adapter.getItem(i)).getInfotitle());
            }
        }
        return out;
    }

    private static Intent click(HomeSlideActivity home, GridView grid, int position) {
        // The view argument is null, so this relies on the grid's listener using the position
        // only; the id passed equals the position.
        grid.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homePageShowsBannerGridAndNewsAndRoutesClicks() throws Exception {
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        // Both the fragment and its view are required, because the page's views are looked up
        // through getView below.
        waitFor("the home page", () -> home.getSupportFragmentManager().findFragmentByTag("1") != null
                && home.getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        final View page = home.getSupportFragmentManager().findFragmentByTag("1").getView();
        final ListView list = (ListView) page.findViewById(R.id.infolist);
        final ViewPager banner = (ViewPager) page.findViewById(R.id.infolist_banner_viewpager);
        final GridView grid = (GridView) page.findViewById(R.id.remenyingyong);
        // Four news items, a non-empty banner and six grid cells must all be present before any
        // assertion runs.
        waitFor("banner, grid and news", () -> titles(list).size() == 4 && banner.getAdapter().getCount() > 0
                && grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertEquals("市政府常务会议研究部署城市更新工作", titles(list).get(0));
        assertTrue(texts(page).containsAll(Arrays.asList("办事指南", "互动交流", "预约挂号", "更多服务", "社保查询")));

        // Cell 0 opens the fragment host with type 16, cell 1 the login screen with isfrom=zixun,
        // and cell 2 a web view titled with the cell's name.
        Intent guide = click(home, grid, 0);
        assertEquals(WrapFragmentActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(16, guide.getIntExtra("type", 0));
        Intent consult = click(home, grid, 1);
        assertEquals(LoginActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("zixun", consult.getStringExtra("isfrom"));
        Intent light = click(home, grid, 2);
        assertEquals(NBWebViewActivity.class.getName(), light.getComponent().getClassName());
        assertEquals("预约挂号", light.getStringExtra("TITLE"));
        // Cell 5 starts no activity; it swaps in the fragment tagged "3", and the main looper is
        // idled so the pending transaction runs.
        click(home, grid, 5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("3") instanceof LightListFragment);

        // a news item opens its article (the two headers come first)
        list.performItemClick(null, 2, 0);
        assertEquals(ArticleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
