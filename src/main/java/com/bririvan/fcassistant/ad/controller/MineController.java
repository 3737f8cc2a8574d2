/*
 * Binds the shared rotation to key "mine_banner", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：个人中心页面Banner广告
 **/
public class MineController extends BaseController {

    public MineController() {
        super("mine_banner");
    }
}
