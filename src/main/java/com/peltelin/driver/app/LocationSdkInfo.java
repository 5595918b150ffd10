package com.peltelin.driver.app;

import com.didi.safety.god.SdkInfo;
import com.didi.sdk.business.api.LocationService;

/**
 * getRatio and getScale return the current latitude and longitude, read fresh from
 * LocationService on each call.
 */
class LocationSdkInfo implements SdkInfo {
    final DriverApplicationDelegate delegate;

    LocationSdkInfo(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // com.didi.safety.god.SdkInfo
    public double getRatio() {
        return LocationService.getInstance().getLatitude();
    }

    @Override // com.didi.safety.god.SdkInfo
    public double getScale() {
        return LocationService.getInstance().getLongitude();
    }

    @Override // com.didi.safety.god.SdkInfo
    public String getTag() {
        // The tag is always empty.
        return "";
    }
}
