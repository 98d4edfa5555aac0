// Stand-in for the Alibaba face-liveness SDK's FaceImageUtil (not served by any registry): turns a
// whole camera frame (NV21) into an image file's bytes for upload.
package com.alibaba.security.biometrics.face.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.alibaba.security.biometrics.liveness.face.FaceFrame;

import java.io.ByteArrayOutputStream;

public class FaceImageUtil {

    public static byte[] getUploadImage(FaceFrame frame, Bitmap.CompressFormat format, int quality) {
        YuvImage yuv = new YuvImage(frame.getImageData(), ImageFormat.NV21, frame.getImageWidth(),
                frame.getImageHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, frame.getImageWidth(), frame.getImageHeight()), quality, out);
        byte[] jpeg = out.toByteArray();
        if (format == Bitmap.CompressFormat.JPEG) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        out.reset();
        bitmap.compress(format, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
