/*
 * Gson model of the heat map info reply, whose payload under "data" holds an optional dispatch
 * centre and top banner. Every field reads the JSON key named in its SerializedName, so renaming a
 * Java field keeps it reading the same key. A key absent from the reply leaves its field at the
 * default: null, 0 or 0.0. The dispatch centre carries its position, a title, a distance text,
 * coloured labels and extra description-and-number pairs.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the heat map endpoint when label info is asked for (is_req_lable=1): the dispatch
 * centre near the asked point and the banner of the page.
 */
public class XHotMapInfoResponse extends BaseNetResponse {
    @SerializedName("data")
    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo {
        @SerializedName("DispCenter")
        public DispCenter dispCenter;
        @SerializedName("TopBanner")
        public TopBanner topBanner;

        /** The dispatch centre: type 1 is a place to go to; any other type is a notice. */
        public static class DispCenter {
            @SerializedName("type")
            public int type;
            @SerializedName("name")
            public String name;
            @SerializedName("lat")
            public double lat;
            @SerializedName("lng")
            public double lng;
            /**
             * The field is spelled extTile and is filled from the ext_title key.
             */
            @SerializedName("ext_title")
            public String extTile;
            @SerializedName("dist_desc")
            public String distDesc;
            @SerializedName("labels")
            public List<Label> labels;
            @SerializedName("ext_infos")
            public List<ExtInfo> extInfos;
        }

        public static class TopBanner {
            @SerializedName("title")
            public String title;
            @SerializedName("icon")
            public String icon;
            /**
             * The banner background is given as a start colour and an end colour, both kept as
             * strings.
             */
            @SerializedName("bg_color")
            public String backgroundColor;
            @SerializedName("bg_color_end")
            public String backgroundColorEnd;
        }

        public static class Label {
            @SerializedName("desc")
            public String desc;
            @SerializedName("icon")
            public String icon;
            @SerializedName("color_start")
            public String colorStart;
            @SerializedName("color_end")
            public String colorEnd;
        }

        public static class ExtInfo {
            @SerializedName("desc")
            public String desc;
            /**
             * The number arrives as a string and is kept as text, not parsed.
             */
            @SerializedName("num")
            public String num;
        }
    }
}
