/*
 * Binds the shared rotation to key "circle_native", keeping separate counters.
 */
package com.bririvan.fcassistant.ad.controller;

/**
 * describe：圈子原生广告
 **/
public class CircleController extends BaseController {

    public CircleController() {
        super("circle_native");
    }
}
