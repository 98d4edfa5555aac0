// Stand-in for the fenghj utilslibrary (not served by any registry): shows short Toasts with the
// application Context, from any thread, one at a time.
package com.fenghj.android.utilslibrary;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(UtilsInit.getContext(), text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void showShort(int resId) {
        showShort(UtilsInit.getContext().getResources().getText(resId));
    }

    /** Hides the Toast on screen, if any. */
    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
