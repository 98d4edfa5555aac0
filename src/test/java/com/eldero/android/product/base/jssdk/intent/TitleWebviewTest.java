/*
 * Opens TitleWebview with a title, a "webviewurl" and an "isgoback" mode. It checks the address
 * the screen loads, how its WebViewClient treats web, payment-app and tel: links, what the back
 * button does in mode "2", and where a "servicecode" address leads when logged out and when logged
 * in. screen() returns the ActivityController, so a test can destroy the screen later; open()
 * keeps only the activity. logIn() is also used by other tests: it saves an encrypted user row in
 * the local database, requests a sign-on token, and waits until that token is in preferences.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.jssdk.intent.service.WebViewBlf;
import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.AESUtil;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.xutils.DbManager;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view with a title bar: its address, links, back button and the sign-on redirect. */
@RunWith(RobolectricTestRunner.class)
public class TitleWebviewTest extends PortalTest {

    /**
     * The query has other parameters before "servicecode"; both service-code tests expect the
     * sign-on address to end with "&servicecode=sb01&goto=" followed by this goto.
     */
    static final String SERVICE_URL = "http://www.govservice.example/bs/index.html?from=app&servicecode=sb01"
            + "&goto=http://www.govservice.example/bs/sb.html";

    /** Opens the screen the way TitleWebview.intentWebView and WebviewUrlPlugin do. */
    static TitleWebview open(String url, String title, String isgoback) {
        return screen(url, title, isgoback).get();
    }

    /**
     * Builds the intent with the three extras and runs setup(), but hands back the controller, so
     * callers can still drive later lifecycle steps.
     */
    static ActivityController<TitleWebview> screen(String url, String title, String isgoback) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleWebview.class);
        intent.putExtra("cordovawebviewtitle", title);
        intent.putExtra("webviewurl", url);
        intent.putExtra("isgoback", isgoback);
        return Robolectric.buildActivity(TitleWebview.class, intent).setup();
    }

    static CordovaWebView webView(Activity activity) {
        return (CordovaWebView) activity.findViewById(R.id.cordovawebview);
    }

    /**
     * The user row that login leaves behind (ParserUser keeps the password AES-encrypted), then the
     * sign-on token LoginActivity asks for after login.
     */
    public static void logIn() throws Exception {
        UserEntity user = new UserEntity();
        user.setUserId("u1001");
        user.setLoginName("zhangsan");
        user.setLoginPass(AESUtil.Encrypt("Zs@2026pass", BaseConfig.KEY));
        user.setUserName("张三");
        // Uses the database name and version given here, so the user row lands where logIn's token
        // request is expected to find it.
        x.getDb(new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6)).saveOrUpdate(user);
        // The request is made with a null first argument and gives no direct result, so success is
        // observed as a non-empty "token" preference.
        new WebViewBlf(null, RuntimeEnvironment.getApplication()).requestToken();
        waitFor("the sign-on token", () -> !"".equals(PrefsUtil.get(RuntimeEnvironment.getApplication(), "token", "")));
    }

    @Test
    public void loadsTheAddressFollowsLinksAndGoesBack() throws Exception {
        ActivityController<TitleWebview> controller = screen("www.govservice.example/jssdk/index.html", "办事大厅", "2");
        final TitleWebview screen = controller.get();
        final CordovaWebView view = webView(screen);
        waitFor("the page", () -> "http://www.govservice.example/jssdk/index.html".equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals("办事大厅", ((TextView) screen.findViewById(R.id.webview_title)).getText().toString());

        // Web links stay in the web view and go into the app's own history.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // false means the web view loads the link itself; these two links make up the history that
        // the back button walks below.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/jssdk/a.html"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://www.govservice.example/jssdk/b.html"));

        // isgoback "2": back walks the app's own history, then closes.
        screen.findViewById(R.id.top_back_rl).performClick();
        // The first back press loads a.html, the page before b.html, instead of closing the
        // screen.
        waitFor("the previous page", () -> "http://www.govservice.example/jssdk/a.html".equals(shadowOf(view).getLastLoadedUrl()));
        assertFalse(screen.isFinishing());
        // The second press finishes the screen rather than going back to the first address.
        screen.findViewById(R.id.top_back_rl).performClick();
        assertTrue(screen.isFinishing());
        // The key the stand-in gives the page's web app has the closed screen report the visit.
        controller.destroy();
        // The wait starts only after destroy, and looks for the statistics POST among the recorded
        // requests.
        waitFor("the visit's report", () -> portal.requests().contains("POST client.portal.example/jmportalnew/interfaces/jssdkstatistics.do"));
    }

    @Test
    public void alipayAndPhoneLinksLeaveTheWebView() throws Exception {
        TitleWebview screen = open("http://www.govservice.example/jssdk/pay.html", "缴费", "1");
        CordovaWebView view = webView(screen);
        // Registering a launcher entry for the payment app's package makes the package manager
        // resolve it, and the intent started below is expected to target that package.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone"), alipay);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String pay = "alipays://platformapi/startapp?appId=20000067&url=pay";
        // The payment link is handled by the client and started with its own Uri, aimed at the
        // registered package.
        assertTrue(client.shouldOverrideUrlLoading(view, pay));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(pay), started.getData());
        assertEquals("com.eg.android.AlipayGphone", started.getComponent().getPackageName());
        // tel: links open the dialer through ACTION_DIAL with the same Uri, so no call is placed
        // without the user.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:12345"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:12345"), dial.getData());
    }

    @Test
    public void serviceCodeWhenLoggedOutAsksForLogin() {
        TitleWebview screen = open(SERVICE_URL, "社保", "1");
        // While logged out, opening a service address starts LoginActivity for a result with
        // request code 123, and the screen itself finishes.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(123, login.requestCode);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceCodeWhenLoggedInSignsOnWithATicket() throws Exception {
        logIn();
        final TitleWebview screen = open(SERVICE_URL, "社保", "1");
        final CordovaWebView view = webView(screen);
        // After logIn, the first address loaded is the sign-on redirect, beginning with a ticket
        // of the "ST-" form.
        waitFor("the sign-on address", () -> String.valueOf(shadowOf(view).getLastLoadedUrl())
                .startsWith("https://sso.example/sso/mobile.do?action=redirect&ticket=ST-"));
        // Here the code stays "sb01", and the goto address comes through as it was.
        assertTrue(shadowOf(view).getLastLoadedUrl()
                .endsWith("&servicecode=sb01&goto=http://www.govservice.example/bs/sb.html"));
        assertFalse(screen.isFinishing());

        // the service code as the first parameter
        final TitleWebview first = open("http://www.govservice.example/bs/index.html?servicecode=sb01&goto=http://www.govservice.example/bs/sb.html", "社保", "1");
        final CordovaWebView firstView = webView(first);
        // With "servicecode" right after the "?", the redirect ends the same way and the screen
        // again stays open.
        waitFor("the sign-on address", () -> String.valueOf(shadowOf(firstView).getLastLoadedUrl())
                .endsWith("&servicecode=sb01&goto=http://www.govservice.example/bs/sb.html"));
        assertFalse(first.isFinishing());
    }
}
