/*
 * Binds the shared rotation to key "welcome", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：应用启动开屏广告
 **/
public class WelcomeController extends BaseController {

    public WelcomeController() {
        super("welcome");
    }
}
