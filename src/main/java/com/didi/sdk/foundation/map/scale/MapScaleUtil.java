/*
 * Scale helper with one static calculation whose result is rounded to four decimals by formatting
 * and reparsing.
 */
package com.didi.sdk.foundation.map.scale;

import java.text.DecimalFormat;

public class MapScaleUtil {

    private static final int DEGREES_HALF_CIRCLE = 180;
    private static final double EARTH_HALF_CIRCUMFERENCE = 2.003750834E07;

    /**
     * 将 dpmi * xmlc 除以给定纬度上一度经度的长度，结果保留四位小数；
     * 格式化失败时返回未取整的值。
     */
    public static double calculateMetersPerPixel(float dpmi, double xmlc , double lat) {
        // The divisor is about 111319.49 per degree at the equator, scaled by cos(lat); dpmi *
        // xmlc = 222638.98 gives 2.0 at lat 0 and 4.0 at lat 60.
        double rawDistancePerPx =dpmi * xmlc / (Math.cos(lat * Math.PI / DEGREES_HALF_CIRCLE) * EARTH_HALF_CIRCUMFERENCE / DEGREES_HALF_CIRCLE);
        DecimalFormat f = new DecimalFormat("#.0000");
        double distancePerPx = 0.0;
        try {
            // DecimalFormat follows the default locale, so with a comma decimal separator parsing
            // fails and the catch keeps the raw value.
            distancePerPx = Double.valueOf(f.format(rawDistancePerPx));
        } catch (Exception e) {
            e.printStackTrace();
            distancePerPx = rawDistancePerPx;
        }
        return distancePerPx;
    }


}
