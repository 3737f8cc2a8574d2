/*
 * Pairs an integer pay result with a text description; no meaning is given here to particular
 * pay_result values, and the two read 0 and null until set.
 */
package com.bririvan.fcassistant.http.entry;

public class OrderPayStatusInfo {
    private int pay_result;
    private String desc;

    public int getPay_result() {
        return pay_result;
    }

    public void setPay_result(int pay_result) {
        this.pay_result = pay_result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
