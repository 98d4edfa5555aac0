/*
 * Checks the home activity's channel list when HTTP requests cannot get through. With nothing
 * loaded before, the reload view must appear and no channel names show. After one successful run,
 * a second activity must show the channels at once and then hide the reload view once its request
 * fails. The portal is made unreachable by pointing the JVM-wide http.proxyPort at a closed port,
 * and the after-each-test hook restores routing.
 */
package com.eldero.android.product.base.indexFrame;

import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home's channel list when the portal can't be reached: the cached channels, or the reload offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest extends PortalTest {

    /**
     * Binding port 0 gets a free port from the system, and closing it leaves a port nothing
     * listens on, so connections through that proxy port should be refused.
     */
    private static void portalUnreachable() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(closed));
    }

    /**
     * Runs after every test because http.proxyPort is a JVM-wide system property, so a closed
     * proxy port would otherwise stay set for later tests.
     */
    @After
    public void portalBack() {
        portal.routeThisJvm();
    }

    private static HomeSlideActivity home() {
        return Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
    }

    @Test
    public void noCacheOffersReload() throws Exception {
        portalUnreachable();
        final HomeSlideActivity home = home();
        final View reload = home.findViewById(R.id.home_reload_tv);
        waitFor("reload offer", () -> reload.getVisibility() == View.VISIBLE);
        // A failed first load must not fall back to showing channel names.
        assertFalse(texts(home.getWindow().getDecorView()).contains("首页"));
    }

    @Test
    public void cachedChannelsShowWhenPortalIsDown() throws Exception {
        final HomeSlideActivity first = home();
        // The first activity loads channels while the portal is still reachable, which leaves
        // something for the second activity to show offline.
        waitFor("channels from the portal", () -> texts(first.getWindow().getDecorView()).contains("资讯"));
        portalUnreachable();
        final HomeSlideActivity second = home();
        final View reload = second.findViewById(R.id.home_reload_tv);
        // Checked without waiting: the channels must already be on screen when setup returns,
        // before the failed request is handled.
        assertTrue(texts(second.getWindow().getDecorView()).containsAll(Arrays.asList("首页", "资讯", "服务", "我的")));
        waitFor("the failed request to be reported", () -> reload.getVisibility() == View.GONE);
    }
}
