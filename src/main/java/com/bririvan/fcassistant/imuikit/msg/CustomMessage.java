/*
 * Its constructor takes an FCMessage and keeps no state from it.
 */
package com.bririvan.fcassistant.imuikit.msg;

import com.bririvan.fcassistant.greendao.bean.FCMessage;

public class CustomMessage {

    public CustomMessage(FCMessage message) {
    }
}
