/*
 * Binds the shared rotation to key "home_banner", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：首页Banner广告
 **/
public class HomeController extends BaseController {

    public HomeController() {
        super("home_banner");
    }
}
