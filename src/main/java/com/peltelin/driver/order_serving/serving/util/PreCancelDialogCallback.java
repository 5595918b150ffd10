/*
 * Reacts to the buttons of the pre-cancel popup: confirm requests cancel info for the order held
 * by the owning PreCancelInfoCallback, and either choice records a click tagged with the popup's
 * main text.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;
import com.peltelin.driver.util.EventTracker;

class PreCancelDialogCallback extends DialogServiceProvider.InterceptCallbackAdapter<Object> {

    final PreCancelInfoCallback infoCallback;
    final PreCancelInfoResponse response;

    PreCancelDialogCallback(PreCancelInfoCallback callback, PreCancelInfoResponse response) {
        this.infoCallback = callback;
        this.response = response;
    }

    @Override
    public void onRefuse(String type, Object object, String reason) {
        // Negative button clicked
        EventTracker.trackNegativeClick(response.data.popInfo.mainText);
    }

    @Override
    public void onAccess(String type, Object object, String reason) {
        // Positive button clicked
        OrderServingRequests.requestCancelInfo(infoCallback.orderId, null, null);
        EventTracker.trackPositiveClick(response.data.popInfo.mainText);
    }
}
