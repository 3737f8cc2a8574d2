// Stand-in for the unserved Tencent COS SDK: a request the storage service refused.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
