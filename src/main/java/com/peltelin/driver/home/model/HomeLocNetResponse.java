package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

/**
 * Reply of the home location request: the city and place the driver is at.
 */
public class HomeLocNetResponse extends HomeResponse<HomeLocNetResponse.GeoReverseResponse> {

    public static class GeoReverseResponse implements HomeListAdapter.ItemData {
        /** 1 shows the place, 0 hides it, anything else shows the error tip. */
        @SerializedName("view_status")
        public int viewStatus;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("poi_name")
        public String poiName;

        @Override
        public int getType() {
            return HomeListAdapter.TYPE_LOCATION;
        }

        @Override
        public Object getData() {
            return this;
        }
    }
}
