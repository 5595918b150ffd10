/*
 * Gson model of the fiter_order block; @SerializedName maps the snake_case keys, and unannotated
 * fields such as title use their own names.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The order filter block: its switches and the traffic-control (restricted days) row. */
public class FiterOrder {
    public String title;
    @SerializedName("title_desc")
    public String titleDesc;
    @SerializedName("setting_items")
    public SettingItems settingItems;

    public static class SettingItems {
        @SerializedName("button_list")
        public List<Switch> buttonList;
        @SerializedName("traffic_control")
        public TrafficControl trafficControl;
    }

    public static class TrafficControl {
        public String title;
        /**
         * A list of plain strings, one per entry of the row.
         */
        @SerializedName("item_data")
        public List<String> itemData;
    }
}
