// Stand-in for the Alibaba face-liveness SDK's DESCoder (not served by any registry): DES
// encryption of the saved images. initKey turns a seed text into a DES key (Base64 of its 8
// bytes); encrypt uses DES/ECB/PKCS5Padding.
package com.alibaba.security.biometrics.face.auth.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {

    public static String initKey(String seed) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[DESKeySpec.DES_KEY_LEN];
        System.arraycopy(digest, 0, key, 0, key.length);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(Base64.decode(key, Base64.NO_WRAP));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }
}
