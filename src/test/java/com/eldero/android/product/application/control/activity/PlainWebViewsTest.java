/*
 * Drives four web-view screens through Robolectric, each started from the Intent its caller would
 * build. Each is checked through the shadow WebView: the first address loaded, and what the
 * installed WebViewClient and WebChromeClient do with links, errors and progress. It also covers
 * how back or a closing address ends the screen. Client callbacks are called directly instead of
 * through real page loads, so each assertion follows one callback. The posting screen needs the
 * shadow declared here, whose static fields carry the last post from the screen to the assertions.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.base.jssdk.blf.AliUserEntity;

import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.util.AESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plain web views (no JS SDK): their address, links, error panels, back, the posted login form. */
@RunWith(RobolectricTestRunner.class)
public class PlainWebViewsTest extends PortalTest {

    @Test
    public void nbMyWebviewLoadsFollowsLinksShowsErrorsAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NBMyWebview.class);
        intent.putExtra("webviewurl", "www.govservice.example/zw/index.html");
        intent.putExtra("cordovawebviewtitle", "政务公开");
        // isgoback is passed as the string "1", not as a boolean.
        intent.putExtra("isgoback", "1");
        NBMyWebview screen = Robolectric.buildActivity(NBMyWebview.class, intent).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.rl_webview);
        assertEquals("http://www.govservice.example/zw/index.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("政务公开", ((TextView) screen.findViewById(R.id.webview_title)).getText().toString());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Returning true means the client took the link itself, and the next assertion shows it
        // loaded the link in the same view.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/zw/1.html"));
        assertEquals("http://www.govservice.example/zw/1.html", shadowOf(view).getLastLoadedUrl());
        // Error code -6 with the failed page; the screen is expected to hide the web view and show
        // the error panel in its place.
        client.onReceivedError(view, -6, "connection", "http://www.govservice.example/zw/1.html");
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_message_bad).getVisibility());
        // Reload goes to the address the screen started with, not the page that failed, and hides
        // the panel again.
        screen.findViewById(R.id.btn_reload).performClick();
        assertEquals("http://www.govservice.example/zw/index.html", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_message_bad).getVisibility());
        // Only a finished page makes the web view visible again, so the panel and the view are not
        // meant to show together.
        client.onPageFinished(view, "http://www.govservice.example/zw/index.html");
        assertEquals(View.VISIBLE, view.getVisibility());

        // With history, the back button steps the view back once and keeps the screen; without
        // history, the same button finishes the screen.
        shadowOf(view).setCanGoBack(true);
        screen.findViewById(R.id.top_back_rl).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);
        screen.findViewById(R.id.top_back_rl).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoWebViewShowsTheArticleAndItsProgress() {
        // This screen reads its address and title from a Bundle nested under the "bundle" extra,
        // not from top-level extras.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://www.govservice.example/info/1001.html");
        bundle.putString("title", "通知公告");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info_WebView.class).putExtra("bundle", bundle);
        Info_WebView screen = Robolectric.buildActivity(Info_WebView.class, intent).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.content_webview1);
        assertEquals("http://www.govservice.example/info/1001.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("通知公告", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
        // Progress 100 is the finished load, which hides the progress bar.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        // An error here shows a toast as well as hiding the view; this screen has no error panel.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host", "http://www.govservice.example/info/1001.html");
        assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.getVisibility());
        screen.findViewById(R.id.top_back_rl).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webViewTwoHandlesLinksAndTheBackKey() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The static intentWebView helper builds the start Intent, so the screen opens exactly as
        // its callers open it.
        WebViewTwoActivity.intentWebView(from, "http://www.govservice.example/bus/index.html");
        Intent next = shadowOf(from).getNextStartedActivity();
        WebViewTwoActivity screen = Robolectric.buildActivity(WebViewTwoActivity.class, next).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.webview_one);
        assertEquals("http://www.govservice.example/bus/index.html", shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // http and https links stay in the view.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.govservice.example/bus/line.html"));
        assertEquals("https://www.govservice.example/bus/line.html", shadowOf(view).getLastLoadedUrl());
        // Any other scheme goes to the system as a browsable ACTION_VIEW Intent with the link as
        // its data, and the client still reports the link handled.
        assertTrue(client.shouldOverrideUrlLoading(view, "amapuri://route/plan"));
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(Uri.parse("amapuri://route/plan"), other.getData());
        assertTrue(other.hasCategory(Intent.CATEGORY_BROWSABLE));

        // The key listener below is read by reflection from View's internal listener holder,
        // because View offers no public getter for it; renaming either framework field breaks that
        // line.
        shadowOf(view).setCanGoBack(true);
        // The back key as the framework hands it to the view's key listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        // Handling back with history returns true and steps the view back once, while the screen
        // stays open.
        assertTrue(keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // An address containing GO2App closes the screen.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/bus/GO2App"));
        assertTrue(screen.isFinishing());
    }

    /** Records what a page posts (ShadowWebView keeps loaded addresses only). */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Static, so a post survives into the test body and would carry into a later test in this
         * class; only the posting test reads these fields.
         */
        static String postedUrl;
        static byte[] postedData;

        /**
         * Replaces WebView.postUrl while the shadow is active, keeping the address and the raw
         * body instead of loading anything.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * Pulls one field from a form-encoded body: it splits on "&", takes the first pair whose key
     * matches and URL-decodes its value as UTF-8, or returns null if no pair matches. For
     * "action=x&user_id=y" and the name "action", it skips 7 characters and returns "x".
     */
    private static String field(String form, String name) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    /**
     * The Config attaches the recording shadow for this test only.
     */
    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void webViewPostSendsTheAlipayFormAndReturnsToLogin() throws Exception {
        AliUserEntity ali = new AliUserEntity();
        ali.setUserid("2088000000000001");
        ali.setRealname("张三");
        ali.setMobile("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts the screen for a result, so its Intent is taken from the for-result queue.
        WebViewPostActivity.launch(from, "http://account.example/sso/usp.do", ali);
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        WebViewPostActivity screen = Robolectric.buildActivity(WebViewPostActivity.class, next).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.webview_one);
        assertEquals("http://account.example/sso/usp.do", ShadowPostingWebView.postedUrl);
        String form = new String(ShadowPostingWebView.postedData, "UTF-8");
        assertEquals("mobileAlipayLogin", field(form, "action"));
        // User id, real name and mobile are posted encrypted with the app's key; decrypting each
        // must give back the entity's value.
        assertEquals("2088000000000001", AESUtil.Decrypt(field(form, "user_id"), AppConstants.ENCRYPT_KEY));
        assertEquals("张三", AESUtil.Decrypt(field(form, "real_name"), AppConstants.ENCRYPT_KEY));
        assertEquals("13800000001", AESUtil.Decrypt(field(form, "mobile"), AppConstants.ENCRYPT_KEY));
        // No email was set on the entity, yet the form still carries an email field, and it
        // decrypts to empty.
        assertEquals("", AESUtil.Decrypt(field(form, "email"), AppConstants.ENCRYPT_KEY));

        String back = "http://account.example/sso/GO2App?type=login&loginname=zhangsan";
        // When the page moves to the GO2App address, the screen ends with result code 11 and hands
        // the whole address back in the "message" extra.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back));
        assertEquals(11, shadowOf(screen).getResultCode());
        assertEquals(back, shadowOf(screen).getResultIntent().getStringExtra("message"));
        assertTrue(screen.isFinishing());
    }
}
