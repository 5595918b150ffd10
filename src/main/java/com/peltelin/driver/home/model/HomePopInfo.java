/*
 * Gson reads the hot-map entrance from the reply's hot_map_info key; the entrance sits in the
 * reply's data payload.
 */
package com.peltelin.driver.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the hot-map request: the entrance to the heat map shown beside the location.
 */
public class HomePopInfo extends HomeResponse<HomePopInfo.Data> {

    public HotMapInfo getHotMapInfo() {
        // Null when the reply carried no data, so callers check only the result.
        return data == null ? null : data.hotMapInfo;
    }

    public static class Data {
        @SerializedName("hot_map_info")
        public HotMapInfo hotMapInfo;
    }

    public static class HotMapInfo {
        /** Only type 1 is shown. */
        public int type;
        @SerializedName("tip_text")
        public String tipText;
    }
}
