/*
 * Builds HomeSlideActivity against the portal and checks the tab bar built from its channel list.
 * Each tab's fragment is found by a tag equal to its position plus one. The tests also cover
 * overflow into a "more" dialog and the QR scan button. Tests that need extra channels add rows to
 * the portal's mutable "channels" table and remove them in finally, so later tests see the base
 * channels again. The QR test runs the scanner screen for each scanned text and feeds its result
 * back to the home screen by hand.
 */
package com.eldero.android.product.application.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.GridView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.googleQRCode.QRCodeActivity;
import com.eldero.android.product.application.nbzw.shouye.fragment.NBInfoListBannerFragment;
import com.eldero.android.product.application.nbzw.wode.activity.MyConsultationContent;
import com.eldero.android.product.application.control.fragment.HomeMyLoginFragment;
import com.eldero.android.product.application.nbzw.zixun.fragment.NBColumnScrollFragment;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.light.fragment.LightListFragment;
import com.eldero.android.product.view.HomeMoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's channel tabs, the "more" dialog and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeCenterFragmentTest extends PortalTest {

    /**
     * The tabs appear only once the channel list has loaded, so this waits for all four base
     * labels.
     */
    private static HomeSlideActivity home() throws Exception {
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor("channel tabs", () -> texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "资讯", "服务", "我的")));
        return home;
    }

    private static void selectTab(HomeSlideActivity home, int i) {
        ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabAt(i).select();
        // Idles the main looper so the fragment transaction from the selection is committed before
        // the fragments are looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsChannelFragment() throws Exception {
        HomeSlideActivity home = home();
        // The first tab's fragment is shown at start, with no selection needed.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1") instanceof NBInfoListBannerFragment);
        selectTab(home, 1);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("2") instanceof NBColumnScrollFragment);
        selectTab(home, 2);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("3") instanceof LightListFragment);
        // Switching tabs hides the previous fragment instead of removing it, so it stays findable
        // by its tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        // logged out, the mine tab shows the login page
        selectTab(home, 3);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("4") instanceof HomeMyLoginFragment);
    }

    @Test
    public void moreThanFiveChannelsGoBehindTheMoreTab() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> channels = (List<Object>) portal.table("channels");
        Map<String, Object> news = channel("165", "要闻", 5);
        Map<String, Object> topic = channel("166", "专题", 6);
        channels.add(news);
        channels.add(topic);
        try {
            final HomeSlideActivity home = home();
            waitFor("the more tab", () -> texts(home.getWindow().getDecorView()).contains("更多"));
            // Six channels give five tabs: four channel tabs plus the more tab, with the two added
            // channels moved into the dialog.
            assertEquals(5, ((TabLayout) home.findViewById(R.id.home_tablayout)).getTabCount());
            // the first tap selects the "more" tab (onTabSelected does nothing for it), the next opens the dialog
            selectTab(home, 4);
            selectTab(home, 4);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof HomeMoreDialog);
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("要闻", "专题")));
            GridView grid = findGrid(dialog.getWindow().getDecorView());
            // The first grid cell is expected to be the channel with order 5; tapping it opens
            // WrapFragmentActivity with the channel as a parcelable in a nested bundle.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(WrapFragmentActivity.class.getName(), next.getComponent().getClassName());
            IndexFrameEntity.ChannelsBean opened = next.getBundleExtra(WrapFragmentActivity.BUNDLE_CHANNEL)
                    .getParcelable(WrapFragmentActivity.CHANNEL_ENTITY);
            assertEquals("要闻", opened.getName());
        } finally {
            channels.remove(news);
            channels.remove(topic);
        }
    }

    @Test
    public void aFifthChannelWithoutTheMoreTabShowsItsPage() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> channels = (List<Object>) portal.table("channels");
        Map<String, Object> news = channel("165", "要闻", 5);
        channels.add(news);
        try {
            final HomeSlideActivity home = home();
            waitFor("the fifth tab", () -> texts(home.getWindow().getDecorView()).contains("要闻"));
            selectTab(home, 4);
            // With exactly five channels no more tab is made; the fifth tab shows its own fragment
            // under tag "5" and hides the first.
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("5").isVisible());
            assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        } finally {
            channels.remove(news);
        }
    }

    @Test
    public void qrScanOpensTheWebViewOrTheConsultation() throws Exception {
        // Camera permission is granted up front, so the QR button opens the scanner without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeSlideActivity home = home();
        ShadowActivity shadow = shadowOf(home);

        // A web address, a JSON with a question code, and plain digits, which should lead to a web
        // page, a consultation screen and nothing, in that order.
        String[] scans = {"https://www.govservice.example/zjzw/app/item.html?id=1",
                "{\"questioncode\":\"Q20240601\",\"searchid\":\"S88\"}", "12345"};
        List<Intent> opened = new java.util.ArrayList<Intent>();
        for (String scanned : scans) {
            home.findViewById(R.id.im_QR).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(QRCodeActivity.class.getName(), request.intent.getComponent().getClassName());
            // A for-result start is also kept in the plain started queue; popping it here leaves
            // that queue holding only what the home screen starts from the result.
            shadow.getNextStartedActivity();
            QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, request.intent).setup().get();
            ((EditText) qr.findViewById(R.id.qrcode_result_edit)).setText(scanned);
            // xUtils drops a click that comes within 300 ms of the last one
            Thread.sleep(350);
            qr.findViewById(R.id.qrcode_ok_btn).performClick();
            assertTrue(qr.isFinishing());
            // Hands the scanner's result to the home screen, which picks the screen to open from
            // it.
            shadow.receiveResult(request.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
            opened.add(shadow.getNextStartedActivity());
        }
        assertEquals(NBWebViewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(scans[0], opened.get(0).getStringExtra("URL"));
        assertEquals(MyConsultationContent.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("Q20240601", opened.get(1).getStringExtra("questcode"));
        // The plain number opens nothing and leaves the toast checked below instead.
        assertNull(opened.get(2));
        assertEquals("该二维码不是办事进度类型的二维码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first GridView found at or under v, or null if there is
     * none.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView found = findGrid(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Builds a row for the channels table; every value is a string except orderid, which takes the
     * int order.
     */
    private static Map<String, Object> channel(String id, String name, int order) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", id);
        c.put("name", name);
        c.put("type", "1");
        c.put("channeltype", "");
        c.put("coltype", "2");
        c.put("commontype", "2");
        c.put("inventtype", "");
        c.put("issearch", "0");
        c.put("bannerid", "2");
        c.put("lightappurl", "");
        c.put("islogin", "0");
        c.put("havenew", "0");
        c.put("orderid", order);
        return c;
    }
}
