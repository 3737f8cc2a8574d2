/*
 * Holds a standard-set entry: a name, a description and a custom flag. The two-argument
 * constructor leaves the flag false and the three-argument one sets it from its argument. Equality
 * is decided by name alone, so entries that differ only in description or flag count as equal.
 */
package com.bririvan.fcassistant.util.limu;

/**
 * 立木标准及立木标准集
 */
public class LimuBiaozhunjiInfo {
    /**
     * 是否自定义标准
     */
    private boolean is_zidingyi = false;
    private String biaozhunji_name;
    private String biaozhunji_desc;

    public LimuBiaozhunjiInfo(String biaozhunji_name, String biaozhunji_desc) {
        super();
        this.biaozhunji_name = biaozhunji_name;
        this.biaozhunji_desc = biaozhunji_desc;
    }
    /**
     * Lets a caller mark an entry as custom at creation. With the two-argument constructor the
     * flag stays false until setIs_zidingyi is called.
     */
    public LimuBiaozhunjiInfo(String biaozhunji_name, String biaozhunji_desc,boolean is_zidingyi) {
        super();
        this.biaozhunji_name = biaozhunji_name;
        this.biaozhunji_desc = biaozhunji_desc;
        this.is_zidingyi=is_zidingyi;
    }

    public boolean isIs_zidingyi() {
        return is_zidingyi;
    }

    public void setIs_zidingyi(boolean is_zidingyi) {
        this.is_zidingyi = is_zidingyi;
    }

    public String getBiaozhunji_name() {
        return biaozhunji_name;
    }

    public void setBiaozhunji_name(String biaozhunji_name) {
        this.biaozhunji_name = biaozhunji_name;
    }

    public String getBiaozhunji_desc() {
        return biaozhunji_desc;
    }

    public void setBiaozhunji_desc(String biaozhunji_desc) {
        this.biaozhunji_desc = biaozhunji_desc;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof LimuBiaozhunjiInfo)){
            return false;
        }
        LimuBiaozhunjiInfo another = (LimuBiaozhunjiInfo) obj;
        // A null name on this object throws NullPointerException here. A null name on the other
        // object just yields false, since String.equals(null) is false.
        return this.biaozhunji_name.equals(another.getBiaozhunji_name());
    }
}
