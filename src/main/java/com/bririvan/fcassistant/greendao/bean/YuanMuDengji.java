/*
 * Holds one dengji name with an id, and bases equality, hashing and ordering on dengji_name alone.
 * Two objects with different ids but the same name are therefore equal, collapse to one entry in a
 * HashSet, and sort together.
 */
package com.bririvan.fcassistant.greendao.bean;

import java.util.Objects;

public class YuanMuDengji implements Comparable<YuanMuDengji>{
    private Long id;
    private String dengji_name;

    public YuanMuDengji(Long id, String dengji_name) {
        this.id = id;
        this.dengji_name = dengji_name;
    }

    public YuanMuDengji() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDengji_name() {
        return dengji_name;
    }

    public void setDengji_name(String dengji_name) {
        this.dengji_name = dengji_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so a subclass instance is never equal. Names are
        // compared with Objects.equals, so two null names count as equal.
        if (o == null || getClass() != o.getClass()) return false;
        YuanMuDengji that = (YuanMuDengji) o;
        return Objects.equals(dengji_name, that.dengji_name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dengji_name);
    }

    @Override
    public int compareTo(YuanMuDengji o) {
        // Orders by case-sensitive String comparison, so "A" sorts before "a". A null argument
        // places this object after it.
        if(o == null) return 1;
        return dengji_name.compareTo(o.getDengji_name());
    }
}
