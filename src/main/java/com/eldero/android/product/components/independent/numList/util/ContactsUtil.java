/*
 * Builds the sort key for a contact name. ASCII letters and digits are kept, and every other
 * character is replaced by its pinyin initial. To find the initial, the character is encoded in
 * GB2312 and its two-byte code is located among the ascending range starts in GB_BOUNDS.
 */
package com.eldero.android.product.components.independent.numList.util;

import java.io.UnsupportedEncodingException;

/**
 * 号码工具类
 */
public class ContactsUtil {

	/** GB2312一级汉字各拼音首字母开始的区位码（按拼音排序），与下面的字母一一对应 */
	private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297,
			47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218,
			52698, 52980, 53689, 54481, 55290};
	private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

	/**
	 * 排序字段：名称每个字的拼音首字母（大写），英文字母和数字原样（字母转大写），其余字符略去。
	 * 例如"市公安局110"得到"SGAJ110"。名称为空时返回"#"。
	 */
	public static String getSortKey(String name) {
		if (name == null || "".equals(name)) {
			return "#";
		}
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// ASCII characters other than letters and digits are dropped: "a-b 1" gives 'A', skips
			// '-', gives 'B', skips the space, keeps '1', and ends as "AB1".
			if (c < 128) {
				if (Character.isLetterOrDigit(c)) {
					key.append(Character.toUpperCase(c));
				}
			} else {
				char letter = firstLetter(c);
				if (letter != 0) {
					key.append(letter);
				}
			}
		}
		// A name in which no character yields anything, such as "---", still returns "#".
		return key.length() > 0 ? key.toString() : "#";
	}

	/**
	 * 一个汉字的拼音首字母；GB2312一级字库外的字返回0
	 */
	private static char firstLetter(char c) {
		byte[] bytes;
		try {
			// A character that cannot be encoded in GB2312 comes out as a single replacement byte
			// and is rejected by the length check below.
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		if (bytes.length < 2) {
			return 0;
		}
		// The high byte times 256 plus the low byte; & 0xff undoes Java's signed bytes so both
		// parts fall in 0 to 255.
		int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
		// Codes below the first bound or at or above the last bound fall outside the table, so 0
		// is returned.
		if (code < GB_BOUNDS[0] || code >= GB_BOUNDS[GB_BOUNDS.length - 1]) {
			return 0;
		}
		// Scanning downward returns the letter of the highest start not above the code: 45300 is
		// below 45761 but not below 45253, giving 'B'. GB_BOUNDS has one entry more than
		// GB_LETTERS, and its last entry serves only as the upper limit.
		for (int i = GB_LETTERS.length - 1; i >= 0; i--) {
			if (code >= GB_BOUNDS[i]) {
				return GB_LETTERS[i];
			}
		}
		return 0;
	}
}
