/*
 * Bean holding _id, group_id and join_group_resion, each with a plain getter and setter.
 */
package com.bririvan.fcassistant.bean;

public class MsgConfig {
    /**
     * _id is a primitive int, so an unset id reads 0 rather than null.
     */
    private int _id;
    private String group_id;
    private String join_group_resion;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getJoin_group_resion() {
        return join_group_resion;
    }

    public void setJoin_group_resion(String join_group_resion) {
        this.join_group_resion = join_group_resion;
    }
}
