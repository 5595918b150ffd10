/*
 * Holder class with no members; the private constructor blocks creating instances.
 */
package com.didichuxing.ninetysixgzeaa;

public final class AppUtils {

    private AppUtils() {
        // Prevent instantiation.
    }
}
