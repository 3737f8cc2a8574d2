/*
 * Singleton table backed by iso_83.csv and loaded and queried through BaseExcelUtils. Its bounds
 * getters report diameters 4 to 79 and lengths 1 to 9.5, which the base lookup does not enforce.
 */
package com.bririvan.fcassistant.caijiexcel.russia2708_75;

import com.bririvan.fcassistant.caijiexcel.BaseExcelUtils;

public class ISO_4480_83_Utils  extends BaseExcelUtils {

    private static final String FILE_NAME = "iso_83.csv";
    private static ISO_4480_83_Utils instance;
    private ISO_4480_83_Utils(){}
    /**
     * The first call constructs the instance and parses the asset on the calling thread; later
     * calls reuse it.
     */
    public static synchronized ISO_4480_83_Utils getInstance() {
        if (instance == null) {
            synchronized (ISO_4480_83_Utils.class) {
                if (instance == null) {
                    instance = new ISO_4480_83_Utils();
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
        return 4;
    }

    @Override
    public int getMax_d() {
        return 79;
    }

    @Override
    public double getMin_l() {
        return 1;
    }

    @Override
    public double getMax_l() {
        return 9.5;
    }
    /**
     * A fixed 0.5 value that the base lookup does not consult, so a length not spelled in the
     * file's header still returns 0.
     */
    public double getL_space(){
        return 0.5;
    }
}
