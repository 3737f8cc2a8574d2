/*
 * Loads a semicolon-separated asset table into an in-memory map and answers lookups from it. The
 * constructor reads the file the subclass names and treats the first row as column headers. It
 * treats the first cell of each later row as that row's label and stores every non-empty cell
 * under a key built from the label and the header. getCaiJi rebuilds the same key from its
 * arguments and returns the stored value, or 0 when there is none.
 */
package com.bririvan.fcassistant.caijiexcel;

import android.text.TextUtils;
import android.util.Log;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.CaiJiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseExcelUtils {
    private static final String TAG = "BaseExcelUtils";
    /**
     * Keys have the form "key_<row label>_<header>"; when a label and header pair repeats, the
     * later cell's value overwrites the earlier one.
     */
    private final HashMap<String,Double> datas = new HashMap<>();

    /**
     * The asset is loaded during superclass construction, so getAssetsFileName runs before
     * subclass instance fields are set; the subclasses return a static constant.
     */
    protected BaseExcelUtils(){
        initData();
    }
    private void initData(){
        loadDataFromFile();
    }
    private void loadDataFromFile(){
        try {
            InputStream inputStream = App.app.getAssets().open(getAssetsFileName());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            List<String[]> datasStr = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                String[] ds = line.split(";");
                datasStr.add(ds);
            }
            // first row holds the column headers used as the second key part
            String[] ds = datasStr.get(0);
            // An empty asset makes get(0) throw IndexOutOfBoundsException, which the IOException
            // handler does not catch. A data row may be shorter than the header, since split drops
            // trailing empty cells, but not longer, or ds[j] overflows.
            for (int i=1; i<datasStr.size(); i++){
                String[] ds1 = datasStr.get(i);
                String s = ds1[0];
                for (int j=1; j<ds1.length; j++){
                    String s1 = ds1[j];
                    // Hyphens are stripped and decimal commas become points, so "0,25" becomes
                    // 0.25 and a lone "-" placeholder becomes empty and is skipped by the next
                    // check.
                    if(!TextUtils.isEmpty(s1)){
                        //防止字符串没占位
                        s1 = s1.replaceAll("-", "");
                        s1 = s1.replaceAll(",", ".");
                    }
                    if(!TextUtils.isEmpty(s1)){
                        // The header gets the same cleanup: row label "12" under header "1,5"
                        // yields the key "key_12_1.5".
                        String key = getKey(s, ds[j].replaceAll(",", ".").replaceAll("-", ""));
                        datas.put(key, BigUtil.getBigDecimal(s1).doubleValue());
                    }
                }
            }
            Log.d(TAG, "Map size in bytes: " + sizeOfHashMap(datas));
            inputStream.close();
            reader.close();
            for(String[] s : datasStr){
                s = null;
            }
            datasStr.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rough estimate of 8 bytes per entry plus sizeOf of each key and value. For one entry keyed
     * "key_12_1.5" (10 chars): 8 + (88 + 20) + 16 = 132.
     */
    public static long sizeOfHashMap(HashMap<?, ?> map) {
        long sizeInBytes = map.size() * 8;

        // 遍历 HashMap 中所有的键值对，并计算它们的大小
        for (Object key : map.keySet()) {
            sizeInBytes += sizeOf(key);
            sizeInBytes += sizeOf(map.get(key));
        }

        return sizeInBytes;
    }

    // 计算 Java 对象的大小
    public static long sizeOf(Object object) {
        if (object instanceof String) {
            return 88 + 2 * ((String) object).length();
        } else if (object instanceof Integer) {
            return 16;
        } else if (object instanceof Long) {
            return 16;
        } else if (object instanceof Double) {
            return 16;
        } else if (object instanceof Boolean) {
            return 16;
        } else if (object instanceof Short) {
            return 16;
        } else if (object instanceof Byte) {
            return 16;
        } else if (object instanceof Float) {
            return 16;
        } else if (object instanceof Character) {
            return 16;
        } else if (object instanceof Object[]) {
            return 8 + 4 * ((Object[]) object).length;
        }

        return 8;  // 其他对象，如引用，它们的大小为 8 字节
    }


    /**
     * 获取文件名
     */
    protected abstract String getAssetsFileName();
    /**
     * 直径最小值
     */
    public abstract int getMin_d();
    /**
     * 直径最大值
     */
    public abstract int getMax_d();
    /**
     * 长度最小值
     */
    public abstract double getMin_l();
    /**
     * 长度最大值
     */
    public abstract double getMax_l();

    private String getKey(int l, double d){
        return getKey(String.valueOf(l), CaiJiUtil.valueOf(d));
    }

    private String getKey(String l, String d){
        String key = "key_" + l + "_" + d;
        Log.d(TAG, "getKey    key = "+key);
        return key;
    }


    /**
     * getKey(d, l) puts the int first, in the row-label position, and formats the double with
     * CaiJiUtil.valueOf. A hit needs that text to equal the cleaned header exactly. A missing key,
     * including input outside the table, returns 0, which looks the same as a stored 0.
     */
    public double getCaiJi(double l, int d){
        String key = getKey(d, l);
        Double caiJi = datas.get(key);
        if(caiJi != null){
            return caiJi;
        }
        return 0d;
    }

}
