// Stand-in for the unserved Huawei Ads SDK: the parameters of an ad request (none are set).
package com.huawei.hms.ads;

public class AdParam {

    public static final class ErrorCode {
        /** No ad fills the request. */
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    private AdParam() {
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
