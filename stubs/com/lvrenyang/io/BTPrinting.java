// Stand-in for the unserved receipt-printer SDK: the Bluetooth port, with the printer itself
// played in memory, as there is no printer here. Open "connects" to any well-formed Bluetooth
// address, every byte written over the connection is kept (getLastPrintedBytes), and the two
// requests a receipt printer answers are answered as a ready printer would: DLE EOT n (status)
// and GS ( H fn 48 (process id once the data before it is printed).
package com.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

public class BTPrinting extends IO {

    /** Bytes written over the most recent connection, kept after it closes. */
    private static final ByteArrayOutputStream sPrinted = new ByteArrayOutputStream();

    private final ArrayDeque<Byte> replies = new ArrayDeque<>();
    private IOCallBack callBack;
    private boolean opened;

    public void SetCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean Open(String address, Context context) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            if (callBack != null) {
                callBack.OnOpenFailed();
            }
            return false;
        }
        synchronized (this) {
            opened = true;
            replies.clear();
        }
        synchronized (sPrinted) {
            sPrinted.reset();
        }
        if (callBack != null) {
            callBack.OnOpen();
        }
        return true;
    }

    public void Close() {
        synchronized (this) {
            if (!opened) {
                return;
            }
            opened = false;
            notifyAll();
        }
        if (callBack != null) {
            callBack.OnClose();
        }
    }

    @Override
    public synchronized boolean IsOpened() {
        return opened;
    }

    @Override
    public int Write(byte[] buffer, int offset, int count) {
        synchronized (this) {
            if (!opened) {
                return -1;
            }
            answer(buffer, offset, count);
            notifyAll();
        }
        synchronized (sPrinted) {
            sPrinted.write(buffer, offset, count);
        }
        return count;
    }

    @Override
    public synchronized int Read(byte[] buffer, int offset, int count, int timeout) {
        long end = System.currentTimeMillis() + timeout;
        int read = 0;
        while (read < count) {
            Byte b = replies.poll();
            if (b != null) {
                buffer[offset + read++] = b;
                continue;
            }
            long left = end - System.currentTimeMillis();
            if (!opened || left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return read;
    }

    /** A copy of every byte written since the last Open. */
    public static byte[] getLastPrintedBytes() {
        synchronized (sPrinted) {
            return sPrinted.toByteArray();
        }
    }

    /** The printer's side: queue the replies that the written data asks for. */
    private void answer(byte[] data, int offset, int count) {
        int end = offset + count;
        for (int i = offset; i < end; i++) {
            if (data[i] == 0x10 && i + 2 < end && data[i + 1] == 0x04 && data[i + 2] >= 1 && data[i + 2] <= 4) {
                // DLE EOT n: fixed bits 1 and 4 set, every error and warning bit clear
                replies.add((byte) 0x12);
                i += 2;
            } else if (data[i] == 0x1D && i + 10 < end && data[i + 1] == 0x28 && data[i + 2] == 0x48
                    && data[i + 3] == 6 && data[i + 4] == 0 && data[i + 5] == 48 && data[i + 6] == 48) {
                // GS ( H fn=48 m=48 d1..d4: reply 37H 22H d1..d4 NUL
                replies.add((byte) 0x37);
                replies.add((byte) 0x22);
                for (int k = 7; k <= 10; k++) {
                    replies.add(data[i + k]);
                }
                replies.add((byte) 0);
                i += 10;
            }
        }
    }
}
