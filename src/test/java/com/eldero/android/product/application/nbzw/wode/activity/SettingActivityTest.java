/*
 * Covers the settings screen of a logged-in user; openSettings logs in through LoginTest, taps the
 * mine tab's settings row and takes the SettingActivity it started. The first test seeds a
 * 4096-byte cache file and checks the size label and clearing. It then toggles push and data
 * saving, picks a font size and follows each entry row to its activity, ending with an account
 * page whose URL carries a login ticket. The second test logs out through the confirm dialog and
 * checks the stored user, the saved user info and the mine tab. Each test starts with no stored
 * user.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.favorite.activity.FavoriteListActivity;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings of a logged-in user, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends PortalTest {

    @Before
    public void loggedOut() {
        new UserBlf().deleteUser();
    }

    static SettingActivity openSettings() throws Exception {
        FragmentActivity mine = LoginTest.loginAndOpenMine();
        mine.findViewById(R.id.home_right_seeting).performClick();
        return startNext(mine);
    }

    /** Taps as a user does: taps closer than 0.5 s count as one double tap (ScreenOperationUtil). */
    static void tap(Activity a, int id) throws Exception {
        Thread.sleep(600);
        a.findViewById(id).performClick();
    }

    /**
     * Idles the main looper so a posted start can run, then returns the started class name;
     * nothing started means a NullPointerException.
     */
    static String opened(Activity a, int id) throws Exception {
        tap(a, id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesCacheAndEntries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file is placed under the external cache directory's eldero/article path, which the
        // size label is expected to count.
        File cached = new File(app.getExternalCacheDir(), "eldero/article/page.html");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // 4096 bytes is exactly 4 KB in 1024-byte units, hence the "4.00KB" checked below.
        out.write(new byte[4096]);
        out.close();

        final SettingActivity settings = openSettings();
        final TextView size = settings.findViewById(R.id.buffer_tex);
        assertEquals("张三", ((TextView) settings.findViewById(R.id.name_text)).getText().toString());
        waitFor("the cache size", () -> size.getText().length() > 0);
        assertEquals("4.00KB", size.getText().toString());
        tap(settings, R.id.buffer_r1);
        // Once cleared, the label is empty rather than showing zero.
        waitFor("the cache to be cleared", () -> size.getText().length() == 0);
        assertFalse(cached.exists());

        tap(settings, R.id.push_chooseimg);
        // Each wait uses the opposite of the expected value as the default, so a missing key can
        // never pass.
        waitFor("push on", () -> app.getSharedPreferences("config_info", 0).getBoolean("issetting_pushopen", false));
        tap(settings, R.id.push_chooseimg);
        waitFor("push off", () -> !app.getSharedPreferences("config_info", 0).getBoolean("issetting_pushopen", true));
        tap(settings, R.id.saveflow_chooseimg);
        // The data-saving switch is read back at once, with no wait.
        assertTrue(app.getSharedPreferences("config_info", 0).getBoolean("issetting_saveflowopen", false));
        settings.findViewById(R.id.da).performClick();
        // Tapping da must store font_pos 0; the default 1 makes a missing key fail.
        assertEquals(0, SPUtils.init().get("font_pos", 1));

        // Each opened call sleeps 600 ms first, so these six rows take over 3.6 s.
        assertEquals(FavoriteListActivity.class.getName(), opened(settings, R.id.rl_collect));
        assertEquals(HisWrapFragmentActivity.class.getName(), opened(settings, R.id.browse_r1));
        assertEquals(TuijianActivity.class.getName(), opened(settings, R.id.rl_tuijian));
        assertEquals(SocialAccountBindActivity.class.getName(), opened(settings, R.id.social_r1));
        assertEquals(AboutUs.class.getName(), opened(settings, R.id.version_r1));
        assertEquals(HelpGuidActivity.class.getName(), opened(settings, R.id.xx_r1));

        tap(settings, R.id.login_r1);
        final Intent[] next = new Intent[1];
        // The account page starts some time after the tap, so the intent is caught inside the wait
        // and kept in the array for the checks below.
        waitFor("the account page", () -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(NBWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // The URL must carry a ticket for user u1001.
        assertTrue(next[0].getStringExtra("URL").contains("ticket=ST-u1001-"));
    }

    @Test
    public void logoutClearsTheStoredUser() throws Exception {
        final SettingActivity settings = openSettings();
        tap(settings, R.id.rl_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn2 is the confirm button of the logout dialog.
        confirm.findViewById(R.id.btn2).performClick();

        assertTrue(settings.isFinishing());
        assertNull(new UserBlf().getUser());
        // Logout leaves userinfo as an empty string instead of removing it, since the null default
        // would fail for a removed key.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("userinfo", null));
        // LoginTest.home is the home screen's controller from the login; pausing and resuming it
        // lets the mine tab show the login page again.
        LoginTest.home.pause().resume();
        final View root = LoginTest.home.get().getWindow().getDecorView();
        waitFor("the mine tab's login page", () -> root.findViewById(R.id.user_to_login).isShown());

        // opened again with no stored user, the page closes itself
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().isFinishing());
    }
}
