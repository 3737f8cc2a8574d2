/*
 * Holds one tree name and length, the same length as text, a total, and that tree's list of Grade
 * rows.
 */
package com.bririvan.fcassistant.bean;

import java.math.BigDecimal;
import java.util.List;

public class TreeInfo {
    public String tree_name;
    public BigDecimal length;
    public String length_str;
    public BigDecimal total;
    public List<Grade> grade;
}
