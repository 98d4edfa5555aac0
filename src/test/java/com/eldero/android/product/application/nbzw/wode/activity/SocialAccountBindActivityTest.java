/*
 * Checks the settings page's social account list in two states. With nothing stored, rows 0 and 1
 * both offer 绑定, and clicking row 0 raises no toast and leaves the row unchanged. When a token and
 * nickname are written into the QZone platform's database before the screen opens, row 1 shows the
 * nickname and 取消绑定. Confirming its dialog then toasts 已取消绑定 and turns the row back to 绑定. Rows
 * are rebuilt through the adapter's getView before each assertion, so checks read fresh views
 * rather than the ones clicked.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Social accounts from the settings: both platforms listed unbound; binding asks the platform to
 * sign in, which the ShareSDK stand-in can't do, so the rows stay unbound and nothing is toasted.
 * A platform signed in before (put into the stand-in by the test) is unbound after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountBindActivityTest extends PortalTest {

    @Before
    public void loggedOut() {
        // Deleting the stored user keeps account state from an earlier test out of this one.
        new UserBlf().deleteUser();
    }

    @Test
    public void platformsListedAndBindingNeedsSignIn() throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings();
        SettingActivityTest.tap(settings, R.id.social_r1);
        SocialAccountBindActivity social = startNext(settings);
        final ListView list = social.findViewById(R.id.bindaccount_list);
        // getView with a null convertView inflates a new row, so these views are built for
        // inspection and need not be the ones the ListView displays.
        View weibo = list.getAdapter().getView(0, null, list);
        View qzone = list.getAdapter().getView(1, null, list);
        assertTrue(texts(weibo).containsAll(Arrays.asList("新浪微博", "绑定")));
        assertTrue(texts(qzone).containsAll(Arrays.asList("QQ空间", "绑定")));

        // Clearing earlier toasts makes the null check below mean that this click raised none.
        ShadowToast.reset();
        list.performItemClick(weibo, 0, 0);
        // Queued main-looper work must run before the toast and row text are read, or a toast
        // posted by the click would be missed.
        shadowOfMain();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("绑定"));
    }

    @Test
    public void boundPlatformIsUnboundAfterConfirming() throws Exception {
        // The token and nickname are written before the screen opens, so the list already shows
        // this platform as bound when its rows are first built.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.getDb().put("token", "qz-token");
        qzone.getDb().put("nickname", "zhangsan-qz");
        SettingActivity settings = SettingActivityTest.openSettings();
        SettingActivityTest.tap(settings, R.id.social_r1);
        SocialAccountBindActivity social = startNext(settings);
        final ListView list = social.findViewById(R.id.bindaccount_list);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(texts(row).containsAll(Arrays.asList("zhangsan-qz", "取消绑定")));

        // Clicking a bound row opens a confirmation dialog instead of unbinding at once;
        // getLatestDialog picks that dialog up.
        list.performItemClick(row, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOfMain();
        assertEquals("已取消绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("绑定"));
    }

    private static void shadowOfMain() {
        // idle() runs the tasks already due on the main looper, which is how posted toasts and
        // list refreshes reach the test thread.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
