/*
 * Binds the shared rotation to key "msg_native", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：消息原生广告
 **/
public class MsgController extends BaseController {

    public MsgController() {
        super("msg_native");
    }
}
