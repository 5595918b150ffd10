/*
 * Forwards passenger locations returned by a request that LoopRunnable starts to the manager's
 * main-thread handler as a what=900 message, where LoopHandler stores and publishes them.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.os.Message;

import com.didi.nav.sdk.common.log.NavLog;
import com.didi.nav.sdk.driver.psglocation.model.PassengerLocationService;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

class LocationResultCallback implements PassengerLocationService.ResultCallback {

    final LoopRunnable runnable;

    LocationResultCallback(LoopRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPassengerLocations(List<PassengerInfo> passengerLocationList) {
        // stopped is volatile, so a reply that arrives after stop() is dropped here instead of
        // being delivered.
        if (runnable.manager.stopped) {
            return;
        }
        NavLog.log("PassengerLocationManager",
                " getPassengerLocation success ");
        // release() nulls mainHandler, and a null list is never forwarded, so the cached
        // passengerList keeps its previous value.
        if (runnable.manager.mainHandler != null && passengerLocationList != null) {
            Message message = runnable.manager.mainHandler.obtainMessage();
            message.what = 900;
            message.obj = passengerLocationList;
            runnable.manager.mainHandler.sendMessage(message);
        }

    }
}
