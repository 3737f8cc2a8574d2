/*
 * Singleton table backed by gost_2708_table1.csv and loaded and queried through BaseExcelUtils.
 * Its bounds getters report diameters 3 to 120 and lengths 1 to 9.5; the base lookup does not
 * enforce these.
 */
package com.bririvan.fcassistant.caijiexcel.russia2708_75;

import com.bririvan.fcassistant.caijiexcel.BaseExcelUtils;

public class GOST_2708_75_Utils1 extends BaseExcelUtils{

    private static final String FILE_NAME = "gost_2708_table1.csv";
    private static GOST_2708_75_Utils1 instance;
    private GOST_2708_75_Utils1(){}
    /**
     * The first call constructs the instance, which parses the whole asset on the calling thread;
     * later calls return the same object.
     */
    public static synchronized GOST_2708_75_Utils1 getInstance() {
        if (instance == null) {
            synchronized (GOST_2708_75_Utils1.class) {
                if (instance == null) {
                    instance = new GOST_2708_75_Utils1();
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
        return 3;
    }

    @Override
    public int getMax_d() {
        return 120;
    }

    @Override
    public double getMin_l() {
        return 1;
    }

    @Override
    public double getMax_l() {
        return 9.5;
    }
}
