/*
 * An immutable row of six cell strings: all six are set in the constructor and there are no
 * setters, so a row cannot change once it is built.
 */
package com.bririvan.fcassistant.bean.excel;

/**
 * One six-column table row of an exported sheet.
 */
public class ExcelOutItemBeanItem {
    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;

    /**
     * None of the arguments is checked, so a null cell stays null for the code that writes the
     * sheet.
     */
    public ExcelOutItemBeanItem(String value0, String value1, String value2, String value3, String value4, String value5) {
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    public String getValue0() {
        return value0;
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

    public String getValue5() {
        return value5;
    }
}
