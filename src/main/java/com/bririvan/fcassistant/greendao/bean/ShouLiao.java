/*
 * Holds one shouliao record as a mutable bean: an id and name, two timestamps, a provide side and
 * a receive side, plus car_no, driver, operator and a biaozhun name and expression. The provide
 * side and the receive side each have a name, a numeric id, an address, a contact and a contact
 * phone. The object is filled either by the full constructor or by the no-arg constructor followed
 * by setters. No method validates, computes or links fields, so any agreement between them is left
 * to callers.
 */
package com.bririvan.fcassistant.greendao.bean;

public class ShouLiao {
    /**
     * The key is a String supplied by the caller. Nothing here generates it or checks that it is
     * non-null or unique, so two objects may carry the same id.
     */
    private String shouliao_id;

    private String shouliao_name;

    /**
     * Boxed Long, so it stays null on an object built with the no-arg constructor until
     * setCreate_time is called, and it can be set back to null later.
     */
    private Long create_time;

    /**
     * Also a nullable Long. No code here updates it when another setter runs, so callers must set
     * it themselves after an edit.
     */
    private Long last_edit_time;

    /**
     * The receive side's name is stored apart from shouliao_receive_id, and nothing keeps the two
     * in step.
     */
    private String shouliao_receive;

    private String shouliao_provide;

    /**
     * Primitive long, so it defaults to 0 rather than null on a no-arg instance and its getter can
     * never return null. An unset id therefore cannot be told apart from an explicit id of 0.
     */
    private long shouliao_provide_id;

    private String shouliao_provide_address;
    private String shouliao_provide_contact;
    private String shouliao_provide_contact_phone;

    /**
     * Same primitive rule as shouliao_provide_id: it reads 0 until set.
     */
    private long shouliao_receive_id;

    private String shouliao_receive_address;
    private String shouliao_receive_contact;
    private String shouliao_receive_contact_phone;

    /**
     * car_no, driver and operator are free-text strings; no format rule is applied to them here.
     */
    private String car_no;
    private String driver;
    private String operator;

    /**
     * biaozhun_name and biaozhun_expression are kept as plain strings; this class never parses or
     * evaluates the expression.
     */
    private String biaozhun_name;
    private String biaozhun_expression;

    /**
     * Arguments are taken in field declaration order and copied as given. Swapping two adjacent
     * String arguments, such as contact and contact phone, still compiles and silently stores each
     * value in the other's field.
     */
    public ShouLiao(String shouliao_id, String shouliao_name, Long create_time,
            Long last_edit_time, String shouliao_receive, String shouliao_provide,
            long shouliao_provide_id, String shouliao_provide_address,
            String shouliao_provide_contact, String shouliao_provide_contact_phone,
            long shouliao_receive_id, String shouliao_receive_address,
            String shouliao_receive_contact, String shouliao_receive_contact_phone,
            String car_no, String driver, String operator, String biaozhun_name,
            String biaozhun_expression) {
        this.shouliao_id = shouliao_id;
        this.shouliao_name = shouliao_name;
        this.create_time = create_time;
        this.last_edit_time = last_edit_time;
        this.shouliao_receive = shouliao_receive;
        this.shouliao_provide = shouliao_provide;
        this.shouliao_provide_id = shouliao_provide_id;
        this.shouliao_provide_address = shouliao_provide_address;
        this.shouliao_provide_contact = shouliao_provide_contact;
        this.shouliao_provide_contact_phone = shouliao_provide_contact_phone;
        this.shouliao_receive_id = shouliao_receive_id;
        this.shouliao_receive_address = shouliao_receive_address;
        this.shouliao_receive_contact = shouliao_receive_contact;
        this.shouliao_receive_contact_phone = shouliao_receive_contact_phone;
        this.car_no = car_no;
        this.driver = driver;
        this.operator = operator;
        this.biaozhun_name = biaozhun_name;
        this.biaozhun_expression = biaozhun_expression;
    }

    /**
     * Leaves every String and Long field null and both long ids at 0, for code that fills the
     * object through setters.
     */
    public ShouLiao() {
    }

    public String getShouliao_id() {
        return this.shouliao_id;
    }

    /**
     * Each setter stores the value exactly as passed, including null, with no range or format
     * check.
     */
    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getShouliao_name() {
        return this.shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getLast_edit_time() {
        return this.last_edit_time;
    }

    public void setLast_edit_time(Long last_edit_time) {
        this.last_edit_time = last_edit_time;
    }

    public String getShouliao_receive() {
        return this.shouliao_receive;
    }

    public void setShouliao_receive(String shouliao_receive) {
        this.shouliao_receive = shouliao_receive;
    }

    public String getShouliao_provide() {
        return this.shouliao_provide;
    }

    public void setShouliao_provide(String shouliao_provide) {
        this.shouliao_provide = shouliao_provide;
    }

    /**
     * Returns the primitive directly, so no unboxing is involved and no NullPointerException can
     * arise here.
     */
    public long getShouliao_provide_id() {
        return this.shouliao_provide_id;
    }

    public void setShouliao_provide_id(long shouliao_provide_id) {
        this.shouliao_provide_id = shouliao_provide_id;
    }

    public String getShouliao_provide_address() {
        return this.shouliao_provide_address;
    }

    public void setShouliao_provide_address(String shouliao_provide_address) {
        this.shouliao_provide_address = shouliao_provide_address;
    }

    public String getShouliao_provide_contact() {
        return this.shouliao_provide_contact;
    }

    public void setShouliao_provide_contact(String shouliao_provide_contact) {
        this.shouliao_provide_contact = shouliao_provide_contact;
    }

    public String getShouliao_provide_contact_phone() {
        return this.shouliao_provide_contact_phone;
    }

    public void setShouliao_provide_contact_phone(
            String shouliao_provide_contact_phone) {
        this.shouliao_provide_contact_phone = shouliao_provide_contact_phone;
    }

    public long getShouliao_receive_id() {
        return this.shouliao_receive_id;
    }

    public void setShouliao_receive_id(long shouliao_receive_id) {
        this.shouliao_receive_id = shouliao_receive_id;
    }

    public String getShouliao_receive_address() {
        return this.shouliao_receive_address;
    }

    public void setShouliao_receive_address(String shouliao_receive_address) {
        this.shouliao_receive_address = shouliao_receive_address;
    }

    public String getShouliao_receive_contact() {
        return this.shouliao_receive_contact;
    }

    public void setShouliao_receive_contact(String shouliao_receive_contact) {
        this.shouliao_receive_contact = shouliao_receive_contact;
    }

    public String getShouliao_receive_contact_phone() {
        return this.shouliao_receive_contact_phone;
    }

    public void setShouliao_receive_contact_phone(
            String shouliao_receive_contact_phone) {
        this.shouliao_receive_contact_phone = shouliao_receive_contact_phone;
    }

    public String getCar_no() {
        return this.car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getDriver() {
        return this.driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getBiaozhun_name() {
        return this.biaozhun_name;
    }

    public void setBiaozhun_name(String biaozhun_name) {
        this.biaozhun_name = biaozhun_name;
    }

    public String getBiaozhun_expression() {
        return this.biaozhun_expression;
    }

    public void setBiaozhun_expression(String biaozhun_expression) {
        this.biaozhun_expression = biaozhun_expression;
    }
}
