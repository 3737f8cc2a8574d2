// Stand-in for the MMKV key-value store (com.tencent:mmkv). The served AAR needs its native
// library, which cannot load under Robolectric, so this class keeps each MMKV ID in a private
// SharedPreferences file of the same name. Values are stored as strings, so a key can be read
// back with any decode method, as with MMKV. Only the members the app calls are here.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Looked up on each use, so an instance kept in a static field follows a later initialize(). */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
    }

    /**
     * Must run once (at app start) before any mmkvWithID. Returns the folder the stores live in.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getApplicationInfo().dataDir + "/shared_prefs";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, double value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            return prefs().edit().remove(key).commit();
        }
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String s = prefs().getString(key, null);
        return s == null ? defaultValue : Boolean.parseBoolean(s);
    }

    public int decodeInt(String key, int defaultValue) {
        String s = prefs().getString(key, null);
        try {
            return s == null ? defaultValue : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key, double defaultValue) {
        String s = prefs().getString(key, null);
        try {
            return s == null ? defaultValue : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void clear() {
        clearAll();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    private boolean put(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }
}
