/*
 * Holds a single order id that any thread may read or replace. The field is volatile, so a new id
 * is visible to other threads at once.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

/**
 * The broadcast order the driver is striving for: set when a strive starts, dropped once that
 * strive succeeds.
 */
public final class BroadOrderApi {

    private static final BroadOrderApi INSTANCE = new BroadOrderApi();

    private volatile String strivingOrderId;

    private BroadOrderApi() {
    }

    public static BroadOrderApi getInstance() {
        return INSTANCE;
    }

    public void setStrivingOrderId(String orderId) {
        strivingOrderId = orderId;
    }

    public synchronized void onStriveSucceed(String orderId) {
        // Clears only on a match: while holding "A", a success for "B" leaves "A" in place.
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(strivingOrderId, orderId)) {
            strivingOrderId = null;
        }
    }
}
