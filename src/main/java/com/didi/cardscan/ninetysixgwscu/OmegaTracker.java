/*
 * Sends fixed-name analytics events through the Omega SDK for the bank card OCR flow, all reached
 * through one shared instance created on first use.
 */
package com.didi.cardscan.ninetysixgwscu;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {
    private OmegaTracker() {}
    
    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static OmegaTracker INSTANCE = new OmegaTracker();
    }
    
    public static OmegaTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    public void trackEnterOcrPage() {
        Omega.trackEvent("addBankCard_enter_OCR_page");
    }

    public void trackSwitchButtonClick() {
        Omega.trackEvent("addBankCard_click_switchBtn");
    }

    public void trackShowOcrDialog() {
        Omega.trackEvent("addBankCard_show_OcrcardNoModal");
    }

    public void trackOcrConfirmClick() {
        Omega.trackEvent("addBankCard_click_OcrcardNo_confirmBtn");
    }

    /**
     * Sends state as 1 for success and 0 for failure, together with the caller's time value as
     * given.
     */
    public void trackOcrResult(boolean success, long trackTime) {
        Map<String, Object> props = new HashMap<>();
        props.put("state", success ? 1 : 0);
        props.put("time", trackTime);
        Omega.trackEvent("addBankCard_ocr_result", props);
    }
}
