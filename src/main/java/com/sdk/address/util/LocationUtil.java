/*
 * Static helpers for the address screens: distance between coordinates, mapping coordinate-system
 * names to codes and back, choosing a system by map vendor, turning the connected Wi-Fi entry into
 * JSON, hiding the keyboard, comparing cities, reading screen size and feature toggles. The only
 * mutable state is the last-call time behind shouldRefresh, shared by every caller in the process.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.ToggleStore;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.WifiInfoProvider;
import com.sdk.poibase.model.city.RpcCity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LocationUtil {

    private static final String DEFAULT_LEVEL_KEY = "default_level";
    private static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";
    private static final String EFFECTIVE_TIME_KEY = "effective_time";
    private static final int FIVE_MINUTES_MILLIS = 5 * 60 * 1000;
    private static final String STARTPOINT_EFFECTIVE_DISTANCE_KEY = "android_startpoint_effective_distance";
    private static final String STARTPOINT_EFFECTIVE_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";

    private static final int MAX_RETRY_COUNT = 30;
    private static final String FIRSTPAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";
    private static final float DEFAULT_ZOOM = 17.0f;
    private static final int LARGE_SCREEN_HEIGHT_PX = 1000;

    /**
     * Starts at 0, so the first shouldRefresh call returns true; every later call overwrites it.
     */
    private static long lastCallTime = 0;

    /**
     * Returns meters; the one-element array asks Location.distanceBetween for the distance only.
     */
    public static double calculateDistance(LatLng latLng0, LatLng latLng1) {
        final float[] results = new float[1];
        Location.distanceBetween(latLng0.latitude, latLng0.longitude,
                latLng1.latitude, latLng1.longitude, results);
        return (double) results[0];
    }

    /**
     * Inverse of coordTypeToCode for codes 1 to 3; any other code, including 0, falls back to
     * gcj02. For example 3 gives wgs84 and back 3, while 7 gives gcj02 and comes back as 2.
     */
    public static String coordTypeName(int coordType) {
        switch (coordType) {
            case 1:
                return "bd09";
            case 2:
                return "gcj02";
            case 3:
                return "wgs84";
            default:
                return "gcj02";
        }
    }

    /**
     * 坐标系名称转编码，为空或未知时返回 gcj02 的编码
     */
    public static int coordTypeToCode(String coordType) {
        int ret = 2;
        if (TextUtils.isEmpty(coordType)) {
            return ret;
        }

        // The string switch uses equals, so it is case-sensitive: an input such as WGS84 matches
        // no case and keeps the default 2.
        switch (coordType) {
            case "bd09":
                ret = 1;
                break;
            case "gcj02":
                ret = 2;
                break;
            case "wgs84":
                ret = 3;
                break;
        }

        return ret;
    }

    /**
     * Only the GOOGLE vendor gets wgs84; every other vendor gets gcj02.
     */
    public static String vendorCoordType(MapVendor mapVendor) {
        if (mapVendor == MapVendor.GOOGLE) {
            return "wgs84";
        } else {
            return "gcj02";
        }
    }


    /**
     * Takes the first non-null entry flagged as connected and stops there; if the list is empty or
     * nothing is connected, the result is the empty string.
     */
    public static String getConnectedWifiJson() {
        String json = "";
        LocDataDef.LocWifiInfo connectedWifi = null;
        List<LocDataDef.LocWifiInfo> wifiInfos = WifiInfoProvider.getInstance().getWifiInfos();
        for (LocDataDef.LocWifiInfo wifiInfo : wifiInfos) {
            if (wifiInfo != null && wifiInfo.connect) {
                connectedWifi = wifiInfo;
                json = toWifiJson(connectedWifi);
                break;
            }
        }
        return json;
    }

    /**
     * The JSON keys differ from the field names: mac is written as bssid. If a put throws, the
     * keys added before it are still returned.
     */
    private static String toWifiJson(LocDataDef.LocWifiInfo connectedWifi) {
        JSONObject wifiJson = new JSONObject();
        try {
            wifiJson.put("bssid", connectedWifi.mac);
            wifiJson.put("ssid", connectedWifi.ssid);
            wifiJson.put("level", connectedWifi.level);
            wifiJson.put("time_diff", connectedWifi.time_diff);
        } catch (JSONException e) {
            // skip
        }
        return wifiJson.toString();
    }

    /**
     * A null context or view makes this a no-op; flags 0 means no extra hide conditions.
     */
    public static void hideSoftInput(Context baseContext, View view) {
        if (baseContext == null || view == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) baseContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNewCityListEnabled() {
        return ToggleStore.getToggle("map_new_city_list_page").allow();
    }

    /**
     * Two null cities count as the same, one null and one present do not; otherwise only cityId is
     * compared.
     */
    public static boolean isSameCity(RpcCity currentCity, RpcCity toCity) {
        if (null != currentCity && null != toCity) {
            return currentCity.cityId == toCity.cityId;
        } else
            return currentCity == null && toCity == null;
    }

    /**
     * 与上一次调用间隔不小于1s时返回true
     */
    public static boolean shouldRefresh() {
        // The clock is updated on every call, including ones that return false. Calls at 5000,
        // 5800 and 6500 ms return true, false, false, because each gap is under 1000 ms from the
        // call just before it, so steady calls less than a second apart never return true.
        long currTime = System.currentTimeMillis();
        boolean shouldRefresh = (currTime - lastCallTime) >= 1000;
        lastCallTime = currTime;
        return shouldRefresh;
    }

    /**
     * Whether a map entrance is on: the caller's own setting decides.
     */
    public static boolean isEnabledFor(String variation, boolean defaultValue) {
        return defaultValue;
    }

    /**
     * The city list's top tabs are supported; they show when the caller asks for them and both
     * groups have cities.
     */
    public static boolean isSupportTopTab() {
        return true;
    }

    public static int getScreenHeight(Context context) {
        // Requires a non-null context; unlike isLargeScreen there is no null check here.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getWidth();
        return height;
    }

    /**
     * 判断屏幕是否大屏幕
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Both limits are strict: 1080 by 1920 passes, 720 by 1280 fails on width, and a height of
        // exactly 1000 fails.
        if (metrics.heightPixels > LARGE_SCREEN_HEIGHT_PX && metrics.widthPixels > 750) {
            return true;
        }

        return false;
    }
}
