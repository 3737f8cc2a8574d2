package com.bririvan.fcassistant.util;

public class GpsUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 (Mars coordinates, used by AMap and Tencent) to BD-09 (Baidu).
     *
     * @return {bd_lat, bd_lng}
     */
    public static double[] gcj02_To_Bd09(double gcj_lat, double gcj_lng) {
        double x = gcj_lng;
        double y = gcj_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }
}
