/*
 * An immutable line of four cell strings: the constructor sets each one and there are no setters.
 */
package com.bririvan.fcassistant.bluetoothprint.bean;

/**
 * One four-column line of a receipt table.
 */
public class TableRow {
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    /**
     * Arguments are not checked, so a null cell stays null for whoever lays out the line.
     */
    public TableRow(String value1, String value2, String value3, String value4) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }
}
