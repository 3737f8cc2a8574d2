package com.bririvan.fcassistant.bluetoothinput.bean;

/**
 * The chosen Bluetooth measuring tape, cached as JSON by BlutoothInuptUtils.
 */
public class JuanChiDevice {
    private String name;
    private String address;
    private String strClass;

    public JuanChiDevice(String name, String address, String strClass) {
        this.name = name;
        this.address = address;
        this.strClass = strClass;
    }

    public String getAddress() {
        return address;
    }
}
