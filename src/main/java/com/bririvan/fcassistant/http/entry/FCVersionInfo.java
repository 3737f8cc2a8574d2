/*
 * A read-only holder for the newest version record. It has private fields, no setters and no
 * constructor, so only reflective mapping such as JSON parsing fills it. Its field names must
 * therefore match the server's keys exactly. create_time stays text.
 */
package com.bririvan.fcassistant.http.entry;

/**
 * The latest published version; version_desc holds the change lines joined by "&&".
 */
public class FCVersionInfo {
    private String version_name;
    private int version_code;
    private int force_version_code;
    private String version_desc;
    private String download_link;
    private String create_time;

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public int getForce_version_code() {
        return force_version_code;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public String getDownload_link() {
        return download_link;
    }

    public String getCreate_time() {
        return create_time;
    }
}
