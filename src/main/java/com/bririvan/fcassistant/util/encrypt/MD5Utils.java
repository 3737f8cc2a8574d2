/*
 * Hashes a string with the JDK MD5 MessageDigest and turns the digest bytes into lowercase hex
 * through printHexBinary. If MD5 is unavailable, the stack trace is printed and an empty string is
 * returned.
 */
package com.bririvan.fcassistant.util.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * 16进制数字
     */
    private static final char[] hexCode = "0123456789abcdef".toCharArray();

    public static String md5(String target) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() without a charset encodes with the platform default, so the hash of
            // non-ASCII text depends on that setting.
            String md5 = printHexBinary(digest.digest(target.getBytes()));
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask undoes sign extension: byte -1 shifted right is still -1, and & 0xF gives
            // 15, so 0xFF prints as "ff", high nibble first.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

}
