/*
 * Walks a logged-out user from the settings screen through three places in one test. The share
 * page's first row raises a system chooser wrapping a send intent, and its fifth row opens the QR
 * code screen. The about page's check button queries the portal's version endpoint and toasts that
 * the app is up to date. The help guide's five-page pager closes its activity once the last page
 * settles. SettingActivityTest supplies openSettings and tap, while startNext, waitFor and portal
 * come from the PortalTest superclass.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the settings: share the app, its QR code, about (with the version check), the help guide. */
@RunWith(RobolectricTestRunner.class)
public class ShareAboutHelpTest extends PortalTest {

    @Before
    public void loggedOut() {
        // Deleting the stored user starts the run without a signed-in user, whatever an earlier
        // test left in storage.
        new UserBlf().deleteUser();
    }

    @Test
    public void shareQrAboutAndHelp() throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings();

        SettingActivityTest.tap(settings, R.id.rl_tuijian);
        TuijianActivity share = startNext(settings);
        share.findViewById(R.id.relativeLayout_01).performClick();
        // The click starts a chooser rather than the share target itself, so the real send intent
        // is read from the chooser's EXTRA_INTENT below.
        Intent sheet = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("宁波政务客户端"));
        share.findViewById(R.id.relativeLayout_05).performClick();
        ShareErweima qr = startNext(share);
        // A non-null drawable only shows that some image was set on the QR view, not what it
        // encodes.
        assertTrue(((ImageView) qr.findViewById(R.id.share_erweima_img)).getDrawable() != null);

        SettingActivityTest.tap(settings, R.id.version_r1);
        AboutUs about = startNext(settings);
        about.findViewById(R.id.aboutus_activity_check).performClick();
        final String newest = "当前已是最新版本";
        // The toast appears only after the version request returns, so the test polls for it
        // instead of asserting right after the click.
        waitFor("the version check", () -> newest.equals(ShadowToast.getTextOfLatestToast()));
        // Checking the recorded request paths shows the toast followed a real version request
        // rather than a local answer.
        assertTrue(portal.requests().stream().anyMatch(r -> r.contains("/interfaces/version.do")));

        SettingActivityTest.tap(settings, R.id.xx_r1);
        final HelpGuidActivity help = startNext(settings);
        final ViewPager pages = help.findViewById(R.id.guidePages);
        assertEquals(5, pages.getAdapter().getCount());
        // open throws if the asset is absent, so this fails the test when the picture isn't
        // packaged; the stream is closed at once because only its presence matters.
        help.getAssets().open("feature_guide_4.png").close(); // the guide's pictures ship in the assets
        // Index 4 is the last of the five pages; false skips the scroll animation so the page is
        // current immediately.
        pages.setCurrentItem(4, false);
        help.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE); // a swipe on the last page that doesn't move it
        assertTrue(help.isFinishing());
    }
}
