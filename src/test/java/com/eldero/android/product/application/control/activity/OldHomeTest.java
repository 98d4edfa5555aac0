/*
 * Robolectric tests of the three older home activities against served data. They cover: tab
 * channels and search; the login page on the mine tab and its swap after login; the slide menu's
 * cache, version and page entries; the more tab's dialog of extra channels; the two-press exit;
 * and the five-tab home's channel and public information entries. Most checks poll the main looper
 * until content loaded off the main thread is drawn.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.AboutUs;
import com.eldero.android.product.application.nbzw.wode.activity.HelpGuidActivity;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
import com.eldero.android.product.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older homes: Home_activity, Product_home_activity, and HomeSlideActivity with its left menu (ProductLeftFragment). */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends PortalTest {

    /** The view whose text is the given label. */
    static View label(View root, String text) {
        // Depth-first search for a TextView whose text equals the label exactly, returning the
        // first match in child order, or null. Unlike PortalTest.find, it does not trim the text
        // and does not skip hidden views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = label(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Lets time pass (the app reads the wall clock), so the next click is no fast double click. */
    static void later(long millis) throws InterruptedException {
        // Sleeping first moves the wall clock past the double-click window; idling afterwards runs
        // whatever the app posted in the meantime.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity from) {
        // Takes and removes the next started intent. If nothing was started, the null intent makes
        // this throw NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static void waitForChannels(final View root) throws Exception {
        // All four tab labels must be drawn before the home counts as loaded.
        waitFor("channel tabs", () -> texts(root).containsAll(Arrays.asList("首页", "资讯", "服务", "我的")));
    }

    @Test
    public void homeTabsSearchAndLoginOnTheMineTab() throws Exception {
        // Deleting the stored user makes the mine tab show the login page.
        new UserBlf(RuntimeEnvironment.getApplication(), null).deleteUser(); // signed out
        ActivityController<Home_activity> controller = Robolectric.buildActivity(Home_activity.class).setup();
        final Home_activity home = controller.get();
        final View root = home.getWindow().getDecorView();
        waitForChannels(root);
        home.findViewById(R.id.top_search_rl).performClick();
        assertEquals(SearchInfoActivity.class.getName(), next(home));
        ((View) label(root, "我的").getParent()).performClick();
        waitFor("the login page", () -> root.findViewById(R.id.user_to_login) != null
                && root.findViewById(R.id.user_to_login).isShown());
        root.findViewById(R.id.user_to_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(home));

        // The login goes through UserBlf directly, not the login page; the test waits until
        // getUser returns the stored user.
        final UserBlf users = new UserBlf(home, new Handler(Looper.getMainLooper()));
        users.requestLoginPerson("zhangsan", "Zs@2026pass");
        waitFor("the login", () -> users.getUser() != null);
        // The pause and resume cycle is what the test relies on to bring the mine fragment in
        // place of the login view.
        controller.pause().resume();
        waitFor("the mine page in place of the login page", () -> !root.findViewById(R.id.user_to_login).isShown()
                && home.getSupportFragmentManager().getFragments().stream().anyMatch(
                        f -> f instanceof ProductMineFragment && f.isVisible()));
    }

    @Test
    public void slideHomeMenuClearsCacheChecksVersionAndOpensPages() throws Exception {
        // A 4096-byte file in the splash cache makes the cache size non-zero, so its text ends in
        // KB. It also gives the clear entry something to delete.
        Constant.initCachePath();
        File cached = new File(Constant.SYSTEM_SPLASHPATH, "splash.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();

        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        waitForChannels(root);
        home.findViewById(R.id.top_left_rl).performClick();
        // The left button opens the sliding menu that holds the entries clicked below.
        assertTrue(home.getSlidingMenu().isMenuShowing());

        final TextView size = (TextView) home.findViewById(R.id.cache_size);
        waitFor("the cache size", () -> size.getText().toString().endsWith("KB"));
        later(600);
        home.findViewById(R.id.auth_line_3).performClick();
        // Clearing empties the size text and deletes the splash file.
        waitFor("the cache to be cleared", () -> size.getText().length() == 0);
        assertFalse(cached.exists());

        later(600);
        home.findViewById(R.id.auth_line_6).performClick();
        // The version answer comes as a toast after a request, hence the wait rather than a direct
        // check.
        waitFor("the version answer", () -> home.getString(R.string.check_version_mostnew_app)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        later(600);
        // Help, about and settings each open their own activity. Every click is spaced by later,
        // so none is taken as a double click.
        home.findViewById(R.id.auth_line_4).performClick();
        assertEquals(HelpGuidActivity.class.getName(), next(home));
        later(600);
        home.findViewById(R.id.auth_line_7).performClick();
        assertEquals(AboutUs.class.getName(), next(home));
        later(600);
        home.findViewById(R.id.auth_line_8).performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
    }

    @Test
    public void moreTabOpensTheChannelsPastTheFourth() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> channels = (List<Object>) portal.table("channels");
        for (String[] c : new String[][]{{"165", "办事"}, {"166", "互动"}}) {
            Map<String, Object> channel = new LinkedHashMap<String, Object>();
            channel.put("id", c[0]);
            channel.put("name", c[1]);
            channel.put("type", "1");
            channel.put("coltype", "1");
            channel.put("orderid", Long.valueOf(c[0]));
            channels.add(channel);
        }
        final Home_activity home = Robolectric.buildActivity(Home_activity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        waitFor("the more tab", () -> texts(root).containsAll(Arrays.asList("首页", "资讯", "服务", "我的", "更多")));
        // The extra channels get no tab of their own; a more tab appears instead.
        assertFalse(texts(root).contains("办事"));
        ((View) label(root, "更多").getParent()).performClick();
        // The more tab opens a dialog whose grid lists just the two extra channels, one label per
        // cell.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.morechannel_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("办事"), texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals(Arrays.asList("互动"), texts(grid.getAdapter().getView(1, null, grid)));
        // Tapping the second cell opens WrapFragmentActivity with resourceid 166 in its bundle
        // extra.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("166", opened.getBundleExtra("bundle").getString("resourceid"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsBothHomes() throws Exception {
        Activity[] homes = {Robolectric.buildActivity(Home_activity.class).setup().get(),
                Robolectric.buildActivity(HomeSlideActivity.class).setup().get()};
        for (Activity home : homes) {
            // The gap from any earlier press keeps the first press from counting as the second of
            // a pair.
            later(600);
            home.onBackPressed();
            assertEquals(home.getString(R.string.apply_exit), ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            // After 2.1 s the earlier press no longer counts, so the next press only warns again.
            // The toast is reset first, so the check sees the toast from that press.
            later(2100);
            ShadowToast.reset();
            home.onBackPressed();
            assertEquals("a press after 2 s only warns again", home.getString(R.string.apply_exit),
                    ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            // A press right after the warning finishes the home.
            home.onBackPressed();
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void fiveTabHomeOpensAChannelAndAPublicInformationList() throws Exception {
        new UserBlf(RuntimeEnvironment.getApplication(), null).deleteUser(); // signed out
        Product_home_activity home = Robolectric.buildActivity(Product_home_activity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        // Tapping the home entry shows the channel grid; waiting for the mine label covers the
        // load.
        tap(home.findViewById(R.id.li_home));
        waitFor("the channels", () -> find(root, "我的") != null);
        assertTrue(texts(root).containsAll(Arrays.asList("首页", "资讯", "服务", "我的")));
        tapRow(root, "服务");
        // The service channel opens WrapFragmentActivity with the channel of id 163 as a
        // parcelable extra.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("163", ((IndexFrameEntity.ChannelsBean) opened.getBundleExtra(WrapFragmentActivity.BUNDLE_CHANNEL)
                .getParcelable(WrapFragmentActivity.CHANNEL_ENTITY)).getId());
        tapRow(root, "资讯");
        // The news channel's started intent is built into its own activity, which shows its column
        // tabs once they are loaded.
        final View news = Robolectric.buildActivity(WrapFragmentActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        waitFor("the column tabs", () -> texts(news).containsAll(Arrays.asList("要闻", "政务动态", "通知公告")));
        tapRow(root, "我的");
        View mine = Robolectric.buildActivity(WrapFragmentActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        // While signed out, the mine channel shows the login prompt.
        assertTrue(texts(mine).contains("立即登录"));

        // The public information entry shows a catalogue; tapping a category opens
        // XxgkListActivity titled with the category name.
        tap(home.findViewById(R.id.li_gongkai));
        waitFor("the catalogue", () -> find(root, "规划计划") != null);
        tapRow(root, "规划计划");
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(XxgkListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("规划计划", opened.getBundleExtra("bundle").getString("title"));
    }
}
