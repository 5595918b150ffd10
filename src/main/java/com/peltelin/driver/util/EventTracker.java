/*
 * Every public method ends in send, which passes the event name and an attribute map to the
 * tracking SDK. Small helpers build the maps: attrs makes a one-entry map, with copies the
 * caller's map before adding a key, and order adds page, oid and status. Each call builds its own
 * new map, so a caller's map is never changed.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tracking events: each call names its event and its attributes and hands them to the
 * tracking SDK.
 */
public final class EventTracker {
    private EventTracker() {
    }

    /** An event with its own attributes; a type above 0 is added as "type". */
    public static void track(String event, int type, Map<String, Object> params) {
        // params is copied so that adding "type" never touches the caller's map; a null params
        // leaves only the type, or nothing.
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        // A type of 0 or below leaves "type" out. For example, type 2 with {a=1} sends {a=1,
        // type=2}, and a "type" already in params is overwritten.
        if (type > 0) {
            attrs.put("type", type);
        }
        send(event, attrs);
    }

    public static void trackShow(String source, Map<String, Object> params) {
        // source overwrites any "source" key already in params.
        track("d_swan_popup_sw", 0, with(params, "source", source));
    }

    public static void trackClick(String source, Map<String, Object> params) {
        track("d_swan_popup_ck", 0, with(params, "source", source));
    }

    public static void trackWebClick(String source, Map<String, Object> params) {
        track("d_swan_popup_web_ck", 0, with(params, "source", source));
    }

    public static void trackHomeEntry() {
        send("hh_home_entry_sw", null);
    }

    public static void trackHotMapEntranceShow() {
        send("hh_home_hotmap_sw", null);
    }

    public static void trackHotMapEntranceClick() {
        send("hh_home_hotmap_ck", null);
    }

    public static void trackCancelConfirmShow(boolean hasRetention) {
        // The flag is sent as 1 or 0, not as a boolean.
        send("hh_cancel_confirm_sw", attrs("has_retention", hasRetention ? 1 : 0));
    }

    public static void trackCancelConfirm(boolean hasRetention, String button) {
        Map<String, Object> attrs = attrs("has_retention", hasRetention ? 1 : 0);
        attrs.put("button", button);
        send("hh_cancel_confirm_ck", attrs);
    }

    public static void trackCancelRuleClick() {
        send("hh_cancel_rule_ck", null);
    }

    public static void trackPopShow(String text) {
        send("hh_cancel_pop_sw", attrs("text", text));
    }

    public static void trackPositiveClick(String text) {
        send("hh_cancel_pop_confirm_ck", attrs("text", text));
    }

    public static void trackNegativeClick(String text) {
        send("hh_cancel_pop_return_ck", attrs("text", text));
    }

    public static void trackConfirmClick(String page) {
        send("hh_trip_end_confirm_ck", attrs("page", page));
    }

    public static void trackContactEntryClick(String page) {
        send("hh_contact_entry_ck", attrs("page", page));
    }

    public static void trackContactClick(String page, String oid, Object status) {
        send("hh_contact_ck", order(page, oid, status));
    }

    public static void trackGuidePopShow() {
        send("hh_cancel_guide_pop_sw", null);
    }

    public static void trackHelpIconClick() {
        send("hh_cancel_help_ck", null);
    }

    public static void trackRespTitleClick() {
        send("hh_cancel_resp_title_ck", null);
    }

    public static void trackRespActionClick(String text) {
        send("hh_cancel_resp_action_ck", attrs("text", text));
    }

    public static void trackCancelDetailShow(int modeType, String title, String agreement) {
        // modeType goes under "type" as track's type does, but here it is sent even when it is 0
        // or below.
        Map<String, Object> attrs = attrs("type", modeType);
        attrs.put("title", title);
        attrs.put("agreement", agreement);
        send("hh_cancel_detail_sw", attrs);
    }

    public static void trackOrderCancelTips() {
        send("hh_travel_detail_cancel_tips_ck", null);
    }

    public static void trackDisabledOperation() {
        send("hh_travel_detail_disabled_ck", null);
    }

    public static void trackEvent(String page, String oid, Object status) {
        send("hh_travel_detail_im_ck", order(page, oid, status));
    }

    public static void trackOrderEvent(String page, String oid, Object status) {
        send("hh_travel_detail_call_ck", order(page, oid, status));
    }

    public static void trackImClick(String page, String oid, Object channel) {
        // The channel is sent under the "status" key, as order names it.
        send("hh_serving_im_ck", order(page, oid, channel));
    }

    public static void trackCallClick(String page, String oid, Object channel) {
        send("hh_serving_call_ck", order(page, oid, channel));
    }

    public static void trackMoreOperateClick() {
        send("hh_serving_more_ck", null);
    }

    public static void trackSerialViewShow() {
        send("hh_serving_serial_sw", null);
    }

    public static void trackSubTravelDetailClick() {
        send("hh_serving_serial_detail_ck", null);
    }

    public static void trackSlide(String page, CharSequence text, String oid) {
        Map<String, Object> attrs = attrs("page", page);
        // text is turned into a String so the SDK gets plain text whatever kind of CharSequence
        // the view holds; null stays null.
        attrs.put("text", text == null ? null : text.toString());
        attrs.put("oid", oid);
        send("hh_serving_slide_ck", attrs);
    }

    public static void trackRequestShown(String oid) {
        send("hh_modify_dest_sw", attrs("oid", oid));
    }

    public static void trackAcceptClick(String oid) {
        send("hh_modify_dest_accept_ck", attrs("oid", oid));
    }

    public static void trackRejectClick(String oid) {
        send("hh_modify_dest_refuse_ck", attrs("oid", oid));
    }

    private static Map<String, Object> order(String page, String oid, Object status) {
        Map<String, Object> attrs = attrs("page", page);
        attrs.put("oid", oid);
        // status may be any object and is passed to the SDK as it is.
        attrs.put("status", status);
        return attrs;
    }

    private static Map<String, Object> with(Map<String, Object> params, String key, Object value) {
        // A new copy, so the caller's map gains no key.
        Map<String, Object> attrs = params == null ? new HashMap<>() : new HashMap<>(params);
        attrs.put(key, value);
        return attrs;
    }

    private static Map<String, Object> attrs(String key, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        return attrs;
    }

    private static void send(String event, Map<String, Object> attrs) {
        // Events with nothing to attach still get an empty map, never null.
        OmegaSDK.trackEvent(event, attrs == null ? new HashMap<>() : attrs);
    }
}
