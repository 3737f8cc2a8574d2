/*
 * Chooses which table to load by comparing the currently selected standard name with fixed names.
 * A match builds that table's singleton, which parses its asset synchronously. The GB/T loader is
 * then started unless an earlier step threw.
 */
package com.bririvan.fcassistant.caijiexcel;

import com.bririvan.fcassistant.caijiexcel.gbt.GB_T_4814_2013_Utils;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.ISO_4480_83_Utils;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils1;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils2;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils3;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils4;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

public class CaiJiExcelUtils {



    public static void init(){
        try{
            String biaoZhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
            // Names must match exactly, including the escaped first character; because the names
            // differ, at most one table loads per call.
            if(("\u0413OCT 2708-75-(1-9.5m 俄罗斯)").equals(biaoZhun)){
                GOST_2708_75_Utils1.getInstance();
            }
            if(("\u0413OCT 2708-75-(0.5-0.9m 俄罗斯)").equals(biaoZhun)){
                GOST_2708_75_Utils2.getInstance();
            }
            if(("\u0413OCT 2708-75-(10-13.5m 俄罗斯)").equals(biaoZhun)){
                GOST_2708_75_Utils3.getInstance();
            }
            if(("\u0413OCT 2708-75-(树干顶部2-7m 俄罗斯)").equals(biaoZhun)){
                GOST_2708_75_Utils4.getInstance();
            }
            if("ISO 4480-83(1-9.5m)".equals(biaoZhun)){
                ISO_4480_83_Utils.getInstance();
            }
            // This call shares the try block with the table loads, so an exception from one of
            // them skips it; every exception is swallowed without logging.
            GB_T_4814_2013_Utils.initData();
        }catch (Exception e){
        }
    }

}
