package com.bririvan.fcassistant.bean.excel;

/**
 * A label and its value, e.g. a header field or a total line of an exported sheet.
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
