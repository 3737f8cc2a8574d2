// Stand-in for the unserved Aliyun one-tap sign-in SDK: clicks on the sign-in page, by event code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
