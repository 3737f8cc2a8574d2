/*
 * Wraps one SharedPreferences file, named by CONFIGFILE, in static typed getters and setters. Each
 * call opens the file through App.app, so App.app must be set before the first call. Setters write
 * synchronously, and getters return the given default when the key is absent.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririvan.fcassistant.App;

import java.util.Set;

public class SpTools {

    /**
     * Every key in the app shares this file name; changing it would leave all earlier stored
     * values behind in the old file.
     */
    public static final String CONFIGFILE = "fc_sp_name";

    public static void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        // commit() writes to disk on the calling thread and returns a success boolean, which is
        // ignored here, so a failed write goes unnoticed.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of a different
        // type, so each key must always be read and written with the same type.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void removeString(String key) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }

    public static void setInt(String key, int value) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }


    public static int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }


    public static void setLong(String key, long value) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }


    public static long getLong(String key, long defValue) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static void setFloat(String key, float value) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defValue) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValueSet) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        // Under the SharedPreferences contract, the returned set must not be modified by the
        // caller.
        return sharedPreferences.getStringSet(key, defValueSet);
    }

    public static void setStringSet(String key, Set<String> stringSet) {
        SharedPreferences sharedPreferences = App.app.getSharedPreferences(CONFIGFILE, Context.MODE_PRIVATE);
        // A null or empty set removes the key instead of storing it, so a later getStringSet
        // returns defValueSet rather than an empty set.
        if (stringSet != null && stringSet.size() != 0) {
            sharedPreferences.edit().putStringSet(key, stringSet).commit();
        } else {
            sharedPreferences.edit().remove(key).commit();
        }
    }

}
