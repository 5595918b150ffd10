/*
 * Checks CoordinateTransform.wgToGcj on a point in Beijing. The longitude and latitude shifts must
 * each fall within a fixed range, and a time provider set to a 2022 date must give the same result
 * to within 1e-9. tearDown passes null to setTimeProvider so later tests see the default clock.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CoordinateTransformTest {

    @After
    public void tearDown() {
        CoordinateTransform.setTimeProvider(null);
    }

    /**
     * Builds noon on January 15 of the given year in the default time zone, to place the clock
     * before the cut-over.
     */
    private static long at(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.JANUARY, 15, 12, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void beijingGpsPointShiftsToTheMapGridOnBothPaths() {
        double[] now = CoordinateTransform.wgToGcj(116.397128, 39.916527, 50);
        assertTrue("lon shift " + (now[0] - 116.397128), now[0] - 116.397128 > 0.0058 && now[0] - 116.397128 < 0.0066);
        assertTrue("lat shift " + (now[1] - 39.916527), now[1] - 39.916527 > 0.0010 && now[1] - 39.916527 < 0.0016);

        // Before the cut-over the native transform is tried; without it the formula answers the same.
        CoordinateTransform.setTimeProvider(() -> at(2022));
        double[] before = CoordinateTransform.wgToGcj(116.397128, 39.916527, 50);
        assertEquals(now[0], before[0], 1e-9);
        assertEquals(now[1], before[1], 1e-9);

        // The distance between the raw point and the shifted point, as distance reports it, must
        // lie between 450 and 650.
        double shift = CoordinateTransform.distance(116.397128, 39.916527, now[0], now[1]);
        assertTrue("shift " + shift, shift > 450 && shift < 650);
    }
}
