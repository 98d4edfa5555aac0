/*
 * Decodes Base64 text to a UTF-8 string. Base64.decode throws IllegalArgumentException on
 * malformed input, and this method does not catch it.
 */
package com.eldero.android.product.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64解码
 */
public class Base64Code {

    /**
     * 把Base64文本解码为UTF-8字符串，null返回空字符串
     */
    public static String decryptBASE64(String key) {
        if (key == null) {
            return "";
        }
        return new String(Base64.decode(key, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
