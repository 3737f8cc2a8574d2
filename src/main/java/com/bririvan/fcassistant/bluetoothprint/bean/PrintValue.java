/*
 * An immutable label and value pair set once in the constructor; neither is checked, so either may
 * be null.
 */
package com.bririvan.fcassistant.bluetoothprint.bean;

/**
 * One "name:value" line of a receipt.
 */
public class PrintValue {
    private String name;
    private String value;

    public PrintValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
