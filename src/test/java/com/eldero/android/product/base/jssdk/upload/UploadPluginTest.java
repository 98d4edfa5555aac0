/*
 * Submits a form with a video and a recording through UploadPlugin.onSubmit and checks the answer
 * that comes back. Small zero-filled files are written to the app's files directory first. Their
 * paths are passed after the address and the fields JSON. The answer arrives asynchronously and
 * lists the form fields and the received files with their names and sizes.
 */
package com.eldero.android.product.base.jssdk.upload;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The page submits a form with a recording and a video: the stand-in saves it and answers it back. */
@RunWith(RobolectricTestRunner.class)
public class UploadPluginTest extends PortalTest {

    /**
     * Writes size bytes, all zero, to a new file under the app's files directory and returns it;
     * only the file's length is checked later.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    @Test
    public void formAndFilesAreSubmitted() throws Exception {
        final JsPage page = JsPage.open("http://www.govservice.example/jssdk/report.html", "随手拍");
        File video = file("clip.mp4", 3000);
        File voice = file("voice1.amr", 1200);
        // The address has no scheme, and the last argument is the string "null", not a JSON null.
        final String id = page.exec("UploadPlugin", "onSubmit", new JSONArray()
                .put("app.service.example/sjscjk/interfaces/jssdkupload.do")
                .put("{\"title\":\"路灯不亮\",\"phone\":\"13800000001\"}")
                .put(video.getAbsolutePath()).put(voice.getAbsolutePath()).put("null"));
        waitFor("the submit answer", () -> page.result(id) != null);

        // The answer text is a JSON object with a result flag, the submitted fields and the list
        // of files.
        JSONObject saved = new JSONObject(page.result(id).text());
        assertEquals("true", saved.getString("result"));
        assertEquals("路灯不亮", saved.getJSONObject("fields").getString("title"));
        assertEquals("13800000001", saved.getJSONObject("fields").getString("phone"));
        JSONArray files = saved.getJSONArray("files");
        assertEquals(2, files.length());
        // The recording is expected first in the files list, with its 1200-byte size, even though
        // the video path comes first in the arguments.
        assertEquals("voice1.amr", files.getJSONObject(0).getString("name"));
        assertEquals(1200, files.getJSONObject(0).getInt("size"));
        assertEquals("clip.mp4", files.getJSONObject(1).getString("name"));
    }
}
