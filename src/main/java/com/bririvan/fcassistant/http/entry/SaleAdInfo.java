/*
 * Holds one ad entry's id, name, image, type and two xcx values, plus two display switches and a
 * manager name, each exposed through a plain getter and setter.
 */
package com.bririvan.fcassistant.http.entry;

public class SaleAdInfo {

    private int id;
    private String ad_name;
    private String ad_img;
    private String ad_type;
    private String ad_xcx_id;
    private String ad_xcx_path;
    /**
     * Both switches are primitive booleans, so a new instance has each off until set; they are
     * stored independently and neither setter affects the other or the ad fields.
     */
    private boolean is_show_sale_ad; //是否显示赛事推广
    private boolean is_show_tt_ad; //是否显示穿山甲推广
    private String manager_user_name; //操作的管理员用户名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_xcx_id() {
        return ad_xcx_id;
    }

    public void setAd_xcx_id(String ad_xcx_id) {
        this.ad_xcx_id = ad_xcx_id;
    }

    public String getAd_xcx_path() {
        return ad_xcx_path;
    }

    public void setAd_xcx_path(String ad_xcx_path) {
        this.ad_xcx_path = ad_xcx_path;
    }

    /**
     * The doubled Is follows JavaBeans naming for a boolean field that already starts with is,
     * giving the property is_show_sale_ad; isIs_show_tt_ad below follows the same pattern.
     */
    public boolean isIs_show_sale_ad() {
        return is_show_sale_ad;
    }

    public void setIs_show_sale_ad(boolean is_show_sale_ad) {
        this.is_show_sale_ad = is_show_sale_ad;
    }

    public boolean isIs_show_tt_ad() {
        return is_show_tt_ad;
    }

    public void setIs_show_tt_ad(boolean is_show_tt_ad) {
        this.is_show_tt_ad = is_show_tt_ad;
    }


    public String getManager_user_name() {
        return manager_user_name;
    }

    public void setManager_user_name(String manager_user_name) {
        this.manager_user_name = manager_user_name;
    }
}
