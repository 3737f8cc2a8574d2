/*
 * Wraps BackAES.encrypt and BackAES.decrypt with the class's fixed key and a mode argument of 0;
 * null input returns null, and any exception is printed and turned into a null result.
 */
package com.bririvan.fcassistant.util.aes;

public class AES {
    private static final String key = "REPLACE_WITH_KEY";

    public static String encrypt(String c) {

        if (c == null) {
            return null;
        }
        try {
            byte[] encryptResult = BackAES.encrypt(c, key, 0);
            // Strips whitespace characters and asterisks from the encrypted text.
            String replaceAll = new String(encryptResult).replaceAll("[\\s*\t\n\r]", "");
            return replaceAll;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String c) {

        if (c == null) {
            return null;
        }
        try {
            return BackAES.decrypt(c, key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
