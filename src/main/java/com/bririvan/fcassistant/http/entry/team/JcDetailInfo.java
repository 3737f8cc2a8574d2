/*
 * Holds one record's detail as flat fields, several of which (images, detail_titles, show_totals,
 * detail_datas) are kept as raw text and turned into typed lists only when asked. Four getters
 * pass that text to JsonUtil.toList and return null whenever the call throws, so callers must
 * null-check. Parsing runs again on every call and nothing is cached, so a caller that uses a list
 * repeatedly should keep the result. A setter on a raw field changes what the matching list getter
 * returns on its next call. The remaining members are plain accessors with no checks.
 */
package com.bririvan.fcassistant.http.entry.team;

import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailInfo;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.util.JsonUtil;

import java.util.List;

public class JcDetailInfo {
    private int team_jc_id;
    private int team_id;
    private String create_user_name;
    private String detail_name;
    /**
     * Raw text for getDetailTitles, which turns it into KeyValue entries; getDetail_titles returns
     * it unparsed.
     */
    private String detail_titles;
    /**
     * Raw text for getDetailDatas, which turns it into TeamJcDetailInfo rows.
     */
    private String detail_datas;
    /**
     * Raw text for getShowTotals, which turns it into KeyValue entries.
     */
    private String show_totals;
    /**
     * Raw text for getImageList, which turns it into a list of strings.
     */
    private String images;
    /**
     * Kept only as raw text; no getter here parses it.
     */
    private String detail_yms;
    /**
     * The three totals are stored as set; nothing here computes them from detail_datas, so
     * changing the rows leaves them as they were.
     */
    private int total_count;
    private double total_volume;
    private double total_price;
    private String create_time;
    private int user_id;
    private String user_nick_name;
    private String user_head;
    private String user_desc;
    private boolean is_vip;
    private String team_show_name;
    private String team_phone;

    /**
     * Parses images again on each call; any exception from JsonUtil.toList yields null instead of
     * propagating.
     */
    public List<String> getImageList(){
        try {
            // The catch covers every Exception, runtime ones included, so a malformed value and a
            // parser failure look the same to the caller: null.
            return JsonUtil.toList(images,String.class);
        }catch (Exception e){
           return null;
        }
    }


    /**
     * Same parse-or-null pattern as getImageList, applied to detail_titles with KeyValue as the
     * element type.
     */
    public List<KeyValue> getDetailTitles(){
        try {
            return JsonUtil.toList(detail_titles,KeyValue.class);
        }catch (Exception e){
           return null;
        }
    }
    /**
     * Same parse-or-null pattern, applied to show_totals with KeyValue elements.
     */
    public List<KeyValue> getShowTotals(){
        try {
            return JsonUtil.toList(show_totals,KeyValue.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Same parse-or-null pattern, applied to detail_datas with TeamJcDetailInfo elements.
     */
    public List<TeamJcDetailInfo> getDetailDatas(){
        try {
            return JsonUtil.toList(detail_datas,TeamJcDetailInfo.class);
        }catch (Exception e){
            return null;
        }
    }

    public int getTeam_jc_id() {
        return team_jc_id;
    }

    public void setTeam_jc_id(int team_jc_id) {
        this.team_jc_id = team_jc_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getDetail_name() {
        return detail_name;
    }

    public void setDetail_name(String detail_name) {
        this.detail_name = detail_name;
    }

    public String getDetail_titles() {
        return detail_titles;
    }

    public void setDetail_titles(String detail_titles) {
        this.detail_titles = detail_titles;
    }

    public String getDetail_datas() {
        return detail_datas;
    }

    /**
     * Replaces the raw rows; the next getDetailDatas call parses this new text.
     */
    public void setDetail_datas(String detail_datas) {
        this.detail_datas = detail_datas;
    }

    public String getShow_totals() {
        return show_totals;
    }

    public void setShow_totals(String show_totals) {
        this.show_totals = show_totals;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDetail_yms() {
        return detail_yms;
    }

    public void setDetail_yms(String detail_yms) {
        this.detail_yms = detail_yms;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(double total_volume) {
        this.total_volume = total_volume;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    /**
     * The field already starts with is_, so the boolean accessor reads isIs_vip.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getTeam_show_name() {
        return team_show_name;
    }

    public void setTeam_show_name(String team_show_name) {
        this.team_show_name = team_show_name;
    }

    public String getTeam_phone() {
        return team_phone;
    }

    public void setTeam_phone(String team_phone) {
        this.team_phone = team_phone;
    }
}
