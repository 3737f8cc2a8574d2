/*
 * Mutable bean for one shouliao record: its id and name, a user id, a time, a state, provide and
 * receive strings, and a url, each with a plain getter and setter.
 */
package com.bririvan.fcassistant.bean;

public class ShouliaoResponse {
    private String shouliao_id;
    private int user_id;
    private String shouliao_name;
    /**
     * shouliao_time is kept as a raw long, and nothing here converts it to a date or checks its
     * unit.
     */
    private long shouliao_time;
    /**
     * shouliao_state is a primitive int, so a missing value reads 0 and cannot be told apart from
     * an explicit 0.
     */
    private int shouliao_state;
    private String shouliao_provide;
    private String shouliao_receive;
    /**
     * url is a plain String that is neither parsed nor validated.
     */
    private String url;

    public String getShouliao_id() {
        return shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getShouliao_name() {
        return shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public long getShouliao_time() {
        return shouliao_time;
    }

    public void setShouliao_time(long shouliao_time) {
        this.shouliao_time = shouliao_time;
    }

    public int getShouliao_state() {
        return shouliao_state;
    }

    public void setShouliao_state(int shouliao_state) {
        this.shouliao_state = shouliao_state;
    }

    public String getShouliao_provide() {
        return shouliao_provide;
    }

    public void setShouliao_provide(String shouliao_provide) {
        this.shouliao_provide = shouliao_provide;
    }

    public String getShouliao_receive() {
        return shouliao_receive;
    }

    public void setShouliao_receive(String shouliao_receive) {
        this.shouliao_receive = shouliao_receive;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The string is stored as given, so an empty or null url is kept as it is.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
