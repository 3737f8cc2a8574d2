/*
 * Singleton table backed by gost_2708_table3.csv and loaded and queried through BaseExcelUtils.
 * Its bounds getters report diameters 8 to 38 and lengths 10 to 13.5, which the base lookup does
 * not enforce.
 */
package com.bririvan.fcassistant.caijiexcel.russia2708_75;

import com.bririvan.fcassistant.caijiexcel.BaseExcelUtils;

public class GOST_2708_75_Utils3 extends BaseExcelUtils{

    private static final String FILE_NAME = "gost_2708_table3.csv";
    private static GOST_2708_75_Utils3 instance;
    private GOST_2708_75_Utils3(){}
    /**
     * The first call constructs the instance and parses the asset on the calling thread; later
     * calls reuse it.
     */
    public static synchronized GOST_2708_75_Utils3 getInstance() {
        if (instance == null) {
            synchronized (GOST_2708_75_Utils3.class) {
                if (instance == null) {
                    instance = new GOST_2708_75_Utils3();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getAssetsFileName() {
        return FILE_NAME;
    }

    @Override
    public int getMin_d() {
        return 8;
    }

    @Override
    public int getMax_d() {
        return 38;
    }

    @Override
    public double getMin_l() {
        return 10;
    }

    @Override
    public double getMax_l() {
        return 13.5;
    }
    /**
     * A fixed 0.5 value that the base lookup does not consult, so a length not spelled in the
     * file's header still returns 0.
     */
    public double getL_space(){
        return 0.5;
    }
}
