// Stand-in for the unserved receipt-printer SDK: ESC/POS commands for 58 mm printers, and the
// charset that StringUtils encodes text in.
package net.posprinter.utils;

public class DataForSendToPrinterPos58 {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;

    private static String charsetName = "gbk";

    public static void setCharsetName(String name) {
        charsetName = name;
    }

    static String getCharsetName() {
        return charsetName;
    }

    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{ESC, '@'};
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] selectAlignment(int n) {
        return new byte[]{ESC, 'a', (byte) n};
    }

    /** ESC E n: bold on when bit 0 of n is set. */
    public static byte[] selectOrCancelBoldModel(int n) {
        return new byte[]{ESC, 'E', (byte) n};
    }

    /** GS ! n: width multiplier - 1 in bits 4-6, height multiplier - 1 in bits 0-2. */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{GS, '!', (byte) n};
    }

    /** FS - n: underline of Chinese characters, 0 off, 1 one dot, 2 two dots. */
    public static byte[] selectOrCancelChineseCharUnderLineModel(int n) {
        return new byte[]{FS, '-', (byte) n};
    }

    /** ESC $ nL nH: print from dot nL + nH * 256 of the line. */
    public static byte[] setAbsolutePrintPosition(int nL, int nH) {
        return new byte[]{ESC, '$', (byte) nL, (byte) nH};
    }
}
