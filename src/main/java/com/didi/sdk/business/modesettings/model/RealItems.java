/*
 * Gson model of the destination settings, nested as real_dest, dest_set_box_data, addr_info and
 * its value. DestView creates the inner containers when they are missing and fills them on edit.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The items of the real-time order settings. */
public class RealItems {
    @SerializedName("real_dest")
    public RealDest realDest;

    /** The destination row: its set box (the chosen address) and how direct the orders must be. */
    public static class RealDest {
        public String title;
        @SerializedName("dest_set_box_data")
        public DestSetBoxData destSetBoxData;
        @SerializedName("is_direct")
        public List<IsDirect> isDirect;
    }

    public static class DestSetBoxData {
        @SerializedName("addr_info")
        public AddrInfo addrInfo;
    }

    public static class AddrInfo {
        /**
         * The only field, keyed value in JSON, so the address sits one level below addr_info.
         */
        public Address value;
    }

    public static class Address {
        @SerializedName("dest_name")
        public String destName;
        @SerializedName("dest_address")
        public String destAddress;
        /**
         * The coordinates are strings in this model, not numbers.
         */
        @SerializedName("dest_lat")
        public String destLat;
        @SerializedName("dest_lng")
        public String destLng;
    }

    /** One level of how direct an order must run towards the destination; selected 1 is chosen. */
    public static class IsDirect {
        public String title;
        public String desc;
        /**
         * A missing key leaves 0, which counts as not chosen.
         */
        public int selected;
    }
}
