/*
 * Runs the launch path end to end: builds SplashActivity, waits until it finishes, takes the
 * activity it started as the home, and waits for the four channel tabs. It then prints the home's
 * texts and renders its window into a PNG file. NATIVE graphics mode makes drawing produce real
 * pixels, which save depends on.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the launcher runs the splash, opens the home, and the home shows the
 * channels the portal serves. Prints the home's texts and saves target/home.png (README's start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends PortalTest {

    @Test
    public void launcherOpensHomeWithPortalChannels() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself after starting the next activity, so polling isFinishing
        // avoids a fixed delay.
        waitFor("splash to open the home", () -> splash.isFinishing());
        final HomeSlideActivity home = startNext(splash);
        // Checking the exact class confirms the splash's next activity is the home and not some
        // other screen.
        assertEquals(HomeSlideActivity.class, home.getClass());
        final View root = home.getWindow().getDecorView();
        waitFor("channel tabs", () -> texts(root).containsAll(java.util.Arrays.asList("首页", "资讯", "服务", "我的")));
        List<String> texts = texts(root);
        System.out.println("Home screen texts: " + texts);
        save(home, new File("target/home.png"));
    }

    /**
     * The decor is measured and laid out at 1080×1920 before drawing, because an unlaid view has
     * zero size and would draw nothing; the bitmap matches that size. FileOutputStream throws if
     * the target directory does not exist, and PNG ignores the quality value of 100.
     */
    static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A non-empty file only shows that encoding and writing succeeded, not what the picture
        // contains.
        assertTrue(file.length() > 0);
    }
}
