// Stand-in for ShareSDK (not served by any registry): the sign-in data a platform holds (user
// id, nick name, icon, token). No sign-in can succeed here, so only a test's own put fills it.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<String, String>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    public synchronized void removeAccount() {
        values.clear();
    }
}
