// Stand-in for the unserved Aliyun one-tap sign-in SDK: click on a view the app adds to the sign-in page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
