/*
 * Cordova plugin that records voice through a dialog and plays or stops audio on the shared
 * AudioPlayer's MediaPlayer. startVoice answers the callback with the audio URL the dialog hands
 * back. playVoice resets and prepares the player asynchronously, then starts it and answers with
 * the formatted duration once prepared. The latest execute callback is kept in a field, and
 * execute returns true for any action, even one it does not match.
 */
package com.eldero.android.product.base.jssdk.voice;

import android.media.MediaPlayer;

import com.eldero.android.platform.thirdgit.audio.VoiceInputDialog;
import com.eldero.android.platform.thirdgit.audio.DurationFormatter;
import com.eldero.android.platform.thirdgit.audio.AudioPlayer;

import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class VoicePlugin extends CordovaPlugin {

	public CallbackContext callbackContext;
	public AudioPlayer player = AudioPlayer.getInstance();
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		if ("startVoice".endsWith(action)) {
			startVoice();
		} else if ("playVoice".endsWith(action)) {
			playVoice(args.getString(0));
		} else if ("stopPlayVoice".endsWith(action)) {
			stopVoice();
		}
		return true;
	}
	
	private void startVoice() {
		new VoiceInputDialog(cordova.getActivity(),  new VoiceInputDialog.VoiceInputCallback() {
			@Override
			public void getAudioUrl(String audioUrl) {
				callbackContext.success(audioUrl);
			}
		}).show();
	}

	private void playVoice(String path) {
		// A null or empty path answers success with null and plays nothing.
		if (path == null || "".equals(path)) {
			callbackContext.success((String) null);
			return;
		}
		try {
			// Reusing the shared player needs it in idle state; it is reset here, as stopVoice and
			// completion also do.
			player.mediaPlayer.reset();
			player.mediaPlayer.setDataSource(path);
			player.mediaPlayer.prepareAsync();
			
			player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					player.mediaPlayer.start();
					// getDuration gives milliseconds, which DurationFormatter turns into the
					// reported text.
					String length = DurationFormatter.format(player.mediaPlayer.getDuration());
					callbackContext.success(length);
				}
			});
			
			player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					player.mediaPlayer.reset();
				}
			});
		} catch (IOException e) {
			// An IOException from setDataSource is only logged, so the callback gets no answer.
			e.printStackTrace();
		}
		
	}

	private void stopVoice() {
		// Resetting halts playback and returns the player to idle; no callback answer is sent.
		player.mediaPlayer.reset();
		
	}
	
}
