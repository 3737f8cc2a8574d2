package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CalculatorHistory {
    @Id
    private String c_id;

    private String shouliao_name; //收料公司

    private String tree_type;

    private long create_time;

    private String shouliao_receive; // 收方
    private String shouliao_provide; //供方
    private String length; // 长度
    private String total_count; // 总根数
    private String total_volume; //总体积
    private String baifenbi; //百分比 可为空
    private String pingjunjing; // 平均径 可为空
    private String total_price; //总金额
    private String save_pics; //图片json list
    private String jisuan_biaozhun; //计算标准 0 为 m³/棵  1为 棵/m³ 保存时不转正型
    //供方
    private String provide_address;
    private String provide_contact;
    private String provide_contact_phone;

    //收方
    private String receive_address;
    private String receive_contact;
    private String receive_contact_phone;

    @Generated(hash = 842612972)
    public CalculatorHistory(String c_id, String shouliao_name, String tree_type, long create_time,
            String shouliao_receive, String shouliao_provide, String length, String total_count,
            String total_volume, String baifenbi, String pingjunjing, String total_price, String save_pics,
            String jisuan_biaozhun, String provide_address, String provide_contact, String provide_contact_phone,
            String receive_address, String receive_contact, String receive_contact_phone) {
        this.c_id = c_id;
        this.shouliao_name = shouliao_name;
        this.tree_type = tree_type;
        this.create_time = create_time;
        this.shouliao_receive = shouliao_receive;
        this.shouliao_provide = shouliao_provide;
        this.length = length;
        this.total_count = total_count;
        this.total_volume = total_volume;
        this.baifenbi = baifenbi;
        this.pingjunjing = pingjunjing;
        this.total_price = total_price;
        this.save_pics = save_pics;
        this.jisuan_biaozhun = jisuan_biaozhun;
        this.provide_address = provide_address;
        this.provide_contact = provide_contact;
        this.provide_contact_phone = provide_contact_phone;
        this.receive_address = receive_address;
        this.receive_contact = receive_contact;
        this.receive_contact_phone = receive_contact_phone;
    }

    @Generated(hash = 1578185218)
    public CalculatorHistory() {
    }

    public String getC_id() {
        return this.c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getShouliao_name() {
        return this.shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public String getTree_type() {
        return this.tree_type;
    }

    public void setTree_type(String tree_type) {
        this.tree_type = tree_type;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getShouliao_receive() {
        return shouliao_receive;
    }

    public void setShouliao_receive(String shouliao_receive) {
        this.shouliao_receive = shouliao_receive;
    }

    public String getShouliao_provide() {
        return shouliao_provide;
    }

    public void setShouliao_provide(String shouliao_provide) {
        this.shouliao_provide = shouliao_provide;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_volume() {
        return this.total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getBaifenbi() {
        return this.baifenbi;
    }

    public void setBaifenbi(String baifenbi) {
        this.baifenbi = baifenbi;
    }

    public String getPingjunjing() {
        return this.pingjunjing;
    }

    public void setPingjunjing(String pingjunjing) {
        this.pingjunjing = pingjunjing;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSave_pics() {
        return this.save_pics;
    }

    public void setSave_pics(String save_pics) {
        this.save_pics = save_pics;
    }

    public String getJisuan_biaozhun() {
        return jisuan_biaozhun;
    }

    public void setJisuan_biaozhun(String jisuan_biaozhun) {
        this.jisuan_biaozhun = jisuan_biaozhun;
    }

    public String getProvide_address() {
        return this.provide_address;
    }

    public void setProvide_address(String provide_address) {
        this.provide_address = provide_address;
    }

    public String getProvide_contact() {
        return this.provide_contact;
    }

    public void setProvide_contact(String provide_contact) {
        this.provide_contact = provide_contact;
    }

    public String getProvide_contact_phone() {
        return this.provide_contact_phone;
    }

    public void setProvide_contact_phone(String provide_contact_phone) {
        this.provide_contact_phone = provide_contact_phone;
    }

    public String getReceive_address() {
        return this.receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getReceive_contact() {
        return this.receive_contact;
    }

    public void setReceive_contact(String receive_contact) {
        this.receive_contact = receive_contact;
    }

    public String getReceive_contact_phone() {
        return this.receive_contact_phone;
    }

    public void setReceive_contact_phone(String receive_contact_phone) {
        this.receive_contact_phone = receive_contact_phone;
    }

}
