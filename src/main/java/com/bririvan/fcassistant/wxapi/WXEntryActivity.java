/*
 * Receives WeChat Open SDK callbacks for login and share. onCreate builds the IWXAPI with the
 * configured app id and hands it the launching intent. onNewIntent does the same for later
 * intents, and the SDK then calls onResp. A login response passes its auth code to the static
 * wXLoginCallBack, a share response shows a toast, and every response closes the activity.
 */
package com.bririvan.fcassistant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.callback.WXLoginCallBack;
import com.bririvan.fcassistant.util.WXUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Static, so whoever registers it before starting login gets the code. While it is null, the
     * code is dropped.
     */
    public static WXLoginCallBack wXLoginCallBack;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        // The third argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, WXUtil.getWeixinAppId(), false);

        // If handleIntent throws, the error is only printed and the activity stays open, because
        // finish is reached only through onResp.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code is handled here before the response type is checked, so a failed login
        // and a failed share end the same way.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            toastShort("失败！");
            finish();
            return;
        }
        if (resp != null) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                //微信登录回调
                String code = ((SendAuth.Resp) resp).code;
                if (wXLoginCallBack != null) {
                    wXLoginCallBack.handleWXLoginIntent(code);
                }
            }
            if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                //微信分享回调
                toastShort("分享成功");

            }
        }
        finish();
    }
}
