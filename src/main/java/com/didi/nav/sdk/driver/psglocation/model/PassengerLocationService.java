/*
 * Contract for requesting passenger locations: the caller passes a passenger list, and the results
 * come back asynchronously through ResultCallback.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public interface PassengerLocationService {

    public interface ResultCallback {
        public void onPassengerLocations(List<PassengerInfo> list);
    }

    public void requestPassengerLocations(List<PassengerInfo> list, ResultCallback callback);
}
