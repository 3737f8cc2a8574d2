// Stand-in for the unserved Tencent COS SDK: a request on an object (bucket and key).
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    protected final String bucket;
    protected final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }
}
