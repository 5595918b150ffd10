/*
 * Network callback for a state detection request that stores the outcome on the manager when the
 * manager's cancelled flag is unset. Each path stores a result, stops the pending timeout and
 * broadcasts the result action.
 */
package com.didi.sdk.business.statedetect;

import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

class ResultCallback implements NetCallback<StateDetectResult> {

    final StateDetectManager manager;

    ResultCallback(StateDetectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String msg, BaseNetResponse record) {
        if (!manager.cancelled) {
            // A failed request shows the shared error result.
            manager.currentResult = manager.errorResult;
            manager.cancelTimeout();
            manager.broadcastResult();
        }
    }

    @Override
    public void onSuccess(String msg, StateDetectResult record) {
        if (!manager.cancelled) {
            // The merge fills in default items the server left out, and turns a null record or
            // null data into an error result.
            manager.currentResult = manager.mergeWithDefault(record);
            manager.cancelTimeout();
            manager.broadcastResult();
        }
    }
}
