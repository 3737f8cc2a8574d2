/*
 * Wraps a stored FCMessage by passing it to the CustomMessage constructor and adds nothing else.
 */
package com.bririvan.fcassistant.imcustomer.custom;

import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.msg.CustomMessage;

public class WebMessage extends CustomMessage {

    public WebMessage(FCMessage fcMessage) {
        super(fcMessage);
    }
}
