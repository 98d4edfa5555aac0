/*
 * Exercises the LoginPlugin calls a page can make through JsPage: reading user info, asking the
 * app to log in, logging out, opening the register and password pages, and social login. Each call
 * goes through page.exec, which returns an id. Its answer is read with page.result(id), which is
 * null while no answer has arrived. Login state carries across calls through ElderoJSSDKUtil and
 * UserBlf, so order matters: the user info is handed over before the login screen's result is
 * delivered.
 */
package com.eldero.android.product.base.jssdk.login;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.base.jssdk.JsPage;
import com.eldero.android.product.base.jssdk.intent.NoTitleWebview;
import com.eldero.android.product.base.jssdk.intent.TitleWebviewTest;
import com.eldero.android.product.base.jssdk.utils.ElderoJSSDKUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's login calls: app login and user info, logout, the account pages, social login. */
@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest extends PortalTest {

    private static final String PAGE = "http://www.govservice.example/jssdk/user.html";
    /**
     * User info JSON handed to the SDK; a successful loginApp is expected to answer with exactly
     * this text.
     */
    private static final String INFO = "{\"username\":\"zhangsan\",\"userid\":\"u1001\"}";

    @Test
    public void appLoginThenUserInfo() throws Exception {
        JsPage page = JsPage.open(PAGE, "用户");
        // Before any login, getUserInfo answers with the not-logged-in text.
        assertEquals("未登录", page.result(page.exec("LoginPlugin", "getUserInfo", new JSONArray())).text());

        String login = page.exec("LoginPlugin", "loginApp", new JSONArray());
        ShadowActivity.IntentForResult asked = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Pins 1122 as the request code the plugin starts the login screen with, and receiveResult
        // below matches on this intent.
        assertEquals(1122, asked.requestCode);
        // loginApp stays unanswered while the login screen is open.
        assertNull(page.result(login));
        // After login the app hands the user info over to the JS SDK.
        ElderoJSSDKUtil.TransmittingUserInfo(RuntimeEnvironment.getApplication(), INFO);
        // RESULT_OK is delivered only after the user info is stored, so the pending loginApp call
        // can answer with that info.
        shadowOf(page.activity()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertEquals(INFO, page.result(login).text());
        // Once logged in, a second loginApp answers at once with the stored info.
        assertEquals(INFO, page.result(page.exec("LoginPlugin", "loginApp", new JSONArray())).text());
    }

    @Test
    public void logoutFromTheAccountPage() throws Exception {
        // A user is logged in and the settings screen is opened first. This lets the test see that
        // logout clears both the user store and the SDK login name, and that it finishes the
        // settings screen as well as the page's own activity.
        TitleWebviewTest.logIn();
        ElderoJSSDKUtil.TransmittingUserInfo(RuntimeEnvironment.getApplication(), INFO);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        JsPage page = JsPage.open(PAGE, "账户设置");
        page.exec("LoginPlugin", "logout", new JSONArray());
        assertNull(new UserBlf().getUser());
        assertEquals("", ElderoJSSDKUtil.getLoginName(RuntimeEnvironment.getApplication()));
        assertTrue(settings.isFinishing());
        assertTrue(page.activity().isFinishing());
    }

    @Test
    public void registerAndPasswordPagesOpenWithoutTitle() throws Exception {
        JsPage page = JsPage.open(PAGE, "用户");
        // registerUser and modifyPassword are each expected to open a NoTitleWebview on the
        // account service page, differing only in the action parameter.
        page.exec("LoginPlugin", "registerUser", new JSONArray());
        Intent register = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals(NoTitleWebview.class.getName(), register.getComponent().getClassName());
        assertEquals("http://account.example/sso/usp.do?action=mobileRegisterUser&type=1", register.getStringExtra("webviewurl"));
        page.exec("LoginPlugin", "modifyPassword", new JSONArray());
        assertEquals("http://account.example/sso/usp.do?action=findPwd&type=1",
                shadowOf(page.activity()).getNextStartedActivity().getStringExtra("webviewurl"));
    }

    @Test
    public void socialLoginWithoutSignInServiceFails() throws Exception {
        final JsPage page = JsPage.open(PAGE, "用户");
        final String id = page.exec("LoginPlugin", "loginQQ", new JSONArray());
        // Social login answers asynchronously, so the test polls until a result exists. Without a
        // reachable sign-in service, it fails with the login-failed text.
        waitFor("the sign-in answer", () -> page.result(id) != null);
        JsPage.Result r = page.result(id);
        assertFalse(r.ok);
        assertEquals("登录失败", r.text());
        // After the failed sign-in and logoutQQ, getUserInfo still reports not logged in.
        page.exec("LoginPlugin", "logoutQQ", new JSONArray());
        assertEquals("未登录", page.result(page.exec("LoginPlugin", "getUserInfo", new JSONArray())).text());
    }
}
