package com.eldero.android.product;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava reads the Android version through the system class loader, where the test JVM holds the
 * plain android-all classes, whose Build can't be initialized there: the sandbox's version is given.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        // Build here is read inside the sandbox, so this returns the SDK level the test is
        // configured for.
        return Build.VERSION.SDK_INT;
    }
}
