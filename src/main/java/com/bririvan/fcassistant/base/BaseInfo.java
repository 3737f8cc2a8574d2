/*
 * Serializable base for data objects. toJson serializes the instance through JsonUtil; if that
 * throws, it prints the stack trace and returns null.
 */
package com.bririvan.fcassistant.base;

import com.bririvan.fcassistant.util.JsonUtil;

import java.io.Serializable;

public class BaseInfo implements Serializable {

    public BaseInfo() {

    }


    public String toJson() {
        try {
            return JsonUtil.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
