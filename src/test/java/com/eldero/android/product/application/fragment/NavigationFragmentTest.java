/*
 * Drives the home screen's left menu under Robolectric. The first test puts a 300 KB file in the
 * picture cache, watches the size label, clears the cache, then checks that the guide and about
 * rows start their activities. The second test raises the newversion entry of the portal's version
 * table so that the update check moves from a newest-version toast to a dialog. Confirming that
 * dialog downloads the package and starts an install intent. The version table is shared state, so
 * the second test puts 5.3.0 back in a finally block, and each test builds its own
 * HomeSlideActivity through home().
 */
package com.eldero.android.product.application.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.app.AlertDialog;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.activity.AboutUs;
import com.eldero.android.product.application.nbzw.wode.activity.HelpGuidActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.config.Constant;
import com.fenghj.android.utilslibrary.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's left menu: cache size and clearing, help guide, about, version check and download. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentTest extends PortalTest {

    /**
     * Runs Robolectric's full setup (create, start, resume) on a new HomeSlideActivity, so its
     * views and fragments exist before any findViewById.
     */
    private static HomeSlideActivity home() {
        return Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
    }

    @Test
    public void cacheGuideAndAbout() throws Exception {
        // Runs before SYSTEM_INFOPICPATH is read, so the file path below is built from an
        // initialised value.
        Constant.initCachePath();
        File cached = new File(Constant.SYSTEM_INFOPICPATH, "topic.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // 300 * 1024 = 307200 zero bytes; the clear check below treats "300.00KB" as this file's
        // label.
        out.write(new byte[300 * 1024]);
        out.close();

        final HomeSlideActivity home = home();
        final TextView size = (TextView) home.findViewById(R.id.cache_size_tv);
        // Only the KB suffix is required here, not the exact figure.
        waitFor("the cache size", () -> size.getText().toString().endsWith("KB"));
        home.findViewById(R.id.clear_cache_rl).performClick();
        // Clearing must both delete the file and move the label off 300.00KB; either one alone
        // keeps the wait going.
        waitFor("the cache to be cleared", () -> !cached.exists() && !size.getText().toString().equals("300.00KB"));

        home.findViewById(R.id.navigation_guide).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the activity it started.
        assertEquals(HelpGuidActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.navigation_aboutus).performClick();
        assertEquals(AboutUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckOffersAndDownloadsTheNewVersion() throws Exception {
        final HomeSlideActivity home = home();
        // the app is 5.3.0, the newest version: nothing to update
        home.findViewById(R.id.navigation_updata).performClick();
        // The toast is compared with the string resource rather than literal text.
        waitFor("the newest-version note", () -> home.getString(R.string.check_version_mostnew_app).equals(ShadowToast.getTextOfLatestToast()));

        @SuppressWarnings("unchecked")
        Map<String, Object> version = (Map<String, Object>) portal.table("version");
        version.put("newversion", "5.4.0");
        // The finally block restores 5.3.0 even when an assertion fails, so later checks see the
        // newest-version state again.
        try {
            home.findViewById(R.id.navigation_updata).performClick();
            // Both conditions matter: the cast to AlertDialog for the positive-button lookup needs
            // that type, and the dialog must be on screen.
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The release notes are found among all the texts collected from the dialog's decor
            // view.
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("1. 首页改版，常用服务一目了然\n2. 修复已知问题，提升稳定性"));
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming closes the dialog before the download begins.
            assertFalse(dialog.isShowing());

            // The package is expected in the downloads cache directory under a fixed file name.
            final File apk = new File(SDCardUtils.getCacheDirectory(Environment.DIRECTORY_DOWNLOADS), "weidoor_product.apk");
            // The download counts as finished once an ACTION_VIEW intent, the install request, has
            // been started; a null intent keeps the wait going.
            waitFor("the download", () -> {
                Intent install = shadowOf(home).getNextStartedActivity();
                return install != null && Intent.ACTION_VIEW.equals(install.getAction());
            });
            // The saved file must match the served package byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/portal/data/upload/app/zwfw-5.3.0.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
        } finally {
            version.put("newversion", "5.3.0");
        }
    }
}
