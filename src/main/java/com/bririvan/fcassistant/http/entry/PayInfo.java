/*
 * Read-only carrier of the order id and the payment request fields, filled only by reflective
 * mapping. The wx_ values are all kept as the strings that arrived, so they can be passed on
 * unchanged. Altering any of them, even reformatting the timestamp, would no longer match wx_sign.
 */
package com.bririvan.fcassistant.http.entry;

/**
 * A VIP order and the WeChat Pay request fields the server signed for it.
 */
public class PayInfo {
    private String pay_order_uuid;
    private String wx_app_id;
    private String wx_partner_id;
    private String wx_prepay_id;
    private String wx_nonce_str;
    /**
     * Kept as text rather than a number, so the exact signed string is what gets passed on.
     */
    private String wx_timestamp;
    private String wx_packages;
    private String wx_sign_type;
    private String wx_sign;

    public String getPay_order_uuid() {
        return pay_order_uuid;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public String getWx_partner_id() {
        return wx_partner_id;
    }

    public String getWx_prepay_id() {
        return wx_prepay_id;
    }

    public String getWx_nonce_str() {
        return wx_nonce_str;
    }

    public String getWx_timestamp() {
        return wx_timestamp;
    }

    public String getWx_packages() {
        return wx_packages;
    }

    public String getWx_sign_type() {
        return wx_sign_type;
    }

    public String getWx_sign() {
        return wx_sign;
    }
}
