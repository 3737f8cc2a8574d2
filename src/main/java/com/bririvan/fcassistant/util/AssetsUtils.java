/*
 * Reads text files bundled in the APK assets through the app-wide App.app instance, and turns one
 * into a NetCaijiData object via JsonUtil. getString joins lines without their line breaks, so it
 * suits JSON but not text whose newlines matter. On an IOException it returns the empty string,
 * which the parser method turns into null.
 */
package com.bririvan.fcassistant.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.bean.NetCaijiData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * 返回String字符串
     * @param fileName 文件名
     * @return
     */
    public static String getString(String fileName){
        String result = "";
        InputStreamReader isr = null;
        try {
            AssetManager am = App.app.getAssets();
            // Uses the platform default charset. Closing isr in the finally block also closes the
            // underlying asset stream.
            isr = new InputStreamReader(am.open(fileName));
            BufferedReader br = new BufferedReader(isr);

            String line = "";
            StringBuilder stb = new StringBuilder();

            // readLine strips line terminators, so the lines "a" and "b" come back as "ab".
            while ((line = br.readLine()) != null){
                stb.append(line);
            }
            result = stb.toString();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 将asset读取的json格式数据转换为实体
     * @param fileName 文件名
     * @return
     */
    public static NetCaijiData get_ГOCT_2708_75Data(String fileName){
        // Returns null for a missing, unreadable or empty asset; otherwise returns whatever
        // JsonUtil.toObj yields for the text.
        String str = getString(fileName);
        if(TextUtils.isEmpty(str))
            return null;
        return JsonUtil.<NetCaijiData>toObj(str, NetCaijiData.class);
    }
}
