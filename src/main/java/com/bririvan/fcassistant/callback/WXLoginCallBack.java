package com.bririvan.fcassistant.callback;

/**
 * Receives the code of a WeChat login from WXEntryActivity.
 */
public interface WXLoginCallBack {
    void handleWXLoginIntent(String code);
}
