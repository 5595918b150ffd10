/*
 * Stand-in for the location SDK's native coordinate library (a device library that cannot be had
 * here). The native WGS-84 to GCJ-02 transform is absent, so it answers (0, 0), which its caller
 * reads as a failed native transform and answers with its own formula.
 */
package com.didichuxing.bigdata.dp.locsdk.jni;

public class JniUtils {
    /** Coordinates in 1/3686400 degree; returns {lon, lat} in the same unit. */
    public static int[] wgToChinaGjc(int mode, int lon, int lat, int alt, int gpsWeek, int gpsSeconds) {
        return new int[]{0, 0};
    }
}
