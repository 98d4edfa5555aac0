/*
 * Opens NoTitleWebview with a single "webviewurl" extra and calls its CordovaWebView's
 * WebViewClient directly, as the page would when following a link. The first test walks one screen
 * through the first load, a web link, page finished, a non-web scheme and the GO2App exit, in that
 * order, because each step runs on the state the step before it left. The second test logs in
 * through TitleWebviewTest.logIn first, so a sign-on token exists before a service-code address is
 * followed.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view without a title bar: its address, its links, the page's way back, the sign-on link. */
@RunWith(RobolectricTestRunner.class)
public class NoTitleWebviewTest extends PortalTest {

    /** Opens the screen the way WebviewUrlPlugin and LoginPlugin do. */
    static NoTitleWebview open(String url) {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // first load has been asked for by the time this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoTitleWebview.class);
        intent.putExtra("webviewurl", url);
        return Robolectric.buildActivity(NoTitleWebview.class, intent).setup().get();
    }

    @Test
    public void loadsTheAddressFollowsLinksAndLeavesOnBack() throws Exception {
        NoTitleWebview screen = open("https://www.govservice.example/m/index.html");
        final CordovaWebView view = (CordovaWebView) screen.findViewById(R.id.cordovawebview);
        // The first load does not finish synchronously, so the test waits for that exact address
        // before it touches the client.
        waitFor("the page", () -> "https://www.govservice.example/m/index.html".equals(shadowOf(view).getLastLoadedUrl()));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // The client returns true here, yet the next wait sees the link loaded, so the screen
        // loads web links itself and shows li_progress until onPageFinished hides it.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/m/list.html"));
        waitFor("the link", () -> "http://www.govservice.example/m/list.html".equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_progress).getVisibility());
        client.onPageFinished(view, "http://www.govservice.example/m/list.html");
        assertEquals(View.GONE, screen.findViewById(R.id.li_progress).getVisibility());

        // A non-web scheme is handed to the system as an ACTION_VIEW intent that carries the same
        // Uri.
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(Uri.parse("weixin://dl/business"), other.getData());

        // isFinishing is checked both before and after, to show that the GO2App link is what
        // closes the screen.
        assertFalse(screen.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/m/GO2App"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceCodeLinkSignsOnWhenLoggedIn() throws Exception {
        // Logs in first so that a token is saved; the expected sign-on address carries a ticket.
        TitleWebviewTest.logIn();
        NoTitleWebview screen = open("http://www.govservice.example/m/index.html");
        final CordovaWebView view = (CordovaWebView) screen.findViewById(R.id.cordovawebview);
        waitFor("the page", () -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://www.govservice.example/m/go.do?a=1&servicecode=gjj&goto=http://www.govservice.example/m/gjj.html"));
        waitFor("the sign-on address", () -> String.valueOf(shadowOf(view).getLastLoadedUrl())
                .startsWith("https://sso.example/sso/mobile.do?action=redirect&ticket=ST-zhangsan-"));
        // The link's service code "gjj" comes out as "nbgr-gjj", while the goto address is passed
        // through unchanged.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&servicecode=nbgr-gjj&goto=http://www.govservice.example/m/gjj.html"));

        // the service code as the first parameter, and a goto address with its own query
        NoTitleWebview direct = open("http://www.govservice.example/m/go.do?servicecode=gjj&goto=http://www.govservice.example/m/gjj.html?id=7");
        final CordovaWebView directView = (CordovaWebView) direct.findViewById(R.id.cordovawebview);
        // Here the service address is the page that is opened, not a followed link, and its goto
        // keeps its own "?id=7", so the rewrite happens on the first load too and does not cut the
        // goto at its "?".
        waitFor("the sign-on address", () -> String.valueOf(shadowOf(directView).getLastLoadedUrl())
                .endsWith("&servicecode=nbgr-gjj&goto=http://www.govservice.example/m/gjj.html?id=7"));
    }
}
