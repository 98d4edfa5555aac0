/*
 * Records a voice note through a dialog, plays it back and stops it. startVoice shows an alert
 * whose positive button first starts recording and then, relabelled, finishes it and closes the
 * dialog. The call's answer is the recording's .amr path. Before playVoice, the test registers
 * that path with ShadowMediaPlayer so playback has a known duration. The play answer is that
 * duration as minutes and seconds.
 */
package com.eldero.android.product.base.jssdk.voice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.eldero.android.platform.thirdgit.audio.AudioPlayer;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.base.jssdk.JsPage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page records a voice note, plays it (getting its length) and stops it. */
@RunWith(RobolectricTestRunner.class)
public class VoicePluginTest extends PortalTest {

    @Test
    public void recordPlayAndStop() throws Exception {
        final JsPage page = JsPage.open("http://www.govservice.example/jssdk/report.html", "随手拍");
        String rec = page.exec("VoicePlugin", "startVoice", new JSONArray());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The same positive button is pressed twice: the first press starts recording and changes
        // its label.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 开始录音
        assertEquals("完成", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 完成
        String path = page.result(rec).text();
        assertTrue(path.endsWith(".amr"));
        assertFalse(dialog.isShowing());

        // 65000 ms is 65 seconds, which is 1 minute 5 seconds, so playVoice is expected to answer
        // 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        final String play = page.exec("VoicePlugin", "playVoice", new JSONArray().put(path));
        // Playback starts asynchronously, so the test waits for the play answer first.
        waitFor("playback", () -> page.result(play) != null);
        assertEquals("01:05", page.result(play).text());
        // The player checked here is the shared AudioPlayer instance's mediaPlayer field.
        MediaPlayer player = AudioPlayer.getInstance().mediaPlayer;
        assertTrue(player.isPlaying());
        page.exec("VoicePlugin", "stopPlayVoice", new JSONArray());
        // After stopPlayVoice the player is expected back in the IDLE state.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
    }
}
