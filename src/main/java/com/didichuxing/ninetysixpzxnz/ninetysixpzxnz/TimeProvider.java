package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

/**
 * Injectable clock that CoordinateTransform and GpsTimeUtils read instead of the system clock.
 */
public interface TimeProvider {
    /** Returns current time in milliseconds since epoch. */
    long getTimeMillis();
}
