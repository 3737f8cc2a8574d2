/*
 * Describes one table standard as a name, a description and a custom flag. Two instances are equal
 * when their names are equal, and this is how the oneparam getCaiji methods match a caller's
 * object to their own constants.
 */
package com.bririvan.fcassistant.util.limu;

public class LimuBiaozhunInfo {
    /**
     * 是否自定义标准
     */
    private boolean is_zidingyi = false;

    private String biaozhun_name;

    private String biaozhun_desc;

    public LimuBiaozhunInfo(String biaozhun_name, String biaozhun_desc) {
        super();
        this.biaozhun_name = biaozhun_name;
        this.biaozhun_desc = biaozhun_desc;
    }

    public boolean isIs_zidingyi() {
        return is_zidingyi;
    }

    public void setIs_zidingyi(boolean is_zidingyi) {
        this.is_zidingyi = is_zidingyi;
    }

    public String getBiaozhun_name() {
        return biaozhun_name;
    }

    public void setBiaozhun_name(String biaozhun_name) {
        this.biaozhun_name = biaozhun_name;
    }

    public String getBiaozhun_desc() {
        return biaozhun_desc;
    }

    public void setBiaozhun_desc(String biaozhun_desc) {
        this.biaozhun_desc = biaozhun_desc;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof LimuBiaozhunInfo)){
            return false;
        }
        LimuBiaozhunInfo another = (LimuBiaozhunInfo) obj;
        // Only the name is compared, so the description and the custom flag play no part. This
        // object's name must be non-null, or the call throws NullPointerException.
        return this.biaozhun_name.equals(another.getBiaozhun_name());
    }
}
