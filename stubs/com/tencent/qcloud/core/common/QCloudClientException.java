// Stand-in for the unserved Tencent Cloud SDK core: a failure on the client side (no credentials,
// no connection).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
