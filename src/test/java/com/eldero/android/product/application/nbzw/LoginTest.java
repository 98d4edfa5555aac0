/*
 * Drives the login screen opened from the home's mine tab, and provides helpers that other tests
 * reuse to log in and reach the mine page. openLoginFromHome keeps the built home in the static
 * home field. loginAndOpenMine and the tests then pause and resume that home after the login
 * finishes, which makes it show the logged-in page. The tests check the stored user, the encrypted
 * password, the saved token and the requests the portal logged. They also check that empty fields
 * and a wrong password are refused.
 */
package com.eldero.android.product.application.nbzw;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.platform.utils.PrefsUtil;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.util.AESUtil;
import com.eldero.android.product.config.BaseConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal login from the home's "mine" tab against the stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalTest {

    /**
     * Starts each test logged out: the app's database stays open across the tests of a class
     * (xUtils keeps it), so a user stored by an earlier test is removed first.
     */
    @Before
    public void loggedOut() {
        new UserBlf().deleteUser();
    }

    /** The home the tests opened last (the login returns to it). */
    public static ActivityController<HomeSlideActivity> home;

    /** The program's way in: home, the "我的" tab, its login button. */
    public static LoginActivity openLoginFromHome() throws Exception {
        // setup() creates and resumes the home. Its tabs load asynchronously, hence the wait for
        // the tab text.
        home = Robolectric.buildActivity(HomeSlideActivity.class).setup();
        final View root = home.get().getWindow().getDecorView();
        waitFor("channel tabs", () -> texts(root).contains("我的"));
        // withText climbs to a clickable parent, so the click goes to the tab itself and not to
        // its label.
        withText(root, "我的").performClick();
        // The login button exists only after the mine tab has shown its logged-out page.
        waitFor("the login page of the mine tab", () -> root.findViewById(R.id.user_to_login) != null);
        root.findViewById(R.id.user_to_login).performClick();
        return startNext(home.get());
    }

    /**
     * Logs in as the stand-in's account zhangsan from the mine tab and returns to the home, which
     * then shows the user's mine page; returns the activity holding that page.
     */
    public static FragmentActivity loginAndOpenMine() throws Exception {
        final LoginActivity login = openLoginFromHome();
        login(login, "zhangsan", "Zs@2026pass");
        // The login activity finishes once the login succeeds. Waiting on isFinishing keeps the
        // home from being resumed too early.
        waitFor("login to finish", login::isFinishing);
        // Pausing and resuming the home makes it show the logged-in mine page, which the home
        // returned by this method then holds.
        home.pause().resume();
        return home.get();
    }


    /** The nearest clickable view holding the text (a tab, a row). */
    public static View withText(View view, String text) {
        // Depth-first search. A TextView whose text equals the given text exactly, with no
        // trimming, ends the search, and the method returns that view or its nearest clickable
        // ancestor.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Children are searched in order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Neither this view nor any child matched.
        return null;
    }

    /**
     * Fills both fields and clicks the login button; the checks for empty fields and the request
     * are the activity's own.
     */
    public static void login(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void personalLoginStoresUserAndGetsSignOnToken() throws Exception {
        final LoginActivity login = openLoginFromHome();
        login(login, "zhangsan", "Zs@2026pass");
        waitFor("login and token to finish", login::isFinishing);

        // A successful login sets RESULT_OK before the activity finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        home.pause().resume();
        final View root = home.get().getWindow().getDecorView();
        waitFor("the mine tab to show the user", () -> texts(root).contains("张三"));
        UserEntity user = new UserBlf().getUser();
        assertEquals("zhangsan", user.getLoginName());
        assertEquals("张三", user.getUserName());
        assertEquals("330200199005010011", user.getIdnum());
        // A personal account is stored with user type g.
        assertEquals("g", user.getUserType());
        // The password is stored AES-encrypted with the app's key, and decrypting it must give
        // back the typed text.
        assertEquals("Zs@2026pass", AESUtil.Decrypt(user.getLoginPass(), BaseConfig.KEY));
        Context app = RuntimeEnvironment.getApplication();
        // The user's JSON, with its user id, is also kept in the user_info preferences.
        assertTrue(app.getSharedPreferences("user_info", 0).getString("userinfo", "").contains("\"userid\":\"u1001\""));
        // A non-empty token shows that the sign-on step ran after the login.
        assertFalse(((String) PrefsUtil.get(app, "token", "")).isEmpty());
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("https://auth.example/sso/servlet/simpleauth?method=idValidation")));
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("https://www.govservice.example/zjzw/app/interface/new/loginpersonal.do")));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        final LoginActivity login = openLoginFromHome();
        // Counts login requests before the attempts, so the empty-field checks can be shown to
        // send nothing.
        long sent = loginRequests();
        login(login, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A user name made only of spaces counts as empty.
        login(login, "  ", "Zs@2026pass");
        assertEquals("请输入用户名/手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, loginRequests());

        // A wrong password sends exactly one request, shows the refusal toast and leaves the login
        // page open.
        login(login, "zhangsan", "wrong-pass");
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(sent + 1, loginRequests());
    }

    @Test
    public void legalPersonLoginOverHttpsStoresTheCompanyUser() throws Exception {
        final LoginActivity login = openLoginFromHome();
        // The faren option switches the form to the legal-person login, which posts to its own
        // endpoint.
        tap(login.findViewById(R.id.faren));
        login(login, "nbsl-tech", "wrong-pass");
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login(login, "nbsl-tech", "Fr$2026pass");
        waitFor("the legal-person login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserEntity user = new UserBlf().getUser();
        // A legal-person account is stored with user type f, together with its company name.
        assertEquals("f", user.getUserType());
        assertEquals("nbsl-tech", user.getLoginName());
        assertEquals("宁波示例科技有限公司", user.getAppConEntName());
        assertEquals("Fr$2026pass", AESUtil.Decrypt(user.getLoginPass(), BaseConfig.KEY));
        assertTrue(portal.requests().contains("POST https://uuser.govservice.example/external/appFrLogin.do"));
    }

    private static long loginRequests() {
        // Counts the logged requests whose text contains the personal login path.
        return portal.requests().stream().filter(r -> r.contains("/new/loginpersonal.do")).count();
    }
}
