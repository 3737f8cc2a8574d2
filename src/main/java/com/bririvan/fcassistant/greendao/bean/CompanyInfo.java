/*
 * greenDAO entity for one company record: a type code, name, address, contact person and contact
 * phone, keyed by an auto-assigned Long id.
 */
package com.bririvan.fcassistant.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CompanyInfo {
    /**
     * Null until the row is inserted; SQLite then assigns the key and greenDAO copies it back
     * here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive int, so its column is NOT NULL in the schema greenDAO builds, and an object made
     * with the empty constructor carries type 0 until it is set.
     */
    private int type;
    private String name;
    private String address;
    private String contact;
    private String contact_phone;

    public CompanyInfo(Long id, int type, String name, String address, String contact, String contact_phone) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.address = address;
        this.contact = contact;
        this.contact_phone = contact_phone;
    }

    /**
     * Leaves every reference field null and type at 0.
     */
    public CompanyInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_phone() {
        return this.contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }
}
