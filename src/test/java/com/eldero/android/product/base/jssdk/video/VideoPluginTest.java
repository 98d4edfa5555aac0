/*
 * Runs VideoPlugin's chooseVideo through a JsPage and answers its choice dialog and the activity
 * result by hand. Dialog item 1 asks for a pick with ACTION_PICK under REQUEST_CHOOSE_VIDEO, and
 * item 0 asks for a recording under REQUEST_RECORD_VIDEO. A real file written to the app's files
 * dir gives the returned Uri a path, and that path is what the page gets back. The second call
 * runs on the same page, so it checks that the first result does not carry over.
 */
package com.eldero.android.product.base.jssdk.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.platform.widget.VideoChooseDialog;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The page picks a video from the gallery and gets its file back; a recording without its address reports nothing. */
@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest extends PortalTest {

    @Test
    public void chosenVideoComesBack() throws Exception {
        JsPage page = JsPage.open("http://www.govservice.example/jssdk/report.html", "随手拍");
        // exec returns an id for this call, used later to read the page's result for it.
        String id = page.exec("VideoPlugin", "chooseVideo", new JSONArray());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult asked = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(VideoChooseDialog.REQUEST_CHOOSE_VIDEO, asked.requestCode);

        // The file gets 4096 bytes so it exists with content; its absolute path is the expected
        // result.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "street.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[4096]);
        out.close();
        // The result is delivered to the very intent the plugin started, with a file Uri as the
        // data.
        shadowOf(page.activity()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getAbsolutePath(), page.result(id).text());

        // a recording that comes back without its address reports nothing, not the earlier file
        String again = page.exec("VideoPlugin", "chooseVideo", new JSONArray());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult record = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(VideoChooseDialog.REQUEST_RECORD_VIDEO, record.requestCode);
        // RESULT_OK with an intent that has no data: the result for "again" must stay null.
        shadowOf(page.activity()).receiveResult(record.intent, Activity.RESULT_OK, new Intent());
        assertNull(page.result(again));
    }
}
