/*
 * Builds plain maps of values read from the app's services and Build for a page to read:
 * getSystemInfo gives the app and device details, getUserInfo the signed-in driver's token, ids,
 * phone, city and business id. Each call builds a new map, so a caller may change it freely.
 */
package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.os.Build;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LoginService;

import java.util.HashMap;
import java.util.Map;

/** What a dynamic or web page may read of the app and device, and of the signed-in driver. */
public final class HybridInfoProvider {

    private HybridInfoProvider() {
    }

    public static Map<String, Object> getSystemInfo() {
        AppInfoService app = AppInfoService.getInstance();
        Map<String, Object> info = new HashMap<>();
        info.put("appVersion", app.getVersionName());
        info.put("appId", app.getAppId());
        info.put("appName", app.getAppName());
        info.put("channel", app.getChannel());
        info.put("productId", app.getProductId());
        info.put("bizType", app.getBizType());
        info.put("platform", app.getPlatformType());
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        return info;
    }

    /** Empty while no driver is signed in; extra entries, when given, are added as they are. */
    public static Map<String, Object> getUserInfo(Activity activity, Map<String, Object> extra) {
        Map<String, Object> info = new HashMap<>();
        LoginService login = LoginService.getInstance();
        // activity is only checked for null; its value is never read.
        if (activity == null || !login.isLoggedIn()) {
            return info;
        }
        info.put("token", login.getToken());
        info.put("uid", login.getUid());
        info.put("phone", login.getPhone());
        info.put("cityId", LocationService.getInstance().getCityId());
        info.put("businessId", AccountService.getInstance().getBusinessId());
        if (extra != null) {
            // putAll replaces on a shared key, so an extra "cityId" wins over the one read here.
            info.putAll(extra);
        }
        return info;
    }
}
