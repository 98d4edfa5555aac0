package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.eldero.android.product.util.ScreenOperationUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortRelay;
import portal.PortalServer;

import com.eldero.android.product.application.MyApplication;

import org.xutils.x;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that run the app against the portal stand-in (stubs/portal). */
public abstract class PortalTest {

    protected static PortalServer portal;
    private static PortRelay relay;

    /**
     * HttpURLConnection reaches the stand-in as a proxy; clients that ignore the proxy (Apache
     * HttpClient) resolve the app's hosts to this machine (stubs/portal/hosts) and reach it on port 80;
     * https reaches it on port 443, with the key of the JVM's trust store (see pom.xml).
     */
    @BeforeClass
    public static void startPortal() throws Exception {
        portal = PortalServer.start(0, new File("stubs/portal/data"));
        portal.routeThisJvm();
        // The relay forwards port 80 to whatever port the server reports after starting on port 0.
        relay = PortRelay.start(80, portal.port());
        portal.serveTls(443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword"));
    }

    @AfterClass
    public static void stopPortal() {
        // The relay is stopped before the server it forwards to.
        relay.stop();
        portal.stop();
    }

    /**
     * The program's double-tap guards (xUtils' @Event, ScreenOperationUtil, DoubleClickUtils) keep
     * the time of the last tap in static fields: this makes the next tap a user's first.
     */
    @Before
    public void firstTap() throws Exception {
        forgetTaps();
    }

    protected static void forgetTaps() throws Exception {
        setStatic(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        setStatic(ScreenOperationUtil.class, "lastClickTime", 0L);
        // Each guard is reset through its own field name and its own reset value.
        setStatic(DoubleClickUtils.class, "sLastClickTime", -1L);
    }

    private static void setStatic(Class<?> cls, String name, long value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because these fields are static.
        field.setLong(null, value);
    }

    /** Taps the view as a user does, a while after any earlier tap. */
    protected static void tap(View view) throws Exception {
        // The guards are reset on each tap, not only once by @Before, so several taps in one test
        // all count.
        forgetTaps();
        view.performClick();
    }

    /** Taps the row of the list as a user does, a while after any earlier tap. */
    protected static void tapItem(AdapterView<?> list, int position) throws Exception {
        forgetTaps();
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
    }

    /**
     * The pause a user makes between two taps: the program's double-tap guards read the clock the
     * looper advances (DoubleClickUtils) or the wall clock (ScreenOperationUtil, 500 ms; xUtils'
     * injected clicks, 300 ms).
     */
    protected static void pause() throws InterruptedException {
        // Both clocks are advanced because the guards read different ones. 600 ms exceeds both the
        // 500 ms and the 300 ms windows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(600);
    }

    /** Taps the row or cell of an AdapterView that shows the text, as a user taps it. */
    protected static void tapRow(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs to the row that is a direct child of the AdapterView. The text must sit inside
        // one, or the climb fails at the root.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** The shown TextView whose text, trimmed, is the given one, or null. */
    protected static View find(View view, String text) {
        // Hidden or gone subtrees are skipped, so they never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Returns the first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** xUtils keeps opened databases in a static map: close them so no test sees another's rows. */
    @After
    public void closeDatabases() throws Exception {
        x.getDb(MyApplication.daoConfig).close();
    }

    /** Runs the main looper until the condition holds (the app's requests run on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls for up to 30 s, every 20 ms. A null or false result counts as not yet.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the next activity the given one asked for, and returns it resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // fail throws, so next is non-null from here on.
            fail("no activity was started from " + from.getClass().getSimpleName());
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next);
        // setup drives the activity through create, start and resume.
        return controller.setup().get();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
