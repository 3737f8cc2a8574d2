/*
 * Carries one FCMessage, fixed at construction in a final field and read back through its getter.
 */
package com.bririvan.fcassistant.event;

import com.bririvan.fcassistant.greendao.bean.FCMessage;

public class NewMsgEvent {
    private final FCMessage msg;

    public NewMsgEvent(FCMessage msg) {
        this.msg = msg;
    }

    public FCMessage getMsg() {
        return msg;
    }
}
