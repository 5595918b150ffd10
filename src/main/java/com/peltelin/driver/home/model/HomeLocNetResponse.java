/*
 * Gson fills GeoReverseResponse from the reply's view_status, city_name and poi_name keys, and
 * HomeResponse carries it as the reply's typed data.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the home location request: the city and place the driver is at.
 */
public class HomeLocNetResponse extends HomeResponse<HomeLocNetResponse.GeoReverseResponse> {

    public static class GeoReverseResponse {
        /** 1 shows the place, 0 hides it, anything else shows the error tip. */
        @SerializedName("view_status")
        public int viewStatus;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("poi_name")
        public String poiName;
    }
}
