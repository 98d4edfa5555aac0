/*
 * Stores and reads values in the private "share_data" preferences file, choosing the typed
 * SharedPreferences call from the runtime class of the value or default.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取：按默认值或存入值的类型读写
 */
public class PrefsUtil {

    /** 保存数据的文件名 */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按value的类型（String、Integer、Boolean、Float、Long）存，其他类型存toString()
     */
    public static void put(Context context, String key, Object value) {
        // Writes go through apply(): the in-memory value changes now and the disk write happens in
        // the background.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types outside the five are stored as text: put(key, 1.5d) saves "1.5", and a later
            // get with a Double default returns that String, not a Double.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 读数据，按defaultValue的类型读，没有时返回defaultValue
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPrefs(context);
        // The default's type decides the getter; if the stored value has another type,
        // SharedPreferences throws ClassCastException, for example reading an int with a String
        // default.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reads the key as a String with null fallback.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** 删除一个键 */
    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
