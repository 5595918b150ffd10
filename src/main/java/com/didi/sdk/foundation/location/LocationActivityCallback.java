package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppLifecycleCallbacks;
import com.didi.sdk.business.api.LocationPolicy;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.tools.utils.TimeUtil;

/**
 * 监听页面切换
 */
class LocationActivityCallback extends AppLifecycleCallbacks {
    /**
     * Shared with the owning manager to read its last update time and city id.
     */
    final CityIdManager cityInfo;

    LocationActivityCallback(CityIdManager cityIdManager) {
        this.cityInfo = cityIdManager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (needsRefresh()) {
            LocationService.getInstance().addListener(cityInfo.refreshListener);
        }
    }

    /**
     * Refresh only when the policy switch is on and either the refresh interval has elapsed since
     * the last save or the stored city id is "0".
     */
    private boolean needsRefresh() {
        return LocationPolicy.getInstance().getSwitches().isEnabled() && (TimeUtil.now() - cityInfo.updateTime >= CityRequestPolicy.getIntervalMs() || TextUtils.equals(cityInfo.getNewCityId(), "0"));
    }
}
