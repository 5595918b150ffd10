/*
 * Declares the two result channels that a serving step reports back through: the end charge of an
 * order and its finish. Each channel has one success call and one failure call, so an implementer
 * must handle both outcomes of each step.
 */
package com.peltelin.driver.order_serving;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;

/**
 * What the serving steps tell the page that started them.
 */
public interface IOrderServingCallbacks {

    /** The end charge of an order: its bill (params_end_charge_response, params_oid), or the error. */
    interface OrderEndListener {
        void onOrderEnd(Bundle requestBundle);

        void onOrderEndFailed(BaseNetResponse response);
    }

    /** The finish of an order: the finish reply, or the error (null when no reply came). */
    interface ITripEndCallback {
        void onSuccess(NOrderFinishResponse response);

        void onFailure(BaseNetResponse response);
    }
}
