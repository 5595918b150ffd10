/*
 * Sends analytics events through OmegaSDK. The general track path adds passenger and city ids from
 * PayBaseParamUtil to the caller's map. trackError maps a channel id to a binding-error event and
 * reports only the error message.
 */
package com.didi.payment.sign.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.sign.sdk.open.constant.SignBindCodes;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class SignTracker {

    private static final String KEY_PASSENGER_ID = "passenger_id";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_ERROR_MSG = "errMsg";

    public static void track(Context context, String eventId) {
        // Passes a new mutable map because the overload below writes into it.
        track(context, eventId, new HashMap<String, Object>());
    }

    public static void track(Context context, String eventId, Map<String, Object> params) {
        Map commonParams = PayBaseParamUtil.getTrackParams(context);
        // The caller's map is changed in place, so any existing passenger_id or city_id is
        // overwritten; passenger_id comes from the uid entry.
        params.put(KEY_PASSENGER_ID, commonParams.get("uid"));
        params.put(KEY_CITY_ID, commonParams.get(KEY_CITY_ID));
        OmegaSDK.trackEvent(eventId, params);
    }

    public static void trackError(int channelId, String errMsg) {
        String eventId = null;
        // Channels 133 and 194 share one event id and 134 gets another. Any other channel leaves
        // eventId null, so nothing is sent.
        switch (channelId) {
            case SignBindCodes.CODE_133:
                eventId = SignTrackKeys.Event.WECHAT_BIND_ERROR;
                break;
            case SignBindCodes.CODE_134:
                eventId = SignTrackKeys.Event.ALIPAY_BIND_ERROR;
                break;
            case SignBindCodes.CODE_194:
                eventId = SignTrackKeys.Event.WECHAT_BIND_ERROR;
                break;
        }

        if (!TextUtils.isEmpty(eventId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(KEY_ERROR_MSG, errMsg);

            // Unlike track, this adds no passenger or city ids; only errMsg is sent.
            OmegaSDK.trackEvent(eventId, "", params);
        }
    }
}
