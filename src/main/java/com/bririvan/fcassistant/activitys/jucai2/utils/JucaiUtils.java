/*
 * Stores and reads the selected version name through SpTools under one fixed key, and returns a
 * fixed default label when nothing has been stored.
 */
package com.bririvan.fcassistant.activitys.jucai2.utils;

import com.bririvan.fcassistant.util.SpTools;

public class JucaiUtils {
    private static final String VERSION_KEY = "j_c_c_version";

    /**
     * 设置当前选中的版本名称
     */
    public static void setCurrentVersionName(String versionName){
        SpTools.setString(VERSION_KEY,versionName);
    }


    /**
     * 获取当前选中的版本名称
     */
    public static String getCurrentVersionName(){
        return SpTools.getString(VERSION_KEY,"锯材版本1");
    }
}
