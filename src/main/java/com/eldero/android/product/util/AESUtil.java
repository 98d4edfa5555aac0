/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a 16-character key
 * and a fixed IV that both methods share, so Encrypt output only decodes through Decrypt with the
 * same key. Encrypt returns MIME-style Base64 text and Decrypt reverses that. Both return null
 * instead of a result when the key is null or is not 16 characters long.
 */
package com.eldero.android.product.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * AES加解密工具类
 * AESUtil.Encrypt(String sSrc, String sKey)  // 加密
 * AESUtil.Decrypt(String sSrc, String sKey)  // 解密
 */
@SuppressWarnings("restriction")
public class AESUtil {
	/**
	 * Sample run that decrypts a stored Base64 string with a sample key and prints the plaintext,
	 * or null when decryption fails.
	 */
	public static void main(String[] args) {
		String cKey = "1234567812345678";
		String enContent = "OkB6QMnHDQy6UZcX5iPIh6K/3otLg++33UVsRYpVfBOCy6ITyDXE/w/KRsN5X6pzq0Ceg4vN52sx8i6rpuwAi8x2hHgZKXGhycRhFQmuwFuwGP+mtnkG2EGoT5pQQubOq/i7H4+syU+gWh2rl7a4mGW11zqp7RzSADMAatKergHTPecKykdLpbHvcSmxB99M/2a5BD/cAke46Xy6e3xcXPtc01FEzXXH87UHODwCaDAY9s3OhkO5DkiyIdJ/stC6jVZLZYbygSiphDHE2/VJqlR1JSIKIU0X3DlbGFyL36zSIQEPTWSDBnUMEoOfUPA6oc128AMqEcfdBesDvycqVAestEUnImMY+sntAdIBOVtDwivJ7T437yTdyQsk/2X3g7Nn2MriGv5sTmzHoPtKZs7sRDnNSYcD4qOy1FoIXEZGMeAW8U5K56Hh5Dw8UMrJlvGORxvKHfUOsTbJvgsVu672j2PDJsdu83Jiejd1GjawRkHir0ZIOi4sQHkwM7rymxfXN9y4CCQlxh+RhyHie4bOdt7ETj9DRcWOIq7C0wfguwBXqweGe+6GgDXzkepWfJmJ5XjL0CoqdYaKUlKSKCi8W9zg/dwy4PLIkEvOkRR819hvTbn67ENdk9cmbPXTE2ecYvY957B3r5xRgw2FqU0RNAFq4BgsC9JZYL5wE+cr3+zdCu4aA9Ze158rCP3RwMLo9Z3E7GA0keO4kV/ZvqF3jShfvNaLXocjLGbpQeaDD7ydvlBHHAYVPc1ZhQAQTSxxuiswb9oT4hUJeENZcrtzoTvOkb2TBcxUau+IsmEO3Vu8lXuqTFf3zIOTu27J4nm8DHVdJNDznpWfalAck+dOOJmybHIBi1AF4jv3xVk1mPUelUXkQmd1Q0FRdL23NhcLTdFb0u3xwskKr5GYhFO6W2qSvuf39vyNLYAVHqzltbd3hkrEYwddx/rXpyPB87Q1+tQjn7JUznWqzSVJL9yd77rUw0V28iUyGLAQLXaw0Odg9iLYUG05FiqDfhzFWsaXOQvO2YJLdKXXbtYqETyAiuS3SoBCC4oi2OjVmfchdAZJCHJxMM3pBXtmpc/Am/0UfdyWxIr/bY/iK6y+MtMqNDMwyL24bPZrSYV9ZDACoPAIGwyp1oPGCQm9lVtO";
		try {
			System.out.println("解密后："+Decrypt(enContent, cKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * AES加密
	 */
	public static String Encrypt(String sSrc, String sKey) throws Exception {
		if (sKey == null) {
			System.out.print("Key为空null");
			return null;
		}
		// 判断Key是否为16位
		if (sKey.length() != 16) {
			System.out.print("Key长度不是16位");
			return null;
		}
		// The length check counts characters, and the key is the default-charset encoding of those
		// characters. So 16 characters give a 128-bit AES key only when each character encodes to
		// one byte.
		byte[] raw = sKey.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
		// 使用CBC模式,PKCS5Padding模式
		IvParameterSpec iv = new IvParameterSpec("zjzwfuhanweb2015".getBytes());
		
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec,iv);
		
		byte[] encrypted = cipher.doFinal(sSrc.getBytes());

		// The encoder breaks output into 76-character lines joined by "\n". A 16-byte input pads
		// to 32 bytes and encodes to 44 characters, so no break appears until the ciphertext
		// exceeds 57 bytes.
		return Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(encrypted);
	}

	/**
	 * AES解密
	 */
	public static String Decrypt(String sSrc, String sKey) throws Exception {
		try {
			// 判断Key是否正确
			if (sKey == null) {
				System.out.print("Key为空null");
				return null;
			}
			// 判断Key是否为16位
			if (sKey.length() != 16) {
				System.out.print("Key长度不是16位");
				return null;
			}
			byte[] raw = sKey.getBytes("UTF-8");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//算法/模式/补码方式
			IvParameterSpec iv = new IvParameterSpec("zjzwfuhanweb2015".getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv);

			// The MIME decoder skips line breaks and other non-Base64 characters, so wrapped
			// output from Encrypt decodes as one block.
			byte[] encrypted1 = Base64.getMimeDecoder().decode(sSrc);
			try {
				// A wrong key or altered text usually fails the padding check here and yields
				// null. The outer catch also turns setup errors into null, so callers get null
				// rather than an exception.
				byte[] original = cipher.doFinal(encrypted1);
				
				String originalString = new String(original);
				return originalString;
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
		} catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		}
	}
}
