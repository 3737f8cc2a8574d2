// Stand-in for the unserved Tencent GDT ad SDK: the reason a request brought no ad.
package com.qq.e.comm.util;

public class AdError {

    /** Error code of a request that no ad fills. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
