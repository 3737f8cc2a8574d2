/*
 * Holds three separate message counters as plain int fields, each with a getter and setter; no
 * count is derived from another or checked, so a negative or stale value is kept exactly as set.
 */
package com.bririvan.fcassistant.http.entry;

public class AllMsgCountInfo {

    private int system_msg_count;
    private int wood_circle_count;
    private int wood_circle_msg_count;

    public int getSystem_msg_count() {
        return system_msg_count;
    }

    public void setSystem_msg_count(int system_msg_count) {
        this.system_msg_count = system_msg_count;
    }

    public int getWood_circle_count() {
        return wood_circle_count;
    }

    public void setWood_circle_count(int wood_circle_count) {
        this.wood_circle_count = wood_circle_count;
    }

    public int getWood_circle_msg_count() {
        return wood_circle_msg_count;
    }

    public void setWood_circle_msg_count(int wood_circle_msg_count) {
        this.wood_circle_msg_count = wood_circle_msg_count;
    }
}
