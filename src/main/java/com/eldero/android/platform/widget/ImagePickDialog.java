/*
 * Offers a two-item chooser that starts either the camera or a multi-image picker through Cordova,
 * so the result goes to the given plugin rather than to the activity. The camera path first makes
 * a target file named by timestamp and keeps it in the static cameraFile. The plugin reads that
 * file when CAMERA_REQUEST comes back.
 */
package com.eldero.android.platform.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.eldero.android.platform.utils.BitmapLoader;
import com.eldero.android.product.application.nbzw.wode.activity.MYMultilmageselectactivity;
import com.fenghj.android.utilslibrary.IntentUtils;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

import java.io.File;

/**
 * 选图片：拍照或从相册选（最多9张）。结果回到plugin的onActivityResult：
 * 相册为 GALLERY_REQUEST（Intent里 "select_result" 是图片路径列表），拍照为 CAMERA_REQUEST（照片在 cameraFile）。
 */
public class ImagePickDialog {

    /**
     * These codes differ from VideoPickDialog's 1003 to 1005 and VideoChooseDialog's 2001 and
     * 2002, so one plugin can tell all the results apart.
     */
    public static final int GALLERY_REQUEST = 1001;
    public static final int CAMERA_REQUEST = 1002;

    /** 从相册最多选几张 */
    private static final int MAX_PICK = 9;

    /** 最近一次拍照的照片文件 */
    public static File cameraFile;

    private final Activity activity;
    private final CordovaPlugin plugin;
    private final CordovaInterface cordova;

    public ImagePickDialog(Activity activity, CordovaPlugin plugin, CordovaInterface cordova) {
        this.activity = activity;
        this.plugin = plugin;
        this.cordova = cordova;
    }

    public void show() {
        // Cancel only dismisses the dialog. No activity starts, so the plugin gets no result.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the camera item; any other index opens the gallery picker.
                        if (which == 0) {
                            // The file is named by the current millisecond under BitmapLoader's
                            // save directory. Because the field is static, a later camera pick
                            // from any instance replaces it.
                            cameraFile = new File(BitmapLoader.getSaveDir(), System.currentTimeMillis() + ".jpg");
                            cordova.startActivityForResult(plugin, IntentUtils.getCameraIntent(cameraFile), CAMERA_REQUEST);
                        } else {
                            Intent intent = new Intent(activity, MYMultilmageselectactivity.class);
                            // The picker reads its limit from photo_size, here 9.
                            intent.putExtra("photo_size", MAX_PICK);
                            cordova.startActivityForResult(plugin, intent, GALLERY_REQUEST);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
