package com.bririvan.fcassistant.util.aes;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes as the raw key; the cipher text travels as
 * Base64 text encoded with the given android.util.Base64 flags.
 */
public class BackAES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return the Base64 text of the cipher text, as bytes
     */
    public static byte[] encrypt(String content, String key, int base64Flags) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encode(encrypted, base64Flags);
    }

    public static String decrypt(String content, String key, int base64Flags) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] decrypted = cipher.doFinal(Base64.decode(content, base64Flags));
        return new String(decrypted, "UTF-8");
    }
}
