// Stand-in for the unserved Tencent COS SDK: told when an upload changes stage.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
