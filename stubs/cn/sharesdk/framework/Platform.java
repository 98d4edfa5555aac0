// Stand-in for ShareSDK (not served by any registry): a social platform account. No sign-in
// service can be reached here, so authorize() reports an error to the listener (on the main
// thread, after the call returns, as the real asynchronous flow does) and the platform never
// becomes valid.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();

    private volatile PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** True while the platform holds a sign-in token. */
    public boolean isValid() {
        String token = db.getToken();
        return token != null && token.length() > 0;
    }

    public boolean isAuthValid() {
        return isValid();
    }

    /** Drops the stored sign-in. */
    public void removeAccount() {
        db.removeAccount();
    }

    /** Chooses client-app (SSO) or web sign-in; neither exists here, so the choice changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** Asks for sign-in; answered later with onError, since no sign-in service is available. */
    public void authorize() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, ACTION_AUTHORIZING,
                            new IllegalStateException("no sign-in service available for " + getName()));
                }
            }
        });
    }
}
