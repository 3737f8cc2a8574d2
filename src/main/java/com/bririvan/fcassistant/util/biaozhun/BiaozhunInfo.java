/*
 * Pairs a standard's name with a second text that holds either a custom formula or, for built-in
 * and table standards, a short description; showText returns only the name, so lists built through
 * DialogUtil.ShowText display the name.
 */
package com.bririvan.fcassistant.util.biaozhun;

import com.bririvan.fcassistant.util.DialogUtil;

public class BiaozhunInfo implements DialogUtil.ShowText {
    private String biaozhun_name;
    private String biaozhun_expression;

    public BiaozhunInfo(String biaozhun_name, String biaozhun_expression) {
        this.biaozhun_name = biaozhun_name;
        this.biaozhun_expression = biaozhun_expression;
    }

    public String getBiaozhun_name() {
        return biaozhun_name;
    }

    public void setBiaozhun_name(String biaozhun_name) {
        this.biaozhun_name = biaozhun_name;
    }

    public String getBiaozhun_expression() {
        return biaozhun_expression;
    }

    public void setBiaozhun_expression(String biaozhun_expression) {
        this.biaozhun_expression = biaozhun_expression;
    }

    @Override
    public String showText() {
        return this.biaozhun_name;
    }
}
