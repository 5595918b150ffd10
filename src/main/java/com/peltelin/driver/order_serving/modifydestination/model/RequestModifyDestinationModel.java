/*
 * Reads a passenger's destination-change request from push JSON with Gson, mapping the snake_case
 * keys onto the fields. It is Serializable so that it can travel as a broadcast intent extra.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The passenger's request to change the destination (push type 111): what the driver is shown,
 * for how long, and the buttons to answer with.
 */
public class RequestModifyDestinationModel implements Serializable {

    public String oid;
    @SerializedName("update_id")
    public String updateId;
    /**
     * A missing key leaves this at 0.
     */
    @SerializedName("show_time")
    public int showTimeInSeconds;
    @SerializedName("show_title")
    public String showTitle;
    @SerializedName("show_content")
    public String showContent;
    /**
     * There is no SerializedName, so the JSON key must be "buttons", and a missing key leaves this
     * null.
     */
    public ArrayList<InterceptDialogButtonInfo> buttons;
    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo hookInfo;

    /** The request in a push payload, or null when it is not one. */
    public static RequestModifyDestinationModel parse(String msg) {
        try {
            // Malformed JSON returns null instead of throwing, and null or empty input also gives
            // null.
            return new Gson().fromJson(msg, RequestModifyDestinationModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static class InterceptDialogButtonInfo implements Serializable {
        public String text;
        /**
         * The field names match the JSON keys directly, so no annotations are needed.
         */
        public boolean is_highlight;
        public boolean show_count_down;
    }
}
