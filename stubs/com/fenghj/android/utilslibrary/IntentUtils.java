// Stand-in for the fenghj utilslibrary (not served by any registry): builds the camera Intent
// that saves the photo to a given file.
package com.fenghj.android.utilslibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * ACTION_IMAGE_CAPTURE writing to outFile. From API 24 a file:// Uri may not leave the app, so
     * the file is handed through the FileProvider the app's manifest declares, when it has one.
     */
    public static Intent getCameraIntent(File outFile) {
        Context context = UtilsInit.getContext();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        String authority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? fileProviderAuthority(context) : null;
        if (authority != null) {
            uri = FileProvider.getUriForFile(context, authority, outFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(outFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    private static String fileProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority.split(";")[0];
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // own package: always found
        }
        return null;
    }
}
