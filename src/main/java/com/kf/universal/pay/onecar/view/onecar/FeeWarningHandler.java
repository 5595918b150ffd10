/*
 * Handles a fee-warning tap: it publishes an ExplainClickIntent carrying the url on the one-car
 * view's pay event subject, then tracks the tap with the warning type.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

class FeeWarningHandler implements kotlin.jvm.functions.Function2<String, String, Unit> {
    final UniversalPayOneCarView oneCarView;

    FeeWarningHandler(UniversalPayOneCarView universalPayOneCarView) {
        this.oneCarView = universalPayOneCarView;
    }

    @Override
    public Unit invoke(String url, String type) {
        this.oneCarView.payEventSubject.onNext(new PayEvent.ExplainClickIntent(url));
        Map<String, Object> params = new HashMap();
        // The type is stored as given; HashMap accepts null values, so a null type is still
        // tracked.
        params.put("fee_tip_type", type);
        TrackHelper.track("kf_pay_feewarning_ck", params);
        return null;
    }
}
