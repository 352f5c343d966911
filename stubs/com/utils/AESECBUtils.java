package com.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the camera vendor's SDK AES helper (not served by any registry). */
public class AESECBUtils {

    /** Decrypts Base64 text with AES/ECB under key; null when it does not decrypt. */
    public static String decryptToBase64(String data, String key, boolean urlSafe) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] raw = Base64.decode(data, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
