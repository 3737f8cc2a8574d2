/*
 * Starts a WeChat payment in two steps. First it posts the order type to the server, which creates
 * a VIP pay order. Then it copies the returned `PayInfo` into an SDK `PayReq` and sends it to
 * WeChat, after saving the pay order uuid to preferences.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayUtils {


    public static final String WX_PAY_ORDER_ID = "wx_pay_order_id";

    /**
     * `pay_way` is fixed at 1 and `app_type` at "fcassistant"; only `order_type` changes between
     * calls.
     */
    public static void pay(final Activity activity, final int order_type, final CallBack callBack) {
        OkHttpUtils.post().url("https://api.example/fc_app/auth_login/add_vip_pay_order")
                .addParams("order_type", String.valueOf(order_type))
                .addParams("pay_way", String.valueOf(1))
                .addParams("app_type", "fcassistant")
                .build().execute(new ObjCallBack<PayInfo>(activity) {
            @Override
            public void onResponse(PayInfo payInfo, int id, String tag) {
                // Even a successful response may carry a null `PayInfo`, which `wxPay` reports
                // through `onError`.
                wxPay(activity, payInfo, callBack);
            }

            @Override
            public void onError(HttpError error) {
                if (callBack != null) {
                    callBack.onError("获取服务端订单信息失败");
                }
            }
        });
    }

    private static void wxPay( Activity context, PayInfo payInfo, final CallBack callBack) {
        if (payInfo == null) {
            if (callBack != null) {
                callBack.onError("wx_sign null");
            }
            return;
        }
        // The order id is saved before the request is sent and overwrites any earlier one.
        SpTools.setString(WX_PAY_ORDER_ID, payInfo.getPay_order_uuid());

        // Every signing field is copied as-is from the server response; none is computed on the
        // device.
        PayReq request = new PayReq();
        request.appId = payInfo.getWx_app_id();
        request.nonceStr = payInfo.getWx_nonce_str();
        request.packageValue = payInfo.getWx_packages();
        request.partnerId = payInfo.getWx_partner_id();
        request.prepayId = payInfo.getWx_prepay_id();
        request.signType = payInfo.getWx_sign_type();
        request.timeStamp = payInfo.getWx_timestamp();
        request.sign = payInfo.getWx_sign();
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXUtil.getWeixinAppId(), true);
        api.registerApp(WXUtil.getWeixinAppId());
        api.sendReq(request);
        // Fires as soon as the request is handed to the SDK, whatever `sendReq` returns, and not
        // when the payment completes.
        if (callBack != null) {
            callBack.onWXSendSuccess();
        }
    }

    public interface CallBack {

        void onError(String msg);

        void onWXSendSuccess();
    }
}
