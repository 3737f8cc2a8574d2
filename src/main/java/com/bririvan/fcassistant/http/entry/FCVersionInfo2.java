/*
 * Holds one version entry with a numeric version_id and an is_force flag, where FCVersionInfo
 * carries a force_version_code instead. It has no setters or constructor, so only reflective
 * mapping fills it, keyed by these exact field names.
 */
package com.bririvan.fcassistant.http.entry;

/**
 * A version entry as the admin screens list and edit it.
 */
public class FCVersionInfo2 {
    private int version_id;
    private String version_name;
    private int version_code;
    private boolean is_force;
    private String download_link;
    private String version_desc;

    public int getVersion_id() {
        return version_id;
    }

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public String getDownload_link() {
        return download_link;
    }

    public String getVersion_desc() {
        return version_desc;
    }
}
