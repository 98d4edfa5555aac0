/*
 * Tests the mine page of a logged-in user. The tests cover the shortcut and app texts with the
 * user's name, the ticket-bearing pages behind the account and cases entries, and an avatar chosen
 * from the gallery or the camera. Each test clears any stored user, then logs in through
 * LoginTest.loginAndOpenMine. Page openings are read with waitForStart, because those entries
 * fetch a ticket before they start their page.
 */
package com.eldero.android.product.application.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.MYMultilmageselectactivity;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of a logged-in user: shortcuts from the stand-in, the sign-on ticket pages, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProductMineFragmentTest extends PortalTest {

    @Before
    public void loggedOut() {
        // Clears any user an earlier test stored, so that loginAndOpenMine finds the login button
        // on the mine tab.
        new UserBlf().deleteUser();
    }

    @Test
    public void mineTabShowsUserServicesAndOpensTicketPages() throws Exception {
        final FragmentActivity host = LoginTest.loginAndOpenMine();
        final View root = host.getWindow().getDecorView();
        // The shortcuts and apps come from the portal after the login, so they are polled for.
        waitFor("shortcuts and apps from the stand-in",
                () -> texts(root).containsAll(Arrays.asList("社保查询", "燃气费", "我的咨询", "我的投诉")));
        assertTrue(texts(root).containsAll(Arrays.asList("张三", "高级实名用户")));

        // The account entry opens an NBWebViewActivity whose URL has a ticket beginning with ST-
        // and the user id u1001.
        root.findViewById(R.id.home_dengji).performClick();
        Intent account = waitForStart(host);
        assertEquals(NBWebViewActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(account.getStringExtra("URL").contains("action=user&type=1&ticket=ST-u1001-"));

        Thread.sleep(600); // taps closer than 0.5 s are taken as one double tap (ScreenOperationUtil)
        root.findViewById(R.id.li_banjian).performClick();
        Intent cases = waitForStart(host);
        assertEquals("我的办件", cases.getStringExtra("TITLE"));
        assertTrue(cases.getStringExtra("URL").contains("fn=myWas&ticket=ST-u1001-"));
    }

    @Test
    public void avatarFromGalleryOrCameraIsKeptForTheUser() throws Exception {
        final FragmentActivity host = LoginTest.loginAndOpenMine();
        host.findViewById(R.id.home_right_user_avatar).performClick();
        // Tapping the avatar shows a dialog; getLatestDialog finds it so that its album entry can
        // be tapped.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.getWindow().findViewById(R.id.album)).performClick();
        // Idling the main looper runs the work the tap posted, so the picker has started before
        // the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MYMultilmageselectactivity.class.getName(), pick.intent.getComponent().getClassName());

        // Writes a real 8×8 PNG to the cache so there is a file behind the path the app will
        // store.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent result = new Intent();
        // The picker's result puts the chosen paths in the select_result string list.
        result.putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(photo.getPath())));
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The chosen path is saved under the key productheadurl followed by the user id.
        assertEquals(photo.getPath(), SPUtils.init().get("productheadurlu1001", ""));

        Thread.sleep(600); // taps closer than 0.5 s count as one double tap
        // The camera permission is granted first so that the take-photo entry can start the
        // capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.findViewById(R.id.home_right_user_avatar).performClick();
        ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.takephoto)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The last segment of the output URI names the file that the app expects in its pictures
        // cache directory. Copying the PNG there makes the shot exist.
        android.net.Uri out2 = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File shot = new File(SDCardUtils.getCacheDirectory(android.os.Environment.DIRECTORY_PICTURES), out2.getLastPathSegment());
        java.nio.file.Files.copy(photo.toPath(), shot.toPath());
        // The capture result carries no data intent; the app must use the file it named.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot.getPath(), SPUtils.init().get("productheadurlu1001", ""));
    }

    /** The next activity the host started (the ticket arrives from the stand-in first). */
    static Intent waitForStart(final Activity host) throws Exception {
        // One-element array, so the polling lambda can hand back the intent it finds.
        final Intent[] next = new Intent[1];
        // Saves the intent on the poll that finds it, because each getNextStartedActivity call
        // consumes the intent it returns.
        waitFor("a page to open", () -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }
}
