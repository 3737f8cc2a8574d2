// Stand-in for the unserved Tencent COS SDK: bytes sent so far of an upload.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
