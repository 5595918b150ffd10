/*
 * Gson maps the menu reply onto Data and its driver, data-item and quick-link types; toString
 * writes the whole reply back out as JSON text.
 */
package com.peltelin.driver.home.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the index-menu request: the driver's header (title image, registration state) with
 * the menu's data items and quick links.
 */
public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.Data> {

    /** IndexMenuRepository compares two replies by this text, so it covers every field. */
    @Override
    public String toString() {
        // A new Gson serialises the reply with every nested object and list, so a change in any
        // driver, item or link field changes the text.
        return new Gson().toJson(this);
    }

    public static class Data {
        @SerializedName("driver_info")
        public DriverInfo driverInfo;
        @SerializedName("data_info")
        public List<DataInfo> dataInfo;
        @SerializedName("quick_links")
        public List<QuickLink> quickLinks;

        public static class DriverInfo {
            /** 0: not registered yet, the registration page shows; 1: registered. */
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("reg_url")
            public String regUrl;
            @SerializedName("title_img_url")
            public String titleImgUrl;
            @SerializedName("name")
            public String name;
        }

        /** The header a failed request falls back on. */
        public static class DataInfoHeader extends DriverInfo {
        }

        /**
         * MenuPage joins each item's title, value and unit into one text row.
         */
        public static class DataInfo {
            public String title;
            public String value;
            public String unit;
        }

        public static class QuickLink {
            public String title;
            public String url;
        }
    }
}
