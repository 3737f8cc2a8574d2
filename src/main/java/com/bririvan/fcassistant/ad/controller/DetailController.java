/*
 * Binds the shared rotation to key "detail_interteristal", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：详情插页广告
 **/
public class DetailController extends BaseController {

    public DetailController() {
        super("detail_interteristal");
    }
}
