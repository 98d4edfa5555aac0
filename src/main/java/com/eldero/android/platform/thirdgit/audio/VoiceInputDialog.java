/*
 * Shows a non-cancelable dialog whose positive button toggles between starting and finishing a
 * MediaRecorder capture into an AMR file under AppConfig.FILE_PATH. The recording flag decides
 * what the next tap does. startRecording and stopRecording share recorder, audioFile and
 * recording, and stopRecording always leaves recording false. The file path goes to the callback
 * only after the recorder has been stopped.
 */
package com.eldero.android.platform.thirdgit.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Button;

import com.eldero.android.platform.config.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 录音对话框：点“开始录音”开始，点“完成”结束，录好的文件路径交给回调；点“取消”放弃并删除文件。
 */
public class VoiceInputDialog {

    /** 录音完成回调 */
    public interface VoiceInputCallback {
        /** @param audioUrl 录音文件的路径 */
        void getAudioUrl(String audioUrl);
    }

    private final Activity activity;
    private final VoiceInputCallback callback;
    private MediaRecorder recorder;
    private File audioFile;
    private boolean recording = false;

    public VoiceInputDialog(Activity activity, VoiceInputCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // The positive button gets a null listener here and its real one after show, so tapping it
        // does not dismiss the dialog automatically; setCancelable(false) blocks the back key, so
        // leaving always runs one of the two button paths.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("语音输入")
                .setMessage("点击开始录音")
                .setPositiveButton("开始录音", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The negative button still dismisses automatically; this stops the
                        // recorder and removes whatever was written.
                        stopRecording();
                        if (audioFile != null) {
                            audioFile.delete();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // getButton returns the button only after show has created it.
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recording) {
                    if (startRecording()) {
                        dialog.setMessage("正在录音...");
                        positive.setText("完成");
                    } else {
                        // recording stays false, so the next tap tries again with a new file.
                        dialog.setMessage("录音失败");
                    }
                } else {
                    // Stopping first finalizes the file before its path is handed over.
                    stopRecording();
                    dialog.dismiss();
                    callback.getAudioUrl(audioFile.getAbsolutePath());
                }
            }
        });
    }

    private boolean startRecording() {
        File dir = new File(AppConfig.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp gives each attempt its own file name.
        audioFile = new File(dir, "voice" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // These calls follow the order MediaRecorder requires: source, format, encoder, output
            // file, prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The recorder is released and cleared, so stopRecording skips it.
            recorder.release();
            recorder = null;
            return false;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            // stop is only valid after start; it can throw when no valid audio was captured, which
            // is logged and ignored.
            if (recording) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }
}
