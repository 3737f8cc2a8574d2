// Stand-in for the unserved receipt-printer SDK: a printer port.
package com.lvrenyang.io;

public abstract class IO {

    public abstract boolean IsOpened();

    /** Sends count bytes of buffer from offset; returns the count sent, or -1 on a closed port. */
    public abstract int Write(byte[] buffer, int offset, int count);

    /**
     * Waits up to timeout ms for count bytes from the printer; returns how many were read into
     * buffer at offset.
     */
    public abstract int Read(byte[] buffer, int offset, int count, int timeout);
}
