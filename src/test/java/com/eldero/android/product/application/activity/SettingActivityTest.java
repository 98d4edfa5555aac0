/*
 * Checks that the switches of SettingActivity store their preferences through SPUtils and show the
 * matching toast. The activity is made visible and given window focus before tapping. Each tap
 * goes through PortalTest.tap, which clears the double-tap guards first.
 */
package com.eldero.android.product.application.activity;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The function-settings page (opened by its intent: no screen of the app opens it): font, data saver, push. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends PortalTest {

    @Test
    public void fontSaverAndPushSwitches() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().windowFocusChanged(true).get();
        tap(settings.findViewById(R.id.xiao));
        // The default 1 is what a missing key reads as, so only a stored 2 passes.
        assertEquals(2, SPUtils.init().getInt("font_pos", 1));

        tap(settings.findViewById(R.id.saveflow_chooseimg));
        assertTrue(SPUtils.init().getBoolean("issetting_saveflowopen", false));
        assertEquals(settings.getString(R.string.setting_nopictures_open), ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.push_chooseimg));
        // Runs the main-thread work left by the tap before the preference and the toast are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", false));
        assertEquals(settings.getString(R.string.setting_pushinfo_open), ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.push_chooseimg));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second tap turns push off. The default true makes a missing key fail this check.
        assertFalse(SPUtils.init().getBoolean("issetting_pushopen", true));
        assertEquals(settings.getString(R.string.setting_pushinfo_close), ShadowToast.getTextOfLatestToast());
    }
}
