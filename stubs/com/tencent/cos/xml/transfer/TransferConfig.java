// Stand-in for the unserved Tencent COS SDK: upload settings (the stand-in always sends a file
// in one piece).
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
