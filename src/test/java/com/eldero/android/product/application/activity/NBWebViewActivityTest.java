/*
 * Robolectric tests of NBWebViewActivity, opened the way the app opens it: through intentActivity,
 * from another activity. One test covers the titled screen: its loaded URL, its title, a plugin
 * call answered through an activity result, and back stepping through web history before closing.
 * The other covers the screen without a title bar, where back closes at once.
 */
package com.eldero.android.product.application.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.googleQRCode.QRCodeActivity;
import com.eldero.android.product.base.jssdk.JsPage;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's web screen: the page in WebviewFragment, with or without title bar, its plugins and back. */
@RunWith(RobolectricTestRunner.class)
public class NBWebViewActivityTest extends PortalTest {

    /**
     * A bare activity launches the screen, so the intent is exactly the one intentActivity builds.
     * startNext then takes that intent and returns the created, resumed screen.
     */
    private static NBWebViewActivity open(String url, String title, String isgoback, String toptype) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NBWebViewActivity.intentActivity(from, url, title, isgoback, toptype);
        return startNext(from);
    }

    private static CordovaWebView webView(NBWebViewActivity screen) throws Exception {
        final CordovaWebView view = (CordovaWebView) screen.findViewById(R.id.cordovawebview);
        // The page is loaded only once the main looper runs, so this polls until the web view
        // reports a loaded URL.
        waitFor("the page", () -> shadowOf(view).getLastLoadedUrl() != null);
        return view;
    }

    @Test
    public void titledPageRunsPluginsAndGoesBackInTheWebView() throws Exception {
        NBWebViewActivity screen = open("www.govservice.example/hd/index.html", "互动交流", "0", "0");
        CordovaWebView view = webView(screen);
        assertEquals("http://www.govservice.example/hd/index.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("互动交流", ((TextView) screen.findViewById(R.id.webview_title)).getText().toString());

        // A plugin's activity result comes back through the fragment.
        JsPage page = JsPage.load(view);
        String id = page.exec("QRCodePlugin", "getQRCode", new JSONArray());
        // The request is peeked, not taken, so its intent is still at hand for sending the
        // scanner's result back to the screen below.
        ShadowActivity.IntentForResult asked = shadowOf(screen).peekNextStartedActivityForResult();
        QRCodeActivity scan = startNext(screen);
        ((EditText) scan.findViewById(R.id.qrcode_result_edit)).setText("330200-1001");
        scan.findViewById(R.id.qrcode_ok_btn).performClick();
        // Delivering the scanner's result code and intent to the screen is what lets the plugin
        // answer the page's call id with the typed code.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("330200-1001", page.result(id).text());

        // While the web view has history, the back button steps the page back once and leaves the
        // screen open. With no history, the same tap finishes the activity.
        shadowOf(view).setCanGoBack(true);
        screen.findViewById(R.id.top_back_rl).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(view).setCanGoBack(false);
        screen.findViewById(R.id.top_back_rl).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageWithoutTitleBarClosesOnBack() throws Exception {
        NBWebViewActivity screen = open("http://account.example/sso/usp.do?action=findPwd&type=1", "", "1", "1");
        CordovaWebView view = webView(screen);
        assertEquals("http://account.example/sso/usp.do?action=findPwd&type=1", shadowOf(view).getLastLoadedUrl());
        assertNull(screen.findViewById(R.id.webview_title));
        // Even with web history, back on this screen finishes it without going back in the page.
        shadowOf(view).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        assertTrue(screen.isFinishing());
    }
}
