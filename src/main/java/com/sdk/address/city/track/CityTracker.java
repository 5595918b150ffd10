/*
 * Static helpers that send city picker analytics events through OmegaSDK. Click and query events
 * carry type_od set to other. The click event name depends on whether a query was present, and
 * popup events are sent with no parameters.
 */
package com.sdk.address.city.track;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.model.city.RpcCity;

import java.util.HashMap;
import java.util.Map;

public class CityTracker {
    public static void trackCityClick(RpcCity city, String queryName) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", "other");

        // With a null city the click event is still sent, just without content.
        if (city != null) {
            params.put("content", city.name);
        }

        // Two different click event names are chosen by whether queryName is null or empty.
        if (TextUtils.isEmpty(queryName)) {
            trackEvent("tone_p_x_adrs_cityreclst_ck", params);
        } else {
            trackEvent("tone_p_x_adrs_citysuglst_ck", params);
        }
    }

    public static void trackQuery(String query) {
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", "other");

        params.put("query", query);
        trackEvent("tone_p_x_adrs_cityqryinput_ck", params);
    }

    /**
     * Only 1 and 2 are recognized; any other value sends nothing.
     */
    public static void trackPopupSource(int fromPopup) {
        if (fromPopup == 1)
            OmegaSDK.trackEvent("map_sug_frompopup_city");
        if (fromPopup == 2)
            OmegaSDK.trackEvent("map_sug_topopup_city");
    }

    private static void trackEvent(String eventName, Map<String, Object> values) {
        OmegaSDK.trackEvent(eventName, values);
    }
}
