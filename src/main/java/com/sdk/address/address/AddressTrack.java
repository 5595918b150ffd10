/*
 * Every public method builds a value map with base, adds keys for its own event, and sends it
 * through OmegaSDK.trackEvent under a fixed event name; a few events send no values at all.
 * Several methods pick one of two event names from their input: an empty query or city query marks
 * the recommendation list, and a non-empty one marks the suggestion list.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.HashMap;
import java.util.Map;

/** The address pages' tracking events: what was shown, searched, picked and what failed. */
public class AddressTrack {

    /** Why a recommendation or suggestion request showed no list. */
    public enum ErrorType {
        /**
         * The constant names are sent as they are through name(), so renaming one changes the
         * reported error value.
         */
        service_abnormal, network_abnormal, no_result
    }

    /**
     * Holds the keys shared by every event that carries values: the param's address type, city id
     * and product id.
     */
    private static Map<String, Object> base(AddressParam param) {
        Map<String, Object> values = new HashMap<>();
        // A null param still gives an empty, writable map, so callers can add their own keys
        // without a check.
        if (param != null) {
            values.put("addr_type", param.addressType);
            values.put("city_id", param.city_id);
            values.put("product_id", param.productid);
        }
        return values;
    }

    private static void track(String event, Map<String, Object> values) {
        OmegaSDK.trackEvent(event, values);
    }

    private static void track(String event) {
        OmegaSDK.trackEvent(event);
    }

    public static void trackError(AddressParam param, boolean isSug, ErrorType type) {
        Map<String, Object> values = base(param);
        // isSug picks the list kind: true sends "sug" and false sends "rec".
        values.put("type", isSug ? "sug" : "rec");
        // For example, ErrorType.no_result is sent as "no_result".
        values.put("error", type.name());
        track("tone_p_x_adrs_error_sw", values);
    }

    public static void trackRecResult(AddressParam param, RpcRecSug recSug, String cost) {
        Map<String, Object> values = base(param);
        values.put("search_id", recSug.search_id);
        // A missing list counts as 0 results instead of failing; recSug itself must not be null,
        // because search_id is read from it first.
        values.put("count", recSug.rec_poi_list == null ? 0 : recSug.rec_poi_list.size());
        values.put("cost", cost);
        track("tone_p_x_adrs_reclst_sw", values);
    }

    public static void trackSugResult(AddressParam param, RpcRecSug recSug, String query, String cost) {
        Map<String, Object> values = base(param);
        values.put("search_id", recSug.search_id);
        values.put("query", query);
        values.put("count", recSug.rec_poi_list == null ? 0 : recSug.rec_poi_list.size());
        values.put("cost", cost);
        track("tone_p_x_adrs_suglst_sw", values);
    }

    public static void trackSuggest(AddressParam param, RpcRecSug response, String query, String cost) {
        Map<String, Object> values = base(param);
        values.put("search_id", response.search_id);
        values.put("query", query);
        // Shares its event name with trackSugResult but counts the result list instead of
        // rec_poi_list.
        values.put("count", response.result == null ? 0 : response.result.size());
        values.put("cost", cost);
        track("tone_p_x_adrs_suglst_sw", values);
    }

    public static void trackSugShow(AddressParam param) {
        track("tone_p_x_adrs_sug_sw", base(param));
    }

    public static void trackPageShow() {
        track("tone_p_x_adrs_city_sw");
    }

    public static void trackPageVisible(AddressParam param, boolean visible) {
        // One method covers both states: true sends the show event and false the hide event, both
        // with the base values.
        track(visible ? "tone_p_x_adrs_page_sw" : "tone_p_x_adrs_page_hide", base(param));
    }

    public static void trackSearchErased(AddressParam param) {
        track("tone_p_x_adrs_clear_ck", base(param));
    }

    public static void trackSearchClick(AddressParam param, String query) {
        Map<String, Object> values = base(param);
        values.put("query", query);
        track("tone_p_x_adrs_city_ck", values);
    }

    public static void trackCitySearchInput(AddressParam param, String query, String cityQuery) {
        Map<String, Object> values = base(param);
        values.put("query", query);
        values.put("city_query", cityQuery);
        track("tone_p_x_adrs_cityqryinput_ck", values);
    }

    public static void trackCitySelected(AddressParam param, RpcCity city, String query, String cityQuery) {
        Map<String, Object> values = base(param);
        values.put("query", query);
        values.put("city_query", cityQuery);
        // The city name is added only when a city is given; the event is sent either way.
        if (city != null) {
            values.put("content", city.name);
        }
        // An empty or null cityQuery means the city came from the recommended list, otherwise from
        // the suggestions; for example, cityQuery "be" sends the suggestion-list click.
        track(TextUtils.isEmpty(cityQuery) ? "tone_p_x_adrs_cityreclst_ck" : "tone_p_x_adrs_citysuglst_ck", values);
    }

    public static void trackConfirm(AddressParam param, String query) {
        Map<String, Object> values = base(param);
        values.put("query", query);
        track("tone_p_x_adrs_cancel_ck", values);
    }

    public static void trackPoiClick(AddressParam param, RpcPoiBaseInfo info, String query, String position,
                                     String subPosition, RpcRecSug.RecSugCallback recSug) {
        Map<String, Object> values = base(param);
        values.put("query", query);
        values.put("position", position);
        values.put("sub_position", subPosition);
        if (info != null) {
            values.put("poi_id", info.poi_id);
            values.put("displayname", info.displayname);
        }
        // searchId is taken from the callback object, not from a response, and is left out when no
        // callback is passed.
        if (recSug != null) {
            values.put("search_id", recSug.searchId);
        }
        // The same split as for cities: no query means a tap in the recommendation list, and any
        // query means a tap in the suggestion list.
        track(TextUtils.isEmpty(query) ? "tone_p_x_adrs_reclst_ck" : "tone_p_x_adrs_suglst_ck", values);
    }

    /**
     * Shared by the home, company and waypoint clicks; only the event name differs between them.
     */
    private static void trackCommon(String event, AddressParam param, RpcCommonPoi poi) {
        Map<String, Object> values = base(param);
        if (poi != null) {
            values.put("poi_id", poi.poi_id);
            values.put("displayname", poi.displayName);
        }
        track(event, values);
    }

    public static void trackHome(AddressParam param, RpcCommonPoi poi) {
        trackCommon("tone_p_x_adrs_home_ck", param, poi);
    }

    public static void trackCompany(AddressParam param, RpcCommonPoi poi) {
        trackCommon("tone_p_x_adrs_company_ck", param, poi);
    }

    public static void trackHomeAddressClick(AddressParam param, RpcCommonPoi poi) {
        trackCommon("tone_p_x_waypoint_home_ck", param, poi);
    }

    public static void trackCompanyAddressClick(AddressParam param, RpcCommonPoi poi) {
        trackCommon("tone_p_x_waypoint_company_ck", param, poi);
    }

    /**
     * The events from here down pass no map, so they carry none of the base keys.
     */
    public static void trackEmptyStubClick() {
        track("tone_p_x_adrs_empty_ck");
    }

    public static void trackAddAddressClick() {
        track("tone_p_x_adrs_addaddr_ck");
    }

    public static void trackAddButtonClick() {
        track("tone_p_x_waypoint_add_ck");
    }

    public static void trackRemoveClick() {
        track("tone_p_x_waypoint_remove_ck");
    }

    public static void trackCancelClick() {
        track("tone_p_x_waypoint_cancel_ck");
    }

    public static void trackWayPointDone() {
        track("tone_p_x_waypoint_done_ck");
    }
}
