/*
 * Checks that logging in through the login screens saves a sign-on token, and that a TitleWebview
 * opened on a service-code address then loads the sign-on redirect with a ticket. The @Before step
 * deletes the stored user, so the test starts logged out and the token can only come from the
 * login it drives.
 */
package com.eldero.android.product.base.jssdk.intent.service;

import android.content.Intent;
import android.webkit.WebView;

import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-on token saved at login and the ticket a web page of a sign-on service gets with it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBlfTest extends PortalTest {

    @Before
    public void loggedOut() {
        new UserBlf().deleteUser();
    }

    @Test
    public void tokenFromLoginGivesTheWebViewATicket() throws Exception {
        LoginTest.loginAndOpenMine();
        // The token is checked right after login, before any web page is opened.
        assertFalse(((String) PrefsUtil.get(RuntimeEnvironment.getApplication(), "token", "")).isEmpty());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), TitleWebview.class);
        page.putExtra("webviewurl", "http://www.govservice.example/zjzw/app/sb.html?webid=1&servicecode=YOUR_SERVICE_CODE&goto=sb");
        page.putExtra("cordovawebviewtitle", "社保");
        page.putExtra("isgoback", "1");
        TitleWebview web = Robolectric.buildActivity(TitleWebview.class, page).setup().get();
        final WebView view = web.findViewById(R.id.cordovawebview);
        // The null check comes first because getLastLoadedUrl is null until the first load; the
        // service code and goto are expected at the end of the redirect, unchanged.
        waitFor("the sign-on redirect with the ticket", () -> shadowOf(view).getLastLoadedUrl() != null
                && shadowOf(view).getLastLoadedUrl().startsWith("https://sso.example/sso/mobile.do?action=redirect&ticket=ST-zhangsan-"));
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&servicecode=YOUR_SERVICE_CODE&goto=sb"));
    }
}
