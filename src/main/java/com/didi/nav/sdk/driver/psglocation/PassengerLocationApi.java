/*
 * Defines how callers poll passenger locations: they supply a provider for outgoing data and a
 * listener for results, set an interval, and control polling with start2, pause, resume, stop and
 * release.
 */
package com.didi.nav.sdk.driver.psglocation;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * 乘客位置信息获取接口
 */
public interface PassengerLocationApi {


    interface LocationProvider {
        List<PassengerInfo> getLocations();
    }

    interface LocationListener {
        void onLocationsUpdated(List<PassengerInfo> locations);
    }

    void setLocationProvider(LocationProvider locationProvider);

    void setIntervalSeconds(long intervalSecond);

    void start2();

    void stop();

    void release();

    void setListener(LocationListener locationListener);

    List<PassengerInfo> getPassengerList();


    void pause();

    void resume();
}
