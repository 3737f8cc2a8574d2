/*
 * Builds a timber volume table for whichever standard is currently selected. Lengths become row
 * titles, diameters become column titles, and `cells` holds one list per diameter. Default bounds
 * come from the matching standard helper's min and max values, and fall back to fixed numbers for
 * any other standard. User-chosen bounds are kept in an MMKV store under keys prefixed with the
 * current standard's name. The table is built on a new thread, and the result or the error is
 * posted through `App.handler`.
 */
package com.bririvan.fcassistant.util;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.ISO_4480_83_Utils;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils1;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils2;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils3;
import com.bririvan.fcassistant.caijiexcel.russia2708_75.GOST_2708_75_Utils4;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartUtils {

    /**
     * Dedicated MMKV store shared by every static set and get method below; it holds only the
     * per-standard table bounds.
     */
    private static final MMKV kv = MMKV.mmkvWithID("volume_chart_config");

    //缓存key
    private static final String VOLUME_CHART_L_START_KEY = "vcl_start";
    private static final String VOLUME_CHART_L_END_KEY = "vcl_end";
    private static final String VOLUME_CHART_D_START_KEY = "vcd_start";
    private static final String VOLUME_CHART_D_END_KEY = "vcd_end";

    //获取材积表的数据，rowTitles是长，colTitles是径；cells外层按径，内层按长
    public static void getVolumeChartDatas(final VolumeChartCallBack callBack) {
        // Uses the current standard's built-in default bounds, not the saved ones returned by
        // `getDefVolumeChartValue`.
        getVolumeChartDatas(getDefStart_l(), getDefEnd_l(), getDefStart_d(), getDefEnd_d(), callBack);
    }

    //获取材积表的数据，rowTitles是长，colTitles是径；cells外层按径，内层按长
    public static void getVolumeChartDatas(final double l_start, final double l_end, final int d_start, final int d_end, final VolumeChartCallBack callBack) {
        // Each call starts a fresh thread. The three lists are filled only on that thread and
        // handed over through the handler once complete.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    final List<String> rowTitles = new ArrayList<>();
                    final List<String> colTitles = new ArrayList<>();
                    final List<List<String>> cells = new ArrayList<>();
                    // Each next length is the `BigUtil` sum of the current length and
                    // `getL_space()`, passed through `CaiJiUtil.sisheWuRuLength` before it is
                    // compared with `l_end`. If `l_start` is greater than `l_end`, no titles are
                    // produced.
                    for (double l = l_start; l <= l_end; l = CaiJiUtil.sisheWuRuLength(BigUtil.add(l, getL_space()).doubleValue())) {
                        // One decimal is always printed, so 0.5 gives "0.5m" and 10 gives "10.0m".
                        DecimalFormat format = new DecimalFormat("##0.0");
                        rowTitles.add(String.format("%sm", format.format(l)));
                    }

                    // The step is 2 when even diameters are required and 1 otherwise. For example,
                    // start 4, end 10 and step 2 give the columns 4, 6, 8 and 10cm.
                    for (int d = d_start; d <= d_end; d = d + getD_space()) {
                        colTitles.add(String.format("%scm", d));
                    }

                    // These loops repeat the title loops exactly, so `cells.get(i).get(j)` lines
                    // up with `colTitles(i)` and `rowTitles(j)`. The steps must stay identical to
                    // the title loops, or the grid no longer matches its titles.
                    for (int d = d_start; d <= d_end; d = d + getD_space()) {
                        List<String> rowData = new ArrayList<>();
                        for (double l = l_start; l <= l_end; l = CaiJiUtil.sisheWuRuLength(BigUtil.add(l, getL_space()).doubleValue())) {
                            // The standard name is read again for every cell, so the decimal
                            // choice follows whichever standard is current at that moment.
                            String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
                            // Four decimals by default. The two GB standards drop to three once
                            // the diameter exceeds 7, so d=8 gets 3 places and d=6 keeps 4.
                            int length_sishe = 4;
                            //国标下径级大于7时保留3位小数
                            if ((biaozhunName.equals("GB/T4814-2013(新)") ||
                                    biaozhunName.equals("GB4814-1984(旧)")) && d > 7) {
                                length_sishe = 3;
                            }
                            double caiJi = CaiJiUtil.getCaiJi(l, d);
                            // Zero or negative volumes become empty strings, so those cells show
                            // blank instead of a number.
                            rowData.add(caiJi > 0 ? CaiJiUtil.sisheWuRuStr(caiJi, length_sishe) : "");
                        }
                        cells.add(rowData);
                    }

                    // The result is delivered only through the handler. A null callback simply
                    // drops it.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onResult(rowTitles, colTitles, cells);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from any helper during the build ends in a bare `onError`.
                    // Partly built lists are discarded.
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }
                    });

                }
            }
        }.start();
    }

    //长度的间隔值
    private static double getL_space() {
        // Only two standards take their spacing from their own helper. Every other standard, the
        // GB ones included, steps by 0.1 m.
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if (biaozhunName.equals("\u0413OCT 2708-75-(10-13.5m \u4fc4\u7f57\u65af)")) {
            return GOST_2708_75_Utils3.getInstance().getL_space();
        } else if (biaozhunName.equals("ISO 4480-83(1-9.5m)")) {
            return ISO_4480_83_Utils.getInstance().getL_space();
        } else {
            return 0.1;
        }
    }

    //直径间隔值
    private static int getD_space() {
        if (SystemConfig.isDiameterMustEven()) {
            return 2;
        }
        return 1;
    }


    /**
     * Starts at 4 and replaces it with the minimum diameter of the helper whose name matches; any
     * other name keeps 4. When even diameters are required, an odd start is raised by one (7
     * becomes 8), so stepping by 2 stays on even values.
     */
    public static int getDefStart_d() {
        int defStartD = 4;//默认径级
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if (biaozhunName.equals("\u0413OCT 2708-75-(1-9.5m \u4fc4\u7f57\u65af)")) {
            defStartD = GOST_2708_75_Utils1.getInstance().getMin_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(0.5-0.9m \u4fc4\u7f57\u65af)")) {
            defStartD = GOST_2708_75_Utils2.getInstance().getMin_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(10-13.5m \u4fc4\u7f57\u65af)")) {
            defStartD = GOST_2708_75_Utils3.getInstance().getMin_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(\u6811\u5e72\u9876\u90e82-7m \u4fc4\u7f57\u65af)")) {
            defStartD = GOST_2708_75_Utils4.getInstance().getMin_d();
        } else if (biaozhunName.equals("ISO 4480-83(1-9.5m)")) {
            defStartD = ISO_4480_83_Utils.getInstance().getMin_d();
        }

        //判断下径级限制
        if (SystemConfig.isDiameterMustEven() && Utils.isOdd(defStartD)) {
            defStartD = defStartD + 1;
        }
        return defStartD;
    }

    /**
     * The end is not forced even. With step 2, an odd end simply stops the loop below it: from 4
     * to 121, the last column is 120.
     */
    public static int getDefEnd_d() {
        int defEndD = 120;//默认径级
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if (biaozhunName.equals("\u0413OCT 2708-75-(1-9.5m \u4fc4\u7f57\u65af)")) {
            defEndD = GOST_2708_75_Utils1.getInstance().getMax_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(0.5-0.9m \u4fc4\u7f57\u65af)")) {
            defEndD = GOST_2708_75_Utils2.getInstance().getMax_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(10-13.5m \u4fc4\u7f57\u65af)")) {
            defEndD = GOST_2708_75_Utils3.getInstance().getMax_d();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(\u6811\u5e72\u9876\u90e82-7m \u4fc4\u7f57\u65af)")) {
            defEndD = GOST_2708_75_Utils4.getInstance().getMax_d();
        } else if (biaozhunName.equals("ISO 4480-83(1-9.5m)")) {
            defEndD = ISO_4480_83_Utils.getInstance().getMax_d();
        }
        return defEndD;
    }

    /**
     * Uses the same name dispatch as the diameter defaults and returns the matching helper's
     * minimum length, or 0.5 m when no listed standard matches.
     */
    public static double getDefStart_l() {
        double defStartL = 0.5;//默认长
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if (biaozhunName.equals("\u0413OCT 2708-75-(1-9.5m \u4fc4\u7f57\u65af)")) {
            defStartL = GOST_2708_75_Utils1.getInstance().getMin_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(0.5-0.9m \u4fc4\u7f57\u65af)")) {
            defStartL = GOST_2708_75_Utils2.getInstance().getMin_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(10-13.5m \u4fc4\u7f57\u65af)")) {
            defStartL = GOST_2708_75_Utils3.getInstance().getMin_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(\u6811\u5e72\u9876\u90e82-7m \u4fc4\u7f57\u65af)")) {
            defStartL = GOST_2708_75_Utils4.getInstance().getMin_l();
        } else if (biaozhunName.equals("ISO 4480-83(1-9.5m)")) {
            defStartL = ISO_4480_83_Utils.getInstance().getMin_l();
        }
        return defStartL;
    }

    /**
     * Returns the matching helper's maximum length, or 10 m for any other standard.
     */
    public static double getDefEnd_l() {
        double defEndL = 10;//默认长
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        if (biaozhunName.equals("\u0413OCT 2708-75-(1-9.5m \u4fc4\u7f57\u65af)")) {
            defEndL = GOST_2708_75_Utils1.getInstance().getMax_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(0.5-0.9m \u4fc4\u7f57\u65af)")) {
            defEndL = GOST_2708_75_Utils2.getInstance().getMax_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(10-13.5m \u4fc4\u7f57\u65af)")) {
            defEndL = GOST_2708_75_Utils3.getInstance().getMax_l();
        } else if (biaozhunName.equals("\u0413OCT 2708-75-(\u6811\u5e72\u9876\u90e82-7m \u4fc4\u7f57\u65af)")) {
            defEndL = GOST_2708_75_Utils4.getInstance().getMax_l();
        } else if (biaozhunName.equals("ISO 4480-83(1-9.5m)")) {
            defEndL = ISO_4480_83_Utils.getInstance().getMax_l();
        }
        return defEndL;
    }


    //请求回调
    public interface VolumeChartCallBack {
        /**
         * `rowTitles` look like "0.5m` and `colTitles` like "4cm". `cells` has one inner list per
         * diameter, each the same size as `rowTitles`.
         */
        void onResult(List<String> rowTitles, List<String> colTitles, List<List<String>> cells);

        /**
         * Called with no cause when building the table throws.
         */
        void onError();
    }

    //设置-材积表默认配置
    public static void setDefVolumeChartValue(double l_start, double l_end, int d_start, int d_end) {

        // Values are stored per standard: after a switch, the other standard's keys are read
        // instead. The ranges are saved without any check on order or parity.
        setDouble(getDefVolumeChartKey(VOLUME_CHART_L_START_KEY), l_start);
        setDouble(getDefVolumeChartKey(VOLUME_CHART_L_END_KEY), l_end);
        setInt(getDefVolumeChartKey(VOLUME_CHART_D_START_KEY), d_start);
        setInt(getDefVolumeChartKey(VOLUME_CHART_D_END_KEY), d_end);

    }

    //获取-材积表默认配置
    public static DefVolumeChartValue getDefVolumeChartValue() {
        // Each bound falls back on its own to the standard default when its key is absent, so a
        // partly saved set mixes saved and default values.
        double l_start = getDouble(getDefVolumeChartKey(VOLUME_CHART_L_START_KEY), getDefStart_l());
        double l_end = getDouble(getDefVolumeChartKey(VOLUME_CHART_L_END_KEY), getDefEnd_l());
        int d_start = getInt(getDefVolumeChartKey(VOLUME_CHART_D_START_KEY), getDefStart_d());
        int d_end = getInt(getDefVolumeChartKey(VOLUME_CHART_D_END_KEY), getDefEnd_d());

        DefVolumeChartValue defVolumeChartValue = new DefVolumeChartValue();
        defVolumeChartValue.setStart_l(l_start);
        defVolumeChartValue.setEnd_l(l_end);
        defVolumeChartValue.setStart_d(d_start);
        defVolumeChartValue.setEnd_d(d_end);

        return defVolumeChartValue;
    }

    //获取不同标准对应的key
    private static String getDefVolumeChartKey(String preKey) {
        String biaozhunName = BiaozhunUtils.getCurrentSelectBiaozhunName();
        // Plain concatenation with no separator, e.g. the name followed directly by "vcl_start".
        return biaozhunName + preKey;
    }

    public static void setDouble(String key, double value) {
        kv.encode(key, value);
    }

    public static double getDouble(String key, double def) {
        return kv.decodeDouble(key, def);
    }

    public static void setInt(String key, int value) {
        kv.encode(key, value);
    }

    public static int getInt(String key, int def) {
        return kv.decodeInt(key, def);
    }

    /**
     * Holder for one length range in metres and one diameter range in centimetres, matching the
     * units in the table titles.
     */
    public static class DefVolumeChartValue {
        private double start_l;
        private double end_l;
        private int start_d;
        private int end_d;

        public double getStart_l() {
            return start_l;
        }

        public void setStart_l(double start_l) {
            this.start_l = start_l;
        }

        public double getEnd_l() {
            return end_l;
        }

        public void setEnd_l(double end_l) {
            this.end_l = end_l;
        }

        public int getStart_d() {
            return start_d;
        }

        public void setStart_d(int start_d) {
            this.start_d = start_d;
        }

        public int getEnd_d() {
            return end_d;
        }

        public void setEnd_d(int end_d) {
            this.end_d = end_d;
        }
    }
}
