// Stand-in for the unserved Tencent COS SDK: asks for a URL that reads (or writes) an object
// without further credentials.
package com.tencent.cos.xml.model;

public class PresignedUrlRequest extends CosXmlRequest {

    private String requestMethod = "GET";

    public PresignedUrlRequest(String bucket, String cosPath) {
        super(bucket, cosPath);
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
}
