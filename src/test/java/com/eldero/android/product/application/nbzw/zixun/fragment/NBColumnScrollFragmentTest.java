/*
 * Opens the home activity, selects the second tab and finds the news fragment by tag "2", then
 * checks that its pager holds one page per column: five, the first an InfoListFragment.
 * dropOnClick(true) opens the column manager. In edit mode, clicking the last of my columns
 * removes it from the pager and puts it into "more"; clicking it in "more" adds it back at the
 * end. dropOnClick(false) closes the manager. The window is laid out by hand before each click on
 * RecyclerView children, since an unlaid RecyclerView has no child views to click.
 */
package com.eldero.android.product.application.nbzw.zixun.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.fragment.ColumnManagerFragment;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news tab: one page per column, and the column manager removing and adding columns. */
@RunWith(RobolectricTestRunner.class)
public class NBColumnScrollFragmentTest extends PortalTest {

    /**
     * Fixed 1080×1920 EXACTLY specs size the whole window; without a layout pass the RecyclerViews
     * attach no children and getChildAt returns null.
     */
    private static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void columnPagesAndColumnManager() throws Exception {
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor("channel tabs", () -> texts(home.getWindow().getDecorView()).contains("资讯"));
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(1).select();
        // After select, the fragment is added and its view created later, so both the tag lookup
        // and a non-null view are awaited before searching inside it.
        waitFor("the news page", () -> home.getSupportFragmentManager().findFragmentByTag("2") != null
                && home.getSupportFragmentManager().findFragmentByTag("2").getView() != null);
        final NBColumnScrollFragment news = (NBColumnScrollFragment) home.getSupportFragmentManager().findFragmentByTag("2");
        final ViewPager pager = (ViewPager) news.getView().findViewById(R.id.column_vp);
        waitFor("the column pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertTrue(texts(news.getView()).containsAll(Arrays.asList("要闻", "政务动态", "部门信息", "区县动态", "通知公告")));
        assertTrue(news.getChildFragmentManager().getFragments().get(0) instanceof InfoListFragment);

        news.dropOnClick(true);
        // Waits for both the manager fragment in its container and all five columns in my list,
        // since the clicks below index into that list.
        waitFor("the column manager", () -> news.getChildFragmentManager().findFragmentById(R.id.column_add_fl) instanceof ColumnManagerFragment
                && ((RecyclerView) news.getView().findViewById(R.id.column_mine_rv)).getAdapter().getItemCount() == 5);
        View manager = news.getChildFragmentManager().findFragmentById(R.id.column_add_fl).getView();
        RecyclerView mine = (RecyclerView) manager.findViewById(R.id.column_mine_rv);
        RecyclerView more = (RecyclerView) manager.findViewById(R.id.column_more_rv);
        layout(home.getWindow().getDecorView());
        // editing: a click on my column removes it
        manager.findViewById(R.id.column_edit_tv).performClick();
        // Laying out again after the edit toggle rebuilds the rows in edit mode before child 4 is
        // clicked.
        layout(home.getWindow().getDecorView());
        // Child 4 is the fifth column, 通知公告; removing it drops the pager from 5 pages to 4 and
        // makes it the only entry in "more".
        mine.getChildAt(4).performClick();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, more.getAdapter().getItemCount());
        layout(home.getWindow().getDecorView());
        // a click on a column of "more" adds it back at the end
        more.getChildAt(0).performClick();
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("通知公告", pager.getAdapter().getPageTitle(4).toString());
        assertEquals(0, more.getAdapter().getItemCount());

        news.dropOnClick(false);
        // Closing the manager goes through queued main-looper work, so the looper is idled before
        // the empty container is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, news.getChildFragmentManager().findFragmentById(R.id.column_add_fl));
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
