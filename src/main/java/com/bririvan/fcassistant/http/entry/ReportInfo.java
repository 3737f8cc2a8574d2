/*
 * Records one report: an id, a numeric type with its name, the content and reporting user it
 * refers to, the report text and time, and whether and how it was handled. All fields are plain
 * storage with a getter and setter each, and no method ties the handled flag to the handling text
 * or time.
 */
package com.bririvan.fcassistant.http.entry;

public class ReportInfo {

    private int report_id;
    private int type;
    private String type_name;
    private String content_id;
    private String report_user_name;
    private String report_text;
    private String create_time;
    /**
     * A boxed Boolean, so unlike the primitive flags elsewhere it can be null when never set;
     * unboxing it in a condition then throws NullPointerException.
     */
    private Boolean is_handled;
    private String handle_text;
    private String handle_time;

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getReport_user_name() {
        return report_user_name;
    }

    public void setReport_user_name(String report_user_name) {
        this.report_user_name = report_user_name;
    }

    public String getReport_text() {
        return report_text;
    }

    public void setReport_text(String report_text) {
        this.report_text = report_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Because the field is a wrapper type, JavaBeans treats this get-prefixed method as the
     * getter, giving the property name is_handled.
     */
    public Boolean getIs_handled() {
        return is_handled;
    }

    public void setIs_handled(Boolean is_handled) {
        this.is_handled = is_handled;
    }

    public String getHandle_text() {
        return handle_text;
    }

    public void setHandle_text(String handle_text) {
        this.handle_text = handle_text;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(String handle_time) {
        this.handle_time = handle_time;
    }
}
