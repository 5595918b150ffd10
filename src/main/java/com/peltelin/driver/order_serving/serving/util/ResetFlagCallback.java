/*
 * Clears RunningOrderManager.running on both success and failure, so the flag never stays set once
 * the call reports back; the status is ignored.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/**
 * Clears the shared running-order flag once a running-order resolution finishes.
 */
final class ResetFlagCallback implements ServingManager.ServingCallback {

    @Override
    public void onSuccess(OrderServingStatus status) {
        RunningOrderManager.running = false;
    }

    @Override
    public void onFailure() {
        RunningOrderManager.running = false;
    }
}
