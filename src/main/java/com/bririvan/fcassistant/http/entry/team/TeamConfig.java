/*
 * Holds one team's settings as a flat set of flags, integers and raw strings, each with a plain
 * getter and setter that neither validate nor convert. Field declarations are mixed in among the
 * accessors, which has no effect in Java. The primitive fields default to false or 0 when never
 * set. The two wrapper fields, team_config_id and jc_price, can stay null. None of the flags is
 * acted on here; whatever they mean is up to the code that reads them.
 */
package com.bririvan.fcassistant.http.entry.team;

public class TeamConfig {
    /**
     * Integer rather than int, so it can be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer team_config_id;
    private Integer team_id;
    /**
     * Defaults to false when never set, so a missing setting reads the same as an explicit false.
     */
    private boolean ym_is_chengshu_price;

    public boolean isYm_is_chengshu_price() {
        return ym_is_chengshu_price;
    }

    public void setYm_is_chengshu_price(boolean ym_is_chengshu_price) {
        this.ym_is_chengshu_price = ym_is_chengshu_price;
    }

    public String getYm_chengshu_prices() {
        return ym_chengshu_prices;
    }

    public void setYm_chengshu_prices(String ym_chengshu_prices) {
        this.ym_chengshu_prices = ym_chengshu_prices;
    }

    /**
     * Stored as raw text; no parsing happens in this class.
     */
    private String ym_chengshu_prices;

    private String detail_config_title;

    /**
     * Returns the wrapper, which may be null.
     */
    public Integer getTeam_config_id() {
        return team_config_id;
    }

    public String getHome_ads() {
        return home_ads;
    }

    public void setHome_ads(String home_ads) {
        this.home_ads = home_ads;
    }

    /**
     * Declared between methods, which Java allows; its position does not affect anything.
     */
    private String home_ads;
    public void setTeam_config_id(Integer team_config_id) {
        this.team_config_id = team_config_id;
    }

    public Integer getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Integer team_id) {
        this.team_id = team_id;
    }

    public String getHome_menus() {
        return home_menus;
    }

    public void setHome_menus(String home_menus) {
        this.home_menus = home_menus;
    }

    /**
     * Raw text, returned as stored by getHome_menus.
     */
    private String home_menus;

    private boolean show_ym_tongji;
    private boolean show_jc_tongji;
    private String ym_biaozhun;
    /**
     * Held as text only; nothing here evaluates it.
     */
    private String ym_biaozhun_formula;
    /**
     * A stored flag only; nothing here rejects odd numbers.
     */
    private boolean ym_must_even_number;
    private String ym_treetypes;
    private String ym_lengths;
    private String ym_dengji;
    private String ym_prices;
    /**
     * The two canedit flags are only stored; no setter here refuses a price change based on them.
     */
    private boolean ym_price_canedit;
    private String ym_baifenbi;
    private String ym_special_volume;
    private String ym_special_price;
    /**
     * Both accuracy values default to 0 and take any int, negatives included.
     */
    private int subtotal_accuracy;
    private int total_accuracy;
    /**
     * Double rather than double, so null (never set) differs from 0.0; callers doing arithmetic
     * must check for null first.
     */
    private Double jc_price;
    private boolean jc_price_canedit;
    /**
     * Raw text, returned unchanged by getDetail_fee_config.
     */
    private String detail_fee_config;



    /**
     * Accessed through isIs_add_image and setIs_add_image because the field name already begins
     * with is_.
     */
    private boolean is_add_image;

    public boolean isShow_ym_tongji() {
        return show_ym_tongji;
    }

    public void setShow_ym_tongji(boolean show_ym_tongji) {
        this.show_ym_tongji = show_ym_tongji;
    }

    public boolean isShow_jc_tongji() {
        return show_jc_tongji;
    }

    public void setShow_jc_tongji(boolean show_jc_tongji) {
        this.show_jc_tongji = show_jc_tongji;
    }

    public String getYm_biaozhun() {
        return ym_biaozhun;
    }

    public void setYm_biaozhun(String ym_biaozhun) {
        this.ym_biaozhun = ym_biaozhun;
    }

    public String getYm_biaozhun_formula() {
        return ym_biaozhun_formula;
    }

    public void setYm_biaozhun_formula(String ym_biaozhun_formula) {
        this.ym_biaozhun_formula = ym_biaozhun_formula;
    }

    public boolean isYm_must_even_number() {
        return ym_must_even_number;
    }

    public void setYm_must_even_number(boolean ym_must_even_number) {
        this.ym_must_even_number = ym_must_even_number;
    }

    public String getYm_treetypes() {
        return ym_treetypes;
    }

    public void setYm_treetypes(String ym_treetypes) {
        this.ym_treetypes = ym_treetypes;
    }

    public String getYm_lengths() {
        return ym_lengths;
    }

    public void setYm_lengths(String ym_lengths) {
        this.ym_lengths = ym_lengths;
    }

    public String getYm_dengji() {
        return ym_dengji;
    }

    public void setYm_dengji(String ym_dengji) {
        this.ym_dengji = ym_dengji;
    }

    public String getYm_prices() {
        return ym_prices;
    }

    public void setYm_prices(String ym_prices) {
        this.ym_prices = ym_prices;
    }

    public boolean isYm_price_canedit() {
        return ym_price_canedit;
    }

    public void setYm_price_canedit(boolean ym_price_canedit) {
        this.ym_price_canedit = ym_price_canedit;
    }

    public String getYm_baifenbi() {
        return ym_baifenbi;
    }

    public void setYm_baifenbi(String ym_baifenbi) {
        this.ym_baifenbi = ym_baifenbi;
    }

    public String getYm_special_volume() {
        return ym_special_volume;
    }

    public void setYm_special_volume(String ym_special_volume) {
        this.ym_special_volume = ym_special_volume;
    }

    public String getYm_special_price() {
        return ym_special_price;
    }

    public void setYm_special_price(String ym_special_price) {
        this.ym_special_price = ym_special_price;
    }

    public int getSubtotal_accuracy() {
        return subtotal_accuracy;
    }

    public void setSubtotal_accuracy(int subtotal_accuracy) {
        this.subtotal_accuracy = subtotal_accuracy;
    }

    public int getTotal_accuracy() {
        return total_accuracy;
    }

    public void setTotal_accuracy(int total_accuracy) {
        this.total_accuracy = total_accuracy;
    }

    /**
     * Returns the wrapper as stored, possibly null, never a default value.
     */
    public Double getJc_price() {
        return jc_price;
    }

    public void setJc_price(Double jc_price) {
        this.jc_price = jc_price;
    }

    public boolean isJc_price_canedit() {
        return jc_price_canedit;
    }

    public void setJc_price_canedit(boolean jc_price_canedit) {
        this.jc_price_canedit = jc_price_canedit;
    }

    public String getDetail_config_title() {
        return detail_config_title;
    }

    public void setDetail_config_title(String detail_config_title) {
        this.detail_config_title = detail_config_title;
    }

    public String getDetail_fee_config() {
        return detail_fee_config;
    }

    public void setDetail_fee_config(String detail_fee_config) {
        this.detail_fee_config = detail_fee_config;
    }

    public boolean isIs_add_image() {
        return is_add_image;
    }

    public void setIs_add_image(boolean is_add_image) {
        this.is_add_image = is_add_image;
    }
}
