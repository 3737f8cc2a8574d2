// Stand-in for the unserved Tencent COS SDK: the stages of an upload.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
