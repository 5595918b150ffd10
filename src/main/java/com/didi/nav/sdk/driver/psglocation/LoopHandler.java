/*
 * Handler on the main looper that takes what=900 messages, stores their list as the manager's
 * passengerList, and then notifies the listener if one is set.
 */
package com.didi.nav.sdk.driver.psglocation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.nav.sdk.common.log.NavLog;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

class LoopHandler extends Handler {

    final PassengerLocationManager manager;

    LoopHandler(PassengerLocationManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The normal dispatch runs first, so any message callback or handleMessage runs before the
        // list is stored.
        super.dispatchMessage(msg);
        if (msg != null && msg.what == 900) {
            NavLog.log("PassengerLocationManager", " handler message callback");
            // The cast depends on what=900 messages carrying a List, as LocationResultCallback
            // sends them.
            manager.passengerList = (List<PassengerInfo>) msg.obj;
            if (manager.listener != null) {
                manager.listener.onLocationsUpdated(manager.passengerList);
            }
        }
    }
}
