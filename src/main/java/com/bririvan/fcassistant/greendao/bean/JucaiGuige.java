/*
 * greenDAO entity for a named size spec, with length, width and thickness in cm and a piece count.
 * It also has helpers that format the size and compute its volume. Equality, hashing and ordering
 * all use the name alone, so the name acts as the spec's identity in sets, maps and sorted lists.
 */
package com.bririvan.fcassistant.greendao.bean;

import com.bririvan.fcassistant.util.BigUtil;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Objects;

@Entity
public class JucaiGuige implements Comparable<JucaiGuige> {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private Double length;
    private Double width;
    private Double height;
    private Integer count;

    public JucaiGuige(Long id, String name, Double length, Double width, Double height, Integer count) {
        this.id = id;
        this.name = name;
        this.length = length;
        this.width = width;
        this.height = height;
        this.count = count;
    }

    public JucaiGuige() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLength() {
        return this.length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Double getWidth() {
        return this.width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return this.height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Length, width and thickness in cm, e.g. "50×10×2.5".
     */
    public String getGuigeStr() {
        return BigUtil.valueOf(length) + "×" + BigUtil.valueOf(width) + "×" + BigUtil.valueOf(height);
    }

    /**
     * The size followed by the pieces per spec, e.g. "50×10×2.5×30根".
     */
    public String getGuigeWithCountStr() {
        // A null count is printed as the text null by string concatenation.
        return getGuigeStr() + "×" + count + "根";
    }

    /**
     * Volume in m³ of one spec: length × width × thickness (cm) × count ÷ 10⁶, as JucaiData2 does.
     */
    public double getTotal_volume() {
        // Example: 50 × 10 = 500, × 2.5 = 1250, × 30 = 37500, and ÷ 10⁶ gives 0.0375 m³. The count
        // is unboxed, so a null count throws NullPointerException. With no matching field, this
        // value is not a column and is recomputed on every call.
        return BigUtil.div(BigUtil.mul(BigUtil.mul(BigUtil.mul(length, width), height), count), 1E06, 4)
                .doubleValue();
    }

    /**
     * Like JucaiDengji, equality and order go by name only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a JucaiGuige.
        if (o == null || getClass() != o.getClass()) return false;
        JucaiGuige that = (JucaiGuige) o;
        // Two specs with the same name but different sizes or ids count as equal, so a HashSet
        // keeps only the first.
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public int compareTo(JucaiGuige o) {
        // A null argument sorts before this spec; a null name on either side makes
        // String.compareTo throw.
        if (o == null) return 1;
        return name.compareTo(o.name);
    }
}
