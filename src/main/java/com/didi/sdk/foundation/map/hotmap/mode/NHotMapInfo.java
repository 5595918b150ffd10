/*
 * Gson model of the hot-map server reply, whose "data" object holds recommended spots, a dispatch
 * centre, the driver's info, shaded areas, dynamic price labels, a refresh interval and switches
 * and texts for the recommendation list and top banner. RecomItem and DynamicPriceLabel are static
 * nested classes; the other nested types are inner classes. HotMapManager reads DriverInfo to
 * choose the business and car level for later requests.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHotMapInfo extends BaseNetResponse {
    @SerializedName("source")
    public int source;

    @SerializedName("data")
    public Payload data;

    /**
     * Heat levels 0, 1 and 3; no constant here takes the value 2.
     */
    public static final int LEVEL_COLD = 0;
    public static final int LEVEL_WARM = 1;
    public static final int LEVEL_HOT = 3;

    /**
     * Activity levels are a separate scale from the heat levels, even though both start at 0 and
     * 1.
     */
    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_ACTIVE = 1;

    public static class RecomItem {
        @SerializedName("Name")
        public String mName;
        @SerializedName("Lng")
        public double mLng;
        @SerializedName("Lat")
        public double mLat;
        @SerializedName("Dist")
        public double mDist;
        @SerializedName("RecType")
        public String mRecType;
        @SerializedName("RecId")
        public String mRecId;
        @SerializedName("DistDesc")
        public String mDistDesc;
        @SerializedName("EtaDesc")
        public String mEtaDesc;
        @SerializedName("labels")
        public List<RecomLabel> mLabels;
        @SerializedName("ext_infos")
        public List<ExtraInfo> mExtraInfos;
        @SerializedName("ext_title")
        public String mExtTitle;


        // 内部扩展字段
        public String mDisplayName;
        public String mSubTitle;
        /**
         * Status starts at 1, and the position starts at -1 until the item is given a place.
         */
        public int mStatus = 1;
        public boolean mChecked = false;
        public boolean mVisible = false;
        public int mPosition = -1;
    }

    public static class DynamicPriceLabel implements Serializable {
        public static final int LEVEL_LOW = 0;
        public static final int LEVEL_MID = 1;
        public static final int LEVEL_HIGH_PRICE = 2;

        /**
         * Label position as a plain latitude/longitude pair; Coord is Serializable so the whole
         * label can be serialized.
         */
        @SerializedName("coord")
        public Coord location;
        /**
         * The server "score" is used as a background colour level, expected to be 0, 1 or 2.
         */
        @SerializedName("score")
        public int bgColorLevel;
        @SerializedName("text")
        public String title;

        // 等级不在范围内或标题为空时返回 true
        public boolean isValid() {
            // With level 2 and title "x" the result is false; with level 5, or any level and an
            // empty title, it is true.
            boolean ret = bgColorLevel != LEVEL_LOW && bgColorLevel != LEVEL_MID && bgColorLevel != LEVEL_HIGH_PRICE;
            // The |= means either condition alone makes the result true.
            ret |= TextUtil.isEmpty((CharSequence) title);
            return ret;
        }

        public static class Coord implements Serializable {
            public double latitude;
            public double longitude;

            @Override
            public String toString() {
                return "Coord{" +
                        "latitude=" + latitude +
                        ", longitude=" + longitude +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "DynamicPriceLabel{" +
                    "location=" + location +
                    ", bgColorLevel=" + bgColorLevel +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * RecomLabel, ExtraInfo, Area, DriverInfo and Payload are non-static inner classes, so
     * building one by hand needs an enclosing NHotMapInfo instance.
     */
    public class RecomLabel {
        @SerializedName("color_start")
        public String mColorStart;
        @SerializedName("color_end")
        public String mColorEnd;
        @SerializedName("desc")
        public String mDesc;
        @SerializedName("type")
        public int mType;
    }

    public class ExtraInfo {
        @SerializedName("name")
        public String mName;
        @SerializedName("desc")
        public String mDesc;
        @SerializedName("num")
        public String mValue;
    }

    public class Area {
        /**
         * The list starts empty; the vertices arrive as one string in mVertexs, and the colour
         * arrives as text with a double transparency.
         */
        public ArrayList<LatLng> points = new ArrayList<>();
        @SerializedName("Vertex")
        public String mVertexs;
        @SerializedName("Color")
        public String mColor;
        @SerializedName("Transparency")
        public double mTransparency;
        @SerializedName("InfoText")
        public String mInfoText;
    }

    public class DriverInfo {
        /**
         * car_level is text, and HotMapManager.applyDriverInfo parses it as an int, falling back
         * to -1 if parsing fails.
         */
        @SerializedName("car_level")
        public String mCarLevel;

        @SerializedName("business_id")
        public int mBusinessId;

        @SerializedName("open_gs")
        public int mOpenGs;
    }

    /**
     * Contents of the reply's "data" key; any list or object absent from the JSON stays null.
     */
    public class Payload {
        @SerializedName("Recom")
        public ArrayList<RecomItem> mRecoms;
        @SerializedName("DispCenter")
        public RecomItem mCenter;
        @SerializedName("driver_info")
        public DriverInfo mCurrentDriverInfo;
        @SerializedName("Area")
        public ArrayList<Area> mAreas;
        @SerializedName("Labels")
        public ArrayList<DynamicPriceLabel> mLabels;
        @SerializedName("RefreshTime")
        public int mRefreshTime;

        @SerializedName("RecomText")
        public String mRecomText;
        /**
         * The recommendation and top-board switches are int flags, not booleans.
         */
        @SerializedName("RecomSwitch")
        public int mRecomSwitch;
        @SerializedName("RecomTitle")
        public String mRecomTitle;

        @SerializedName("TopBoard")
        public String topBoard;
        @SerializedName("TopBoardSwitch")
        public int mTopBoardSwitchFlag;
        @SerializedName("TopBoardUrl")
        public String mTopBoardUrl;
    }
}
