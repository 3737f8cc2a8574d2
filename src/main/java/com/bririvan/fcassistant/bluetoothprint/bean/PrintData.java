/*
 * Holds one receipt for the print task: a title, header name/value pairs, detail blocks and
 * closing name/value pairs, printed in that order. The setters keep the given lists as they are.
 * The print task loops over all three lists without null checks, so each must be set, even if only
 * to an empty list.
 */
package com.bririvan.fcassistant.bluetoothprint.bean;

import java.util.List;

public class PrintData {
    private String print_title;
    private List<PrintValue> title_values;
    private List<DetailValue> detail_values;
    private List<PrintValue> end_values;

    public String getPrint_title() {
        return print_title;
    }

    public void setPrint_title(String print_title) {
        this.print_title = print_title;
    }

    public List<PrintValue> getTitle_values() {
        return title_values;
    }

    public void setTitle_values(List<PrintValue> title_values) {
        this.title_values = title_values;
    }

    public List<DetailValue> getDetail_values() {
        return detail_values;
    }

    public void setDetail_values(List<DetailValue> detail_values) {
        this.detail_values = detail_values;
    }

    public List<PrintValue> getEnd_values() {
        return end_values;
    }

    public void setEnd_values(List<PrintValue> end_values) {
        this.end_values = end_values;
    }


}
