// Stand-in for the fenghj utilslibrary (not served by any registry): keeps the Application that
// the other utilities of this package take their Context from.
package com.fenghj.android.utilslibrary;

import android.app.Application;
import android.content.Context;

public final class UtilsInit {

    private static Application sApplication;

    private UtilsInit() {
    }

    /** Called once from Application.onCreate, before any other utility of this package is used. */
    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
