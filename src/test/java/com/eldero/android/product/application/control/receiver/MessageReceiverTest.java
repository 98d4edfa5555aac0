/*
 * Exercises push handling end to end: a user logs in through UserBlf, and the settings screen's
 * push switch is turned on and off. Between the switches, MessageReceiver is fed a simulated
 * notification tap. The push state is read from the "config_info" preferences, which the switch is
 * expected to update once registration finishes, so the test waits on that flag, not on the click.
 * The login must finish before the settings screen is built.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.activity.SettingActivity;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the settings' push switch registers and unregisters with the push service; a tap on a push
 * notification opens its article while push is on, and nothing while it is off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest extends PortalTest {

    /**
     * A missing key reads as false, which matches push being off until it is registered.
     */
    private static boolean pushOn(Context context) {
        return context.getSharedPreferences("config_info", Context.MODE_PRIVATE)
                .getBoolean("issetting_pushopen", false);
    }

    private static void tapNotification(Application app) throws Exception {
        // The payload carries only an article id.
        new MessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult(0, "{\"id\":\"10002\"}"));
        // Gives work started off the main thread time to post back, then drains the main looper so
        // that any Activity start is recorded before the assertion.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationOpensItsArticleOnlyWhilePushIsOn() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final UserBlf users = new UserBlf(app, new Handler(Looper.getMainLooper()));
        users.requestLoginPerson("zhangsan", "Zs@2026pass");
        waitFor("the login (the settings page is for a signed-in user)", () -> users.getUser() != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View pushSwitch = settings.findViewById(R.id.push_chooseimg);

        tapNotification(app);
        assertNull("push is off at first", shadowOf(app).getNextStartedActivity());

        pushSwitch.performClick();
        waitFor("push to be registered", () -> pushOn(app));
        // This tap skips the fixed sleep; the wait below polls until the article screen starts.
        new MessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult(0, "{\"id\":\"10002\"}"));
        final Intent[] opened = new Intent[1];
        waitFor("the article to open", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ArticleActivity.class.getName(), opened[0].getComponent().getClassName());
        // The start comes from the application Context, so the Intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Thread.sleep(600);
        pushSwitch.performClick();
        waitFor("push to be unregistered", () -> !pushOn(app));
        // With push off, the same tap must start nothing, even after the sleep and drain.
        tapNotification(app);
        assertNull("push is off again", shadowOf(app).getNextStartedActivity());
    }
}
