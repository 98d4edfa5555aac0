package com.eldero.android.product.base.splash;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash path: new splash images from the portal are saved in the other folder; none leaves all as it is. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends PortalTest {

    /**
     * Runs one splash to its end and returns the stored "index", which reads as 1 when it was
     * never set.
     */
    private int splashRun() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("splash to finish", () -> splash.isFinishing());
        return (Integer) SPUtils.init().get("index", 1);
    }

    @Test
    public void newImagesAreSavedThenNothingNewKeepsThem() throws Exception {
        // The new images are saved in folder "2/". SYSTEM_SPLASHPATH is joined without a
        // separator, so it must end with one.
        assertEquals(2, splashRun());
        String[] saved = new File(Constant.SYSTEM_SPLASHPATH + "2/").list();
        assertEquals(1, saved.length);
        assertTrue(new File(Constant.SYSTEM_SPLASHPATH + "2/" + saved[0]).length() > 0);

        // The portal's flag is now the stored one: nothing new, the folder stays in use.
        assertEquals(2, splashRun());
        // On the second run nothing is downloaded again, so the folder still holds the one file.
        assertEquals(1, new File(Constant.SYSTEM_SPLASHPATH + "2/").list().length);
    }
}
