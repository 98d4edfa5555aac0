// Stand-in for the fenghj utilslibrary (not served by any registry): reads and writes the app's
// one preferences file, "config_info" (the file the project's own code also opens by name).
package com.fenghj.android.utilslibrary;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final String FILE_NAME = "config_info";

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** The platform caches the file, so each call is cheap and always sees the current values. */
    public static SPUtils init() {
        return new SPUtils(UtilsInit.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    /** Stores the value under its own type; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value read as the type of the default, or the default when the key is
     * absent. With a null default the stored value is returned as it is (null when absent).
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue == null) {
            return sp.getAll().get(key);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue.toString());
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
