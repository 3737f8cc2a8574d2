/*
 * Binds the shared rotation to key "home_interteristal", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：首页插页广告
 **/
public class MainController extends BaseController {

    public MainController() {
        super("home_interteristal");
    }
}
