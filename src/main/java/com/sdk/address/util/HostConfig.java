/*
 * Returns fixed base URLs for the common service and the POI service; both are constants, so every
 * call returns the same string.
 */
package com.sdk.address.util;

public class HostConfig {

    private static final String commonHost = "https://common.example";
    private static final String poiHost = "https://poi.map.example";


    public static String getCommonHost() {
        return commonHost;
    }

    public static String getPoiHost() {
        return poiHost;
    }


}
