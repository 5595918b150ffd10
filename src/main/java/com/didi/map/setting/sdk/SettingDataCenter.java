/*
 * In-memory table of settings per driver id, filled from the settings server's Response.
 * toSettingData turns the server's ConfInfo into a MapSettingData, starting from defaults and
 * overwriting only what the server sent. saveResponse stores that result, and updateVersion later
 * marks a new server version on the stored entry. Every method that touches the map is
 * synchronized because the HashMap itself is not thread-safe.
 */
package com.didi.map.setting.sdk;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;

import java.util.HashMap;
import java.util.Map;

/** The drivers' settings in memory, by driver id, as the settings server last gave or took them. */
public class SettingDataCenter {
    private static final SettingDataCenter INSTANCE = new SettingDataCenter();
    private final Map<String, MapSettingData> settings = new HashMap<>();

    public static SettingDataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized MapSettingData getSettingData(String driverId) {
        return settings.get(driverId);
    }

    public synchronized void putSettingData(String driverId, MapSettingData data) {
        // The stored object is stamped with the id it is filed under, so its driverId matches its
        // key; the caller's object is changed in place.
        data.driverId = driverId;
        settings.put(driverId, data);
    }

    /** The settings of a driver nobody has set yet. */
    public MapSettingData getDefaultSettingData() {
        // A fresh object on each call, so callers may change it without touching other drivers'
        // data.
        return new MapSettingData();
    }

    /** Keeps the server's settings and version for the driver. */
    public synchronized void saveResponse(String driverId, Response response) {
        MapSettingData data = toSettingData(response.confInfo, response.confVersion);
        data.driverId = driverId;
        settings.put(driverId, data);
    }

    /** The server now has the driver's settings under this version. */
    public synchronized void updateVersion(String driverId, Long confVersion) {
        MapSettingData data = settings.get(driverId);
        // Does nothing when the driver has no entry yet or no version came back.
        if (data != null && confVersion != null) {
            data.updateVersion(confVersion, true);
        }
    }

    /** The server's settings as the app keeps them; fields the server left out keep their defaults. */
    public MapSettingData toSettingData(ConfInfo info, Long confVersion) {
        MapSettingData data = getDefaultSettingData();
        if (info != null) {
            data.naviType = fromNaviType(info.naviType);
            data.autoNav = orDefault(info.autoNavi, data.autoNav);
            data.tripAutoNav = orDefault(info.tripAutoNavi, data.tripAutoNav);
            // Day-only gives 2, night-only gives 3, and anything else, including no value, gives
            // 1.
            data.nightMode = info.nightmode == NightMode.DayOnly ? 2 : info.nightmode == NightMode.NightOnly ? 3 : 1;
            // North-up gives 2; any other view mode, or none, gives 1.
            data.viewModel = info.viewMode == ViewMode.North ? 2 : 1;
            data.traffic = orDefault(info.traffic, data.traffic);
            data.dstGuideLine = orDefault(info.dstGuideLine, data.dstGuideLine);
            data.broadCast = orDefault(info.broadcast, data.broadCast);
            data.lightColumn = orDefault(info.lightColumn, data.lightColumn);
            data.mjoNavi = orDefault(info.mjoNavi, data.mjoNavi);
            data.voiceAssist = orDefault(info.voiceAssist, data.voiceAssist);
        }
        // A missing version is stored as 0.
        data.updateVersion(confVersion == null ? 0 : confVersion, true);
        return data;
    }

    private static boolean orDefault(Boolean value, boolean otherwise) {
        return value == null ? otherwise : value;
    }

    private static String fromNaviType(NaviType type) {
        if (type == null) {
            return "";
        }
        // NativeMap becomes "local"; the other known types become the matching navigator app's
        // package, and unknown ones become "".
        switch (type) {
            case NativeMap:
                return "local";
            case GaodeMap:
                return "com.autonavi.minimap";
            case GaodeNavi:
                return "com.autonavi.xmgd.navigator";
            case BaiduMap:
                return "com.baidu.BaiduMap";
            case BaiduNavi:
                return "com.baidu.navi";
            default:
                return "";
        }
    }
}
