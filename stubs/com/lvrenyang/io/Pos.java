// Stand-in for the unserved receipt-printer SDK: ESC/POS commands sent through a printer port.
package com.lvrenyang.io;

import java.nio.charset.Charset;

public class Pos {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;
    private static final byte DLE = 0x10;
    private static final byte EOT = 0x04;

    private IO io;

    public void Set(IO io) {
        this.io = io;
    }

    public IO GetIO() {
        return io;
    }

    private void send(byte... data) {
        io.Write(data, 0, data.length);
    }

    /**
     * Asks for the printer status (DLE EOT 1), trying again up to maxRetry times. True when the
     * printer answers in time with a well-formed status byte, which is then in status[0].
     */
    public boolean POS_QueryStatus(byte[] status, int timeout, int maxRetry) {
        for (int i = 0; i <= maxRetry; i++) {
            send(DLE, EOT, (byte) 1);
            if (io.Read(status, 0, 1, timeout) == 1 && (status[0] & 0x93) == 0x12) {
                return true;
            }
        }
        return false;
    }

    /** ESC @: back to the power-on settings. */
    public void POS_Reset() {
        send(ESC, (byte) '@');
    }

    /** LF: print the line and feed one line. */
    public void POS_FeedLine() {
        send((byte) 0x0A);
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void POS_S_Align(int align) {
        if (align >= 0 && align <= 2) {
            send(ESC, (byte) 'a', (byte) align);
        }
    }

    /**
     * Prints text from dot nOrgx of the line (ESC $), at (nWidthTimes + 1) x (nHeightTimes + 1)
     * size (GS !, 0..7 each), in font A (0) or B (1) (ESC M). nFontStyle: 0x08 bold (ESC E),
     * 0x80 underline (ESC - and FS -). nLan: 1 sends the text as UTF-8, any other value as GBK in
     * Chinese character mode (FS &).
     */
    public void POS_TextOut(String text, int nLan, int nOrgx, int nWidthTimes, int nHeightTimes, int nFontType, int nFontStyle) {
        send(ESC, (byte) '$', (byte) (nOrgx & 0xFF), (byte) ((nOrgx >> 8) & 0xFF));
        send(GS, (byte) '!', (byte) (((nWidthTimes & 0x07) << 4) | (nHeightTimes & 0x07)));
        send(ESC, (byte) 'M', (byte) (nFontType & 0x01));
        send(ESC, (byte) 'E', (byte) ((nFontStyle & 0x08) != 0 ? 1 : 0));
        byte underline = (byte) ((nFontStyle & 0x80) != 0 ? 1 : 0);
        send(ESC, (byte) '-', underline);
        send(FS, (byte) '-', underline);
        String charset;
        if (nLan == 1) {
            charset = "UTF-8";
        } else {
            charset = "GBK";
            send(FS, (byte) '&');
        }
        send(text.getBytes(Charset.forName(charset)));
    }

    /** ESC B n t: sound the buzzer n times for t units each. */
    public void POS_Beep(int nCount, int nMillis) {
        send(ESC, (byte) 'B', (byte) nCount, (byte) nMillis);
    }

    /**
     * Sends GS ( H (fn 48) with dwSendIndex as a four-digit process id and waits up to timeout ms
     * for the printer to return it, which it does once everything sent before is printed.
     */
    public boolean POS_TicketSucceed(int dwSendIndex, int timeout) {
        String id = String.format("%04d", Math.abs(dwSendIndex) % 10000);
        byte[] cmd = {GS, (byte) '(', (byte) 'H', 6, 0, 48, 48,
                (byte) id.charAt(0), (byte) id.charAt(1), (byte) id.charAt(2), (byte) id.charAt(3)};
        send(cmd);
        byte[] reply = new byte[7];
        if (io.Read(reply, 0, reply.length, timeout) != reply.length) {
            return false;
        }
        return reply[0] == 0x37 && reply[1] == 0x22 && reply[2] == cmd[7] && reply[3] == cmd[8]
                && reply[4] == cmd[9] && reply[5] == cmd[10] && reply[6] == 0;
    }
}
