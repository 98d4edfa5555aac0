/*
 * Null-tolerant string checks and conversions, plus detection of emoji-like code points.
 */
package com.eldero.android.product.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null或长度为0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null或只含空白字符 */
    public static boolean isSpace(String str) {
        if (str == null) {
            return true;
        }
        // An empty string has no non-whitespace character, so it returns true, as null does.
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** null转为空字符串，其余原样返回 */
    public static String changNullToString(String str) {
        return str == null ? "" : str;
    }

    /** 同 {@link #changNullToString(String)} */
    public static String nullToEmpty(String str) {
        return changNullToString(str);
    }

    /**
     * 是否含有表情符号（U+1F000-1FAFF的表情、U+2300-23FF、U+2600-27BF的符号，以及组合表情用的U+200D、U+FE0F）
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            // codePointAt joins a surrogate pair into one code point and charCount steps over both
            // chars. For "a" followed by U+1F600, i goes 0 then 1, where 0x1F600 falls in the
            // first range.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // All ranges are inclusive. U+200D and U+FE0F count on their own, so text whose only
        // special character is a zero-width joiner returns true.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }
}
