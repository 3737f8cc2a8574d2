// Stand-in for the app maker's server: its side of the field encryption that the app's
// util/aes/AES does (mobile numbers and new passwords sent, user_mobile and COS credentials
// returned). AES-128 in ECB mode with PKCS5 padding, the key is the UTF-8 bytes of the app's key,
// the cipher text travels as Base64 text; whitespace (line breaks) in it is ignored.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Aes {

    /** The key util/aes/AES gives. */
    static final String KEY = "REPLACE_WITH_KEY";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not something encrypt() made. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(text.replaceAll("\\s", ""));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
