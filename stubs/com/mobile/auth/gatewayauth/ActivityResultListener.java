// Stand-in for the unserved Aliyun one-tap sign-in SDK: results of screens opened from the sign-in page.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
