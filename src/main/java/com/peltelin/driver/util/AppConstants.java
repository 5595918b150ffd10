/*
 * Holds fixed app values; the private constructor keeps the class from being instantiated.
 */
package com.peltelin.driver.util;

/** Fixed values of the app. */
public final class AppConstants {
    /** Host of the pay pages; the network layer sends it to the configured server when set. */
    public static final String PAY_HOST = "https://pay.example/";

    private AppConstants() {
    }
}
