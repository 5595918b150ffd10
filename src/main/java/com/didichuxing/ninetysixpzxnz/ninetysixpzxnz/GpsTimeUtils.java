/*
 * Derives the GPS week number and seconds-into-week from CoordinateTransform.currentTimeMillis, so
 * a TimeProvider set there also drives these values. computeJulianDay turns the UTC calendar time
 * into a fractional day count. getGpsWeekAndSeconds shifts that count by a fixed offset and splits
 * it into whole weeks and a rounded remainder in seconds.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

import java.util.Calendar;
import java.util.TimeZone;

public final class GpsTimeUtils {

    private static double computeJulianDay() {

        long time = CoordinateTransform.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int totalSeconds = hour * 3600 + minute * 60 + second;

        // totalSeconds is always below 86400, so this adds the fraction of the day elapsed.
        double day = calendar.get(Calendar.DAY_OF_MONTH) + totalSeconds / 86400.0;

        int adjustedYear = year + 4800;
        int adjustedMonth;

        // January and February are counted as months 13 and 14 of the previous year, which keeps
        // the 30.6-day month term regular.
        if (month <= 2) {
            adjustedMonth = month + 12;
            adjustedYear -= 1;
        } else {
            adjustedMonth = month;
        }

        double julianDay =
                Math.floor(adjustedYear * 365.25) +
                        Math.floor((adjustedMonth + 1) * 30.6) +
                        day - 32167.5 - 2400000.5;

        // adjustedYear / 100 is integer division, so floor receives a whole number. For example,
        // adjustedYear 6500 gives 65, and the correction is floor(16.25 − 65) = −49.
        double centuries = Math.floor(adjustedYear / 100);

        // Gregorian correction from 15 October 1582 on, a fixed offset before
        if (year >= 1582
                && !(year == 1582 && month < 10)
                && !(year == 1582 && month == 10 && day < 15)) {
            julianDay += Math.floor(centuries / 4.0 - centuries);
        } else {
            julianDay += -38;
        }

        return julianDay;
    }

    /**
     * @return [gpsWeek, gpsSeconds]
     */
    public static double[] getGpsWeekAndSeconds() {

        double julianDay = computeJulianDay();
        double gpsDay = julianDay - 44244;

        // floor keeps the seconds non-negative even when gpsDay is negative. For example, gpsDay
        // 10.5 gives week 1 and round(3.5·86400) = 302400 seconds; a remainder within half a
        // second of a full week rounds to 604800.
        double gpsWeek = Math.floor(gpsDay / 7.0);
        double gpsSeconds = Math.round((gpsDay - gpsWeek * 7) * 86400);

        return new double[]{gpsWeek, gpsSeconds};
    }
}
