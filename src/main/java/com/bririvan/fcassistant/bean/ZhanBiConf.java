package com.bririvan.fcassistant.bean;

/**
 * A named diameter range (start to end, inclusive) whose share of the total volume is shown.
 */
public class ZhanBiConf {
    private String uuid;
    private String name;
    private int start;
    private int end;

    public ZhanBiConf(String uuid, String name, int start, int end) {
        this.uuid = uuid;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
