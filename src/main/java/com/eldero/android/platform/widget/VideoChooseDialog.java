/*
 * Offers a two-item chooser that starts either the system video recorder or a gallery picker for
 * videos. The result goes to the given plugin through Cordova, under a request code that tells the
 * two apart.
 */
package com.eldero.android.platform.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * 选视频：录制或从相册选一个。结果回到plugin的onActivityResult，Intent的data是视频的Uri：
 * 从相册选为 REQUEST_CHOOSE_VIDEO，录制为 REQUEST_RECORD_VIDEO。
 */
public class VideoChooseDialog {

    public static final int REQUEST_CHOOSE_VIDEO = 2001;
    public static final int REQUEST_RECORD_VIDEO = 2002;

    private final Activity activity;
    private final CordovaPlugin plugin;
    private final CordovaInterface cordova;

    public VideoChooseDialog(Activity activity, CordovaPlugin plugin, CordovaInterface cordova) {
        this.activity = activity;
        this.plugin = plugin;
        this.cordova = cordova;
    }

    public void show() {
        // Cancel only dismisses the dialog. No activity starts and no request code comes back.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"录制视频", "从相册选择视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The capture intent names no output location, so where the clip is stored
                        // is left to the recording app.
                        if (which == 0) {
                            cordova.startActivityForResult(plugin, new Intent(MediaStore.ACTION_VIDEO_CAPTURE),
                                    REQUEST_RECORD_VIDEO);
                        } else {
                            // ACTION_PICK on the external video collection lets the user choose
                            // one item from the media store.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            cordova.startActivityForResult(plugin, intent, REQUEST_CHOOSE_VIDEO);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
