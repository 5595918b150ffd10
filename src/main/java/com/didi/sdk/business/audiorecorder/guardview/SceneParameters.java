/*
 * Supplies the safety guard view with session and device data: the login token, the order being
 * served, the business id, a fixed language, and a map of common request parameters. That map is
 * built from location, device, app and account services on each call.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import android.os.Build;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.tools.utils.TextUtil;
import com.ride.sdk.safetyguard.api.ISceneParameters;

import java.util.HashMap;
import java.util.Map;

class SceneParameters implements ISceneParameters {
    final DriverSafetyGuardView view;

    SceneParameters(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public String getToken() {
        return LoginService.getInstance().getToken();
    }

    @Override
    public String getOrderId() {
        // null while no order is served, as on the home page
        OrderServingStatus status = ServingManager.getInstance().getServingStatus();
        return status != null ? status.getOrderId() : null;
    }

    @Override
    public Map<String, String> getCommonParameters() {
        // May be null before any location is known; both coordinates then fall back to "0.0".
        LocationServiceProvider.Location location = LocationService.getInstance().getLastLocation();
        // A fresh map is built on every call, so values such as location and network type are
        // current each time and callers may modify it.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", LocationService.getInstance().getCityId());
        params.put("lat", location != null ? String.valueOf(location.getLatitude()) : "0.0");
        params.put("lng", location != null ? String.valueOf(location.getLongitude()) : "0.0");
        params.put("lang", DeviceInfoService.getInstance().getLanguage());
        params.put("app_version", AppInfoService.getInstance().getVersionName());
        params.put("app_id", AppInfoService.getInstance().getAppId());
        // The token key is added only for a non-empty auth token, so it is absent rather than
        // blank otherwise.
        String authToken = AccountService.getInstance().getAuthToken();
        if (!TextUtil.isEmpty((CharSequence) authToken)) {
            params.put("token", authToken);
        }
        params.put("channel", AppInfoService.getInstance().getChannel());
        params.put("imei", DeviceInfoService.getInstance().getImei());
        params.put("mobile_type", DeviceInfoService.getInstance().getModel());
        // os_type, map_type and access_key_id are constants, the same on every call.
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("network_type", DeviceInfoService.getInstance().getNetworkType());
        params.put("map_type", "soso");
        params.put("access_key_id", "4");
        params.put("company_id", AppInfoService.getInstance().getCompanyId());
        return params;
    }

    @Override
    public int getBusinessId() {
        return AccountService.getInstance().getBusinessId();
    }

    @Override
    public String getLanguage() {
        // Fixed, whatever device language appears in the common parameters.
        return "zh-CN";
    }
}
