/*
 * Offers a three-item chooser: the camera and image-gallery paths of ImagePickDialog plus a video
 * pick, all started through Cordova so results reach the given plugin. Its codes 1003 to 1005 and
 * its own static photoFile keep its results apart from ImagePickDialog's 1001, 1002 and
 * cameraFile. Both dialogs can therefore serve the same plugin.
 */
package com.eldero.android.platform.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.eldero.android.platform.utils.BitmapLoader;
import com.eldero.android.product.application.nbzw.wode.activity.MYMultilmageselectactivity;
import com.fenghj.android.utilslibrary.IntentUtils;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

import java.io.File;

/**
 * 选图片或视频：拍照、从相册选图片（最多9张）、选一个视频。结果回到plugin的onActivityResult：
 * 相册为 GALLERY_REQUEST（"select_result" 是图片路径列表），拍照为 CAMERA_REQUEST（照片在 photoFile），
 * 视频为 VIDEO_REQUEST（Intent的data是视频的Uri）。
 */
public class VideoPickDialog {

    public static final int GALLERY_REQUEST = 1003;
    public static final int CAMERA_REQUEST = 1004;
    public static final int VIDEO_REQUEST = 1005;

    /** 从相册最多选几张 */
    private static final int MAX_PICK = 9;

    /** 最近一次拍照的照片文件 */
    public static File photoFile;

    private final Activity activity;
    private final CordovaPlugin plugin;
    private final CordovaInterface cordova;

    public VideoPickDialog(Activity activity, CordovaPlugin plugin, CordovaInterface cordova) {
        this.activity = activity;
        this.plugin = plugin;
        this.cordova = cordova;
    }

    public void show() {
        // Cancel only dismisses the dialog, so no request code is delivered.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择图片", "选择视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes follow the array order: 0 is the camera, 1 is images, and the
                        // final else covers 2, the video pick.
                        if (which == 0) {
                            // Set before launch so the CAMERA_REQUEST handler can find the photo.
                            // A later camera pick from any instance overwrites it.
                            photoFile = new File(BitmapLoader.getSaveDir(), System.currentTimeMillis() + ".jpg");
                            cordova.startActivityForResult(plugin, IntentUtils.getCameraIntent(photoFile), CAMERA_REQUEST);
                        } else if (which == 1) {
                            Intent intent = new Intent(activity, MYMultilmageselectactivity.class);
                            // Limits the multi-image picker to MAX_PICK, which is 9.
                            intent.putExtra("photo_size", MAX_PICK);
                            cordova.startActivityForResult(plugin, intent, GALLERY_REQUEST);
                        } else {
                            // Unlike the camera item, this returns a media-store item the user
                            // picks, so no file is prepared in advance.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            cordova.startActivityForResult(plugin, intent, VIDEO_REQUEST);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
