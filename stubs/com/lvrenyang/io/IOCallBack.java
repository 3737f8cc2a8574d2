// Stand-in for the unserved receipt-printer SDK: connection events of a printer port.
package com.lvrenyang.io;

public interface IOCallBack {
    void OnOpen();

    void OnOpenFailed();

    void OnClose();
}
