/*
 * Holds a name, the creation time as both a long and a string, and a list of TreeInfo.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class ShouliaoDetail {
    public String name;
    public long create_time;
    public String create_time_str;
    public List<TreeInfo> trees;
}
