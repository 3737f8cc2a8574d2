package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CalculatorHistoryNew {
    @Id
    private String history_id;//标识
    private String name;//公司名称
    private long create_time;//创建时间
    private String jisuan_biaozhun;//计算标准
    private String provide_name;//收料单收料公司
    private String provide_address;//供方地址
    private String provide_contact;//供方联系人
    private String provide_contact_phone;//供方联系人电话
    private String receive_name;//收方
    private String receive_address;//收方地址
    private String receive_contact;//收方联系人
    private String receive_contact_phone;//收方联系人电话
    private String car_no;//车号
    private String driver;//司机
    private String operator;//经办人
    private String save_pics;//图片
    private String baifenbi;
    private Integer total_count;
    private Double total_price;
    private Double total_volume;

    @Generated(hash = 1687638263)
    public CalculatorHistoryNew(String history_id, String name, long create_time, String jisuan_biaozhun,
            String provide_name, String provide_address, String provide_contact, String provide_contact_phone,
            String receive_name, String receive_address, String receive_contact, String receive_contact_phone,
            String car_no, String driver, String operator, String save_pics, String baifenbi, Integer total_count,
            Double total_price, Double total_volume) {
        this.history_id = history_id;
        this.name = name;
        this.create_time = create_time;
        this.jisuan_biaozhun = jisuan_biaozhun;
        this.provide_name = provide_name;
        this.provide_address = provide_address;
        this.provide_contact = provide_contact;
        this.provide_contact_phone = provide_contact_phone;
        this.receive_name = receive_name;
        this.receive_address = receive_address;
        this.receive_contact = receive_contact;
        this.receive_contact_phone = receive_contact_phone;
        this.car_no = car_no;
        this.driver = driver;
        this.operator = operator;
        this.save_pics = save_pics;
        this.baifenbi = baifenbi;
        this.total_count = total_count;
        this.total_price = total_price;
        this.total_volume = total_volume;
    }

    @Generated(hash = 2123215730)
    public CalculatorHistoryNew() {
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getJisuan_biaozhun() {
        return jisuan_biaozhun;
    }

    public void setJisuan_biaozhun(String jisuan_biaozhun) {
        this.jisuan_biaozhun = jisuan_biaozhun;
    }

    public String getProvide_name() {
        return provide_name;
    }

    public void setProvide_name(String provide_name) {
        this.provide_name = provide_name;
    }

    public String getProvide_address() {
        return provide_address;
    }

    public void setProvide_address(String provide_address) {
        this.provide_address = provide_address;
    }

    public String getProvide_contact() {
        return provide_contact;
    }

    public void setProvide_contact(String provide_contact) {
        this.provide_contact = provide_contact;
    }

    public String getProvide_contact_phone() {
        return provide_contact_phone;
    }

    public void setProvide_contact_phone(String provide_contact_phone) {
        this.provide_contact_phone = provide_contact_phone;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getReceive_contact() {
        return receive_contact;
    }

    public void setReceive_contact(String receive_contact) {
        this.receive_contact = receive_contact;
    }

    public String getReceive_contact_phone() {
        return receive_contact_phone;
    }

    public void setReceive_contact_phone(String receive_contact_phone) {
        this.receive_contact_phone = receive_contact_phone;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getSave_pics() {
        return save_pics;
    }

    public void setSave_pics(String save_pics) {
        this.save_pics = save_pics;
    }

    public String getBaifenbi() {
        return baifenbi;
    }

    public void setBaifenbi(String baifenbi) {
        this.baifenbi = baifenbi;
    }

    public Integer getTotal_count() {
        return total_count;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    public Double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }

    public Double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(Double total_volume) {
        this.total_volume = total_volume;
    }
}
