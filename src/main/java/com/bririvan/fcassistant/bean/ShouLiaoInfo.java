/*
 * Named record holding an id, a list of YuanMuInfo entries and a creation time stored as a long.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class ShouLiaoInfo {
    public String shouliao_id;
    public String shouliao_name;
    public List<YuanMuInfo> content;
    public long create_time;
}
