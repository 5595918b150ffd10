/*
 * Builds log beans for one session's events and hands each to OneSdkManager.logBean. Every bean
 * gets the session's oneId, token, bizCode, card list, device model and OS version from bean().
 * The page-level events go through track(), which also packs the page, card and ids from Params
 * into one detail string, with an optional value. Params is held by reference, so setBusinessId or
 * any other change to it shows up in every later event, including those of other BuryPoint objects
 * built on the same Params.
 */
package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didichuxing.dfbasesdk.utils.SystemUtils;

import java.util.List;

/** Tracks the events of one capture session, each stamped with the session's ids. */
public class BuryPoint {

    /** The session's ids that every tracked event carries. */
    public static class Params {
        public String oneId;
        public String token;
        public int bizCode;
        public List<String> cardArray;
        public String appId;
        public String orderId;
        public String channel;
        public String scene;
        public String cardName;
        public String pageName;
        public String businessId;
        public String productId;
        public String requestId;
    }

    /**
     * Read at each event, so every event carries whatever the fields hold at that moment.
     */
    private final Params params;

    public BuryPoint(Params params) {
        this.params = params;
    }

    /** A session that ended with a code other than success. */
    public void reportResultCode(int code) {
        OnesdkLogBean bean = bean("onesdk_result_code");
        bean.code = code;
        OneSdkManager.logBean(bean);
    }

    /** A session that finished with no detect controller: where it last started and was destroyed. */
    public void reportTraces(String startTrace, String finishTrace) {
        OnesdkLogBean bean = bean("onesdk_no_controller");
        // The two traces go under start: and finish: headings in the detail; unlike track()
        // events, this one carries none of the page ids.
        bean.detail = "start:\n" + startTrace + "finish:\n" + finishTrace;
        OneSdkManager.logBean(bean);
    }

    /** A page came on screen. */
    public void trackPageShow() {
        track("onesdk_page_sw", null);
    }

    /** The user was offered a retry. */
    public void trackRetry() {
        track("onesdk_retry", null);
    }

    public void setBusinessId(String businessId) {
        params.businessId = businessId;
    }

    public void trackGuideShown() {
        track("onesdk_guide_sw", null);
    }

    public void trackCancel() {
        track("onesdk_cancel", null);
    }

    public void trackStart() {
        track("onesdk_detect_start", null);
    }

    public void trackResult(int code) {
        track("onesdk_detect_result", String.valueOf(code));
    }

    public void trackDispatch(int code) {
        track("onesdk_dispatch", String.valueOf(code));
    }

    public void setNfcEnabled(boolean enabled) {
        track("onesdk_nfc_state", enabled ? "on" : "off");
    }

    /** The card state the page ended in (0 none, 1 front, 2 back). */
    public void setState(int state) {
        track("onesdk_card_state", String.valueOf(state));
    }

    public void setEventKey(String key) {
        track("onesdk_page_event", key);
    }

    public void setResultKey(String key) {
        track("onesdk_page_result", key);
    }

    /** An event of a page, with its page, card and ids in the detail. */
    private void track(String eventId, String value) {
        OnesdkLogBean bean = bean(eventId);
        // Fields are written as key=value pairs joined by semicolons, and a null field prints as
        // the text null. For trackResult(3) on page detectpg, the detail starts
        // page=detectpg;card= and ends ;value=3; with a null value the value part is left off.
        bean.detail = "page=" + params.pageName + ";card=" + params.cardName + ";app=" + params.appId
                + ";order=" + params.orderId + ";channel=" + params.channel + ";scene=" + params.scene
                + ";business=" + params.businessId + ";product=" + params.productId + ";request=" + params.requestId
                + (value == null ? "" : ";value=" + value);
        OneSdkManager.logBean(bean);
    }

    /**
     * Fields shared by every event: the event id says what happened, and the rest says which
     * session and device it came from.
     */
    private OnesdkLogBean bean(String eventId) {
        OnesdkLogBean bean = new OnesdkLogBean();
        bean.eventid = eventId;
        bean.oneid = params.oneId;
        bean.token = params.token;
        bean.bizcode = params.bizCode;
        bean.card_array = params.cardArray;
        bean.model = SystemUtils.model;
        bean.os_version = SystemUtils.osVersion;
        return bean;
    }
}
