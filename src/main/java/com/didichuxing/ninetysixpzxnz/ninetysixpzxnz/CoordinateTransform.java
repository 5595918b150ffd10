/*
 * Converts WGS-84 longitude and latitude to GCJ-02, preferring a native JNI conversion and falling
 * back to an in-Java series approximation. wgToGcj first checks the clock, which can be replaced
 * with a TimeProvider that GpsTimeUtils also reads, and past a fixed cutoff it uses only the
 * approximation. Otherwise it scales the inputs to fixed-point ints, passes the GPS week and
 * seconds to the native call, and checks the answer against the approximation using distance. The
 * static transformMode is shared across all calls, and results are [longitude, latitude] arrays.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.jni.JniUtils;

import java.util.Calendar;

public class CoordinateTransform {


    private static final double PI = 3.141592653589793;
    /**
     * Semi-major axis of the ellipsoid in meters; together with ECCENTRICITY_SQ it converts
     * approxWgToGcj's metric offsets into degrees.
     */
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQ = 0.006693421622965943;

    /**
     * Starts at 0 and becomes 1 after the first native call that does not throw; every later call
     * uses 1.
     */
    private static int transformMode = 0;
    /**
     * When null, currentTimeMillis falls back to System.currentTimeMillis.
     */
    private static TimeProvider timeProvider;

    public static void setTimeProvider(TimeProvider provider) {
        timeProvider = provider;
    }

    public static long currentTimeMillis() {
        // The field is read into a local once, so a concurrent setTimeProvider(null) cannot slip
        // in between the null check and the call.
        TimeProvider provider = timeProvider;
        return provider != null ? provider.getTimeMillis() : System.currentTimeMillis();
    }

    /**
     * Offsets are computed from the input's distance to the reference point (105, 35) and then
     * converted to degrees with the ellipsoid's radii of curvature at the input latitude.
     */
    private static double[] approxWgToGcj(double lon, double lat) {
        double dLon = lon - 105.0;
        double dLat = lat - 35.0;

        double latTransform = transformLat(dLon, dLat);
        double lonTransform = transformLon(dLon, dLat);

        double radLat = lat / 180.0 * PI;
        double sinLat = Math.sin(radLat);

        // e holds 1 − e²·sin²(lat). a/sqrtE is the prime-vertical radius and a(1−e²)/(e·sqrtE) is
        // the meridian radius, so dividing by radius·π/180 turns meters into degrees.
        double e = 1 - (ECCENTRICITY_SQ * sinLat * sinLat);
        double sqrtE = Math.sqrt(e);

        double newLon = lon + lonTransform * 180.0
                / (SEMI_MAJOR_AXIS / sqrtE * Math.cos(radLat) * PI);
        double newLat = lat + latTransform * 180.0
                / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ) / (e * sqrtE)) * PI);

        return new double[]{newLon, newLat};
    }

    public static double[] wgToGcj(double lon, double lat, double alt) {

        if (useLegacyTransform()) {
            LogManager.getInstance().logInfo("use old transform");
            return approxWgToGcj(lon, lat);
        }

        // Degrees are scaled by 3686400 and truncated toward zero, so 116.0 becomes 427622400. At
        // this scale an int holds roughly ±582 degrees, and altitude keeps only its integer part.
        int lonInt = (int) (lon * 3686400L);
        int latInt = (int) (lat * 3686400L);
        int altInt = (int) (alt);

        // GPS week and seconds-of-week, narrowed to ints for the native call.
        int week = (int) GpsTimeUtils.getGpsWeekAndSeconds()[0];
        int sec = (int) GpsTimeUtils.getGpsWeekAndSeconds()[1];

        int[] result;

        try {
            // try current mode
            result = JniUtils.wgToChinaGjc(transformMode, lonInt, latInt, altInt, week, sec);

            // on the first call switch to mode 1 and convert again
            if (transformMode == 0) {
                transformMode = 1;
                result = JniUtils.wgToChinaGjc(1, lonInt, latInt, altInt, week, sec);
            }

            // Converts the fixed-point result back to degrees with the same 3686400 scale.
            double gcjLon = result[0] / 3686400.0;
            double gcjLat = result[1] / 3686400.0;

            // A zero in either native coordinate is treated as failure.
            if (gcjLon == 0 || gcjLat == 0) {
                LogManager.getInstance().logInfo("transform fail: use old wg to gcj");
                return approxWgToGcj(lon, lat);
            }

            double[] approx = approxWgToGcj(lon, lat);

            // The native result is used only when it lies within 30 m of the approximation;
            // otherwise the approximation is returned.
            if (exceedsThreshold(
                    approx[0], approx[1],
                    gcjLon, gcjLat)) {
                LogManager.getInstance().logInfo("transform more than 30m");
                return approx;
            }

            LogManager.getInstance().logInfo("transform success:" +
                    lon + "," + lat + " " +
                    gcjLon + "," + gcjLat + " " +
                    approx[0] + "," + approx[1]);

            return new double[]{gcjLon, gcjLat};

        } catch (Exception e) {
            LogManager.getInstance().logInfo(Log.getStackTraceString(e));
            LogManager.getInstance().logInfo("transform use old wg to gcj");
            return approxWgToGcj(lon, lat);
        }
    }

    /**
     * Distance in meters (Pythagorean approximation)
     */
    public static double distance(double lon1, double lat1, double lon2, double lat2) {

        double lat1Rad = (lat1 * PI) / 180.0;

        // The radius shrinks linearly from 6378137 at lat1 = 0 to 6356725 at lat1 = 90, and one
        // radius and cos(lat1) serve both points. For example, a 0.001° longitude gap at the
        // equator gives 0.001·π/180·6378137 ≈ 111.3 m.
        double earthRadius =
                21412.0 * (90.0 - lat1) / 90.0 + 6356725.0;

        double deltaX = (lon2 * PI / 180.0 - lon1 * PI / 180.0) *
                (Math.cos(lat1Rad) * earthRadius);

        double deltaY = (lat2 * PI / 180.0 - lat1Rad) * earthRadius;

        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * The comparison is strict, so a gap of exactly 30 m still counts as agreement.
     */
    private static boolean exceedsThreshold(double lon1, double lat1, double lon2, double lat2) {
        return distance(lon1, lat1, lon2, lat2) > 30.0;
    }

    // Funções auxiliares de deslocamento da conversão WGS-84 para GCJ-02
    private static double transformLat(double x, double y) {
        // Polynomial-plus-sine series in the offsets from the reference point; approxWgToGcj
        // passes the longitude offset as x and the latitude offset as y.
        return -100.0 + 2.0 * x + 3.0 * y +
                0.2 * y * y +
                0.1 * x * y +
                0.2 * Math.sqrt(Math.abs(x)) +
                (20.0 * Math.sin(6.0 * x * PI) +
                20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * Math.sin(y * PI) +
                        40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0 +
                (160.0 * Math.sin(y / 12.0 * PI) +
                        320.0 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
    }

    /**
     * Same form as transformLat with different coefficients; all of its periodic terms depend on x
     * only.
     */
    private static double transformLon(double x, double y) {
        return 300.0 + x + 2.0 * y +
                0.1 * x * x +
                0.1 * x * y +
                0.1 * Math.sqrt(Math.abs(x)) +
                (20.0 * Math.sin(6.0 * x * PI) +
                20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0 +
                (20.0 * Math.sin(x * PI) +
                        40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0 +
                (150.0 * Math.sin(x / 12.0 * PI) +
                        300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
    }

    /**
     * Determines whether the legacy transformation strategy should be used.
     *
     * @return true if the current time is after 1 May 2023 00:00:00
     */
    private static boolean useLegacyTransform() {

        // Uses the same clock as currentTimeMillis, so a TimeProvider can place a call on either
        // side of the cutoff. The cutoff itself is built in the default time zone.
        long currentTime = currentTimeMillis();

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);

        Calendar target = Calendar.getInstance();
        target.set(Calendar.YEAR, 2023);
        target.set(Calendar.MONTH, Calendar.MAY);
        target.set(Calendar.DAY_OF_MONTH, 1);
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);

        return current.after(target);
    }
}
