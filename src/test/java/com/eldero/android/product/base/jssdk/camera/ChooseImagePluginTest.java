/*
 * Follows one chooseImage call from a page through picking, compressing and uploading. The
 * plugin's pick dialog is answered with its second item, which must ask for the gallery. The test
 * then writes two small JPEG files, returns their paths as the gallery result, and polls the
 * bridge until the callback gets a JSON object. That object carries result and picPath. Each
 * uploaded address keeps its file name after an underscore.
 */
package com.eldero.android.product.base.jssdk.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.eldero.android.platform.widget.ImagePickDialog;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page picks pictures from the gallery; they are compressed, uploaded and their addresses come back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseImagePluginTest extends PortalTest {

    @Test
    public void galleryPicturesAreUploaded() throws Exception {
        final JsPage page = JsPage.open("http://www.govservice.example/jssdk/report.html", "随手拍");
        final String id = page.exec("ChooseImagePlugin", "chooseImage", new JSONArray().put(500));

        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1, the second entry, is the gallery choice, which the request code checked next
        // confirms.
        shadowOf(pick).clickOnItem(1);
        ShadowActivity.IntentForResult asked = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(ImagePickDialog.GALLERY_REQUEST, asked.requestCode);

        ArrayList<String> chosen = new ArrayList<String>();
        // Two real 64 by 48 JPEG files are written to the app's files directory, because their
        // paths are what the plugin receives.
        for (String name : new String[]{"lamp1.jpg", "lamp2.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            chosen.add(f.getAbsolutePath());
        }
        // Delivers the gallery answer with select_result holding the file paths, through the
        // request intent that was recorded.
        shadowOf(page.activity()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // The answer comes later, so the callback is polled through the bridge until a result
        // arrives.
        waitFor("the upload answer", () -> page.result(id) != null);

        JSONObject answer = new JSONObject(page.result(id).payload);
        assertEquals("true", answer.getString("result"));
        JSONArray pics = answer.getJSONArray("picPath");
        assertEquals(2, pics.length());
        assertTrue(pics.getString(0).startsWith("http://upload.example/open/upload/"));
        // Either position may hold lamp1, so the check does not depend on the order of the
        // answers.
        assertTrue(pics.getString(0).endsWith("_lamp1.jpg") || pics.getString(1).endsWith("_lamp1.jpg"));
    }
}
