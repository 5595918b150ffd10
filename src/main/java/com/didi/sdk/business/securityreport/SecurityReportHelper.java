/*
 * Wraps the static SecurityApi calls this module uses. init registers a SecurityUserInfoAdapter as
 * the source of user details and starts the SDK, logging failures instead of throwing them. Each
 * record method sends its own fixed event name together with the caller's entry string. The report
 * methods pass raw text or touch events straight through, start resumes the SDK, and
 * getSecurityParam reads a value by key. The class holds no mutable state; its only fields are the
 * constant event names and the log tag.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.security.wireless.adapter.SecurityApi;

public class SecurityReportHelper {
    public static void init(Application app) {
        try {
            SecurityApi.init(app, new SecurityUserInfoAdapter());
            SecurityApi.start();
        } catch (Exception e) {
            ApiLogger.getInstance().error(logTag, "Initialize security SDK error", e);
        }
    }

    public static void recordGrabOrderJoin(String entry) {
        // Unlike init, the record and report methods have no try block, so any exception from
        // SecurityApi reaches the caller.
        SecurityApi.reportEvent(grabOrderJoinEvent, entry);
    }

    public static void recordGrabOrder(String entry) {
        SecurityApi.reportEvent(grabOrderEvent, entry);
    }

    public static void recordRefuseOrder(String entry) {
        SecurityApi.reportEvent(refuseOrderEvent, entry);
    }

    public static void recordSpeedOrder(String entry) {
        SecurityApi.reportEvent(speedOrderEvent, entry);
    }

    public static void recordStartCharge(String entry) {
        SecurityApi.reportEvent(startChargeEvent, entry);
    }

    public static void recordStopCharge(String entry) {
        SecurityApi.reportEvent(stopChargeEvent, entry);
    }

    /**
     * Calls resume, not start; SecurityApi.start is called only from init.
     */
    public static void start() {
        SecurityApi.resume();
    }

    public static void reportGrabOrderJoin(String entry) {
        // Sends the entry on its own, with no event name, unlike recordGrabOrderJoin, which tags
        // it with grabOrderJoinEvent.
        SecurityApi.report(entry);
    }

    public static void reportTouchEvent(MotionEvent event) {
        SecurityApi.reportTouchEvent(event);
    }

    public static String getSecurityParam(String key) {
        return SecurityApi.getParam(key);
    }

    /**
     * Event names sent by the record methods; each method uses exactly one of these.
     */
    private static final String grabOrderJoinEvent = "event_grab_order_join";
    private static final String grabOrderEvent = "event_grab_order";
    private static final String refuseOrderEvent = "event_refuse_order";
    private static final String speedOrderEvent = "event_speed_order";
    private static final String startChargeEvent = "event_start_charge";
    private static final String stopChargeEvent = "event_stop_charge";

    private static final String logTag = "SecurityReportHelper -> ";
}
