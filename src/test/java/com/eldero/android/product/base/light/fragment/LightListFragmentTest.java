/*
 * Opens the home screen, selects the third tab and checks the service page shown under fragment
 * tag "3". The weather box first shows the city saved in the preferences and requests weather for
 * the saved code. It then also requests weather for a second code, which ends up saved in the
 * preferences. After that it shows a warning text and the weather. The page also builds one column
 * per light-app class, and tapping grid items starts either a web view screen or a wrapped
 * fragment screen.
 */
package com.eldero.android.product.base.light.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab: the weather box (city from the preferences, weather, warning) and the light-app columns. */
@RunWith(RobolectricTestRunner.class)
public class LightListFragmentTest extends PortalTest {

    /** The light-app grid under the column titled title. */
    private static GridView grid(View page, String title) {
        // Scans the columns container's children for a title view whose text matches. Children
        // without a title view are skipped. A null result means no such column exists yet, which
        // the asynchronous wait below relies on.
        ViewGroup columns = (ViewGroup) page.findViewById(R.id.add_grad_view);
        for (int i = 0; i < columns.getChildCount(); i++) {
            View column = columns.getChildAt(i);
            TextView name = (TextView) column.findViewById(R.id.class_title);
            if (name != null && title.equals(name.getText().toString())) {
                return (GridView) column.findViewById(R.id.apply_grid_view);
            }
        }
        return null;
    }

    @Test
    public void weatherBoxAndLightApps() throws Exception {
        SPUtils.init().put("currentcityname", "杭州");
        SPUtils.init().put("currentcitycode", "101210101");
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        // Tabs appear asynchronously, so the test waits for the service tab label before selecting
        // tab index 2.
        waitFor("channel tabs", () -> texts(home.getWindow().getDecorView()).contains("服务"));
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(2).select();
        // The fragment and its view are created asynchronously, so both must be non-null before
        // the page view is taken.
        waitFor("the service page", () -> home.getSupportFragmentManager().findFragmentByTag("3") != null
                && home.getSupportFragmentManager().findFragmentByTag("3").getView() != null);
        final View page = home.getSupportFragmentManager().findFragmentByTag("3").getView();

        assertEquals("杭州", ((TextView) page.findViewById(R.id.city_txt)).getText().toString());
        // One wait covers the warning text, the personal-services column and a weather request
        // with the second city code, since each arrives on its own schedule.
        waitFor("weather, warning and columns", () -> {
            String warning = ((TextView) page.findViewById(R.id.tl_yujing)).getText().toString();
            return warning.equals("大风蓝色预警（沿海海面将出现7级大风，请注意防范)")
                    && grid(page, "个人办事") != null
                    && portal.requests().stream().anyMatch(r -> r.contains("weather_new.do") && r.contains("citycode=101210401"));
        });
        // The first weather request used the code set in the preferences before the screen opened.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("weather_new.do") && r.contains("citycode=101210101")));
        waitFor("the weather", () -> Arrays.asList("多云", "晴").contains(((TextView) page.findViewById(R.id.tv_tianqi_nb)).getText().toString()));
        // The preferences end with the second code, replacing the one set at the start of the
        // test.
        assertEquals("101210401", SPUtils.init().getString("currentcitycode"));
        assertTrue(texts(page).containsAll(Arrays.asList("热门应用", "社保查询", "户籍办理", "便民查询", "公交查询")));

        GridView personal = grid(page, "个人办事");
        // Item 0 of the personal column is expected to open a web view titled with the item's
        // name. Item 4 is expected to open a WrapFragmentActivity with type 16.
        personal.performItemClick(null, 0, 0);
        Intent light = shadowOf(home).getNextStartedActivity();
        assertEquals(NBWebViewActivity.class.getName(), light.getComponent().getClassName());
        assertEquals("户籍办理", light.getStringExtra("TITLE"));
        personal.performItemClick(null, 4, 4);
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(16, service.getIntExtra("type", 0));
    }
}
