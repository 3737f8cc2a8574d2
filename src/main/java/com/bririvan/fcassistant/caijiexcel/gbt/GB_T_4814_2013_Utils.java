/*
 * Fills a persistent MMKV store from a semicolon-separated asset on a background thread and reads
 * values back from it. Each line gives a diameter, an integer level and a value, and the value is
 * stored under a key built from the level and the rounded diameter. getCaiJi rebuilds that key and
 * returns 0 when nothing is stored. That includes lookups made on a fresh store before the loader
 * thread has written the entry.
 */
package com.bririvan.fcassistant.caijiexcel.gbt;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GB_T_4814_2013_Utils {
    private static final String FILE_NAME = "gb_t_4814_2013_10_2";


    private static final String GB_T_4814_2013_CONFIGFILE = "gb_t_4814_2013_mmkv";
    /**
     * The store is opened in the static initializer, so MMKV must already be initialized when this
     * class is first used.
     */
    private static final MMKV kv = MMKV.mmkvWithID(GB_T_4814_2013_CONFIGFILE);


    public static void initData(){
        loadDataFromFile();
    }
    private static void loadDataFromFile(){
        // initData returns at once; the thread rewrites every entry on each call.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    InputStream inputStream = App.app.getAssets().open(FILE_NAME);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if(!TextUtils.isEmpty(line)){
                            // Spaces are removed before splitting, and lines with fewer than three
                            // fields are skipped. For example, "12.5; 2; 0.34" stores 0.34 under
                            // getKey(2, 12.5).
                            String[] ls = line.replaceAll(" ", "").split(";");
                            if(ls != null && ls.length >= 3 ){
                                String d = ls[0];
                                String l = ls[1];
                                String gl = ls[2];
                                double sd = BigUtil.getBigDecimal(d).doubleValue();
                                double sl = BigUtil.getBigDecimal(gl).doubleValue();
                                // A non-integer second field throws NumberFormatException, which
                                // the IOException handler does not catch, so the thread stops and
                                // the remaining lines are not stored.
                                setDouble(getKey(Integer.parseInt(l), sd), sl);
                            }
                        }
                    }
                    reader.close();
                    inputStreamReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * d 直径
     * l 级别
     */
    private static String getKey(int l, double d){
        // The diameter is passed through CaiJiUtil.sisheWuRuLength, so the writer and the reader
        // must both build keys here for them to match.
        String key = "key2_" + l + "_" + CaiJiUtil.sisheWuRuLength(d);
        Log.d("getKey", "getKey    key = "+key);
        return key;
    }
    public static double getCaiJi(double d, int l){
        String key = getKey(l, d);
        return getDouble(key, 0);
    }

    public static void setDouble(String key, double value){kv.encode(key, value);}
    public static double getDouble(String key, double defValue){return kv.decodeDouble(key, defValue);}
    /**
     * The int accessors use the same store and key space as the table values.
     */
    public static void setInt(String key, int value){kv.encode(key, value);}
    public static int getInt(String key, int defValue){return kv.decodeInt(key, defValue);}
}
