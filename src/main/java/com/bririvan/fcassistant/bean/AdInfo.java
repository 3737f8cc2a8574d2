/*
 * Mutable bean for one ad record, with a plain getter and setter for each field; every field is a
 * String except ad_type, which is an int.
 */
package com.bririvan.fcassistant.bean;

public class AdInfo {
    /**
     * Creation time, ad_index and ad_id are kept as raw strings, so no date or number parsing
     * happens here and callers must convert them themselves.
     */
    private String ad_create_time;
    private String ad_des;
    private String ad_id;
    private String ad_img_url;
    private String ad_index;
    private String ad_res_code_url;
    private String ad_title;
    /**
     * ad_type is a primitive int, so it reads 0 until set, while each String field reads null
     * until set.
     */
    private int ad_type;
    private String ad_url;

    public String getAd_create_time() {
        return this.ad_create_time;
    }

    public void setAd_create_time(String ad_create_time) {
        this.ad_create_time = ad_create_time;
    }

    public String getAd_des() {
        return this.ad_des;
    }

    public void setAd_des(String ad_des) {
        this.ad_des = ad_des;
    }

    public String getAd_id() {
        return this.ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_img_url() {
        return this.ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_index() {
        return this.ad_index;
    }

    public void setAd_index(String ad_index) {
        this.ad_index = ad_index;
    }

    public String getAd_res_code_url() {
        return this.ad_res_code_url;
    }

    public void setAd_res_code_url(String ad_res_code_url) {
        this.ad_res_code_url = ad_res_code_url;
    }

    public String getAd_title() {
        return this.ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public int getAd_type() {
        return this.ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_url() {
        return this.ad_url;
    }

    /**
     * Setters store the value as given, with no validation or trimming, and a null argument is
     * accepted.
     */
    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
