// Stand-in for the unserved Tencent Cloud SDK core: credentials valid for a time span.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    /** True while now lies in the credentials' time span. */
    boolean isValid();
}
