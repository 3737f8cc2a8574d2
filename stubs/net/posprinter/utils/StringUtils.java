// Stand-in for the unserved receipt-printer SDK: text to printer bytes.
package net.posprinter.utils;

import java.nio.charset.Charset;

public class StringUtils {

    /** The text in the charset last given to DataForSendToPrinterPos58.setCharsetName. */
    public static byte[] strTobytes(String str) {
        return str.getBytes(Charset.forName(DataForSendToPrinterPos58.getCharsetName()));
    }
}
