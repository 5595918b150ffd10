/*
 * Sends Omega events after adding order details taken from ParamsValidator's current pay params.
 * When no pay params exist, the event goes out with the caller's map unchanged, which may be null.
 */
package com.kf.universal.base.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.base.params.ParamsValidator;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega埋点辅助类，上报时附带当前支付参数
 */
public class TrackHelper {

    public static void track(String eventId) {
        track(eventId, null);
    }

    public static void track(String eventId, Map<String, Object> params) {
        UniversalPayParams payParams = ParamsValidator.getPayParams();
        if (payParams != null) {
            if (params == null) {
                // A fresh map is created only when pay params exist; otherwise the caller's map is
                // written to in place.
                params = new HashMap<>();
            }
            params.put(Tracking.Keys.BUSINESS_ID, payParams.bid);
            params.put(Tracking.Keys.ORDER_ID, payParams.oid);
            params.put(Tracking.Keys.ORDER_STATUS, payParams.orderStatus);
            params.put(Tracking.Keys.CAR_LEVEL, payParams.carLevel);
            // Prepay orders always report source 1 instead of payParams.source.
            params.put(Tracking.Keys.SOURCE, payParams.isPrepay ? 1 : payParams.source);
        }
        OmegaSDK.trackEvent(eventId, params);
    }
}
