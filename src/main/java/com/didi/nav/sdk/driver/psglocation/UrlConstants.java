/*
 * Holds the base addresses of the location service and builds the user-location endpoint on the
 * production base.
 */
package com.didi.nav.sdk.driver.psglocation;

public class UrlConstants {
    public static final String TEST_BASE_URL = "https://testapi.map.routetest.example/203.0.113.21:10086";
    public static final String BASE_URL = "https://map-api.routeservice.example";
    public static final String USER_LOCATION_URL = BASE_URL + "/navi/v1/userlocation/";
}
