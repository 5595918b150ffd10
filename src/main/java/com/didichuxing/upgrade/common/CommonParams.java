/*
 * Builds one flat string map for upgrade requests from UpgradeParams and device state. init must
 * run first: it clears and rebuilds the map, and getParams hands out a copy. Both run under the
 * instance lock, so a reader never sees a half-built map. Each value comes from a primary source
 * with a fallback, and empty values are left out instead of sent blank.
 */
package com.didichuxing.upgrade.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.upgrade.core.UpgradeParams;
import com.didichuxing.upgrade.params.OmegaTracker;
import com.didichuxing.upgrade.util.AppConfig;
import com.didichuxing.upgrade.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of the upgrade requests: who the app is (key, version, channel), the device and
 * user, from the providers the app set on UpgradeManager.
 */
public final class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();
    private final Map<String, String> params = new HashMap<>();

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        AppConfig.init(context.getApplicationContext());
        UpgradeParams.ClientInfo info = UpgradeParams.clientInfo;
        params.clear();
        String appKey = info != null ? info.getAppKey() : null;
        // The fallback is asked only when clientInfo is absent or gives an empty key; a non-empty
        // key from clientInfo wins.
        if (TextUtils.isEmpty(appKey) && UpgradeParams.appKeyFallback != null) {
            appKey = UpgradeParams.appKeyFallback.get();
        }
        String deviceId = info != null ? info.getDeviceId() : null;
        if (TextUtils.isEmpty(deviceId) && UpgradeParams.deviceIdFallback != null) {
            deviceId = UpgradeParams.deviceIdFallback.get();
        }
        String version = UpgradeParams.appVersion;
        // An explicit appVersion wins; otherwise clientInfo's version is used whenever clientInfo
        // is set, even if it is empty, and AppConfig's version name only when clientInfo is null.
        if (TextUtils.isEmpty(version)) {
            version = info != null ? info.getAppVersion() : AppConfig.getVersionName();
        }
        // No empty check here: the provider's int, 0 included, is always sent.
        int versionCode = UpgradeParams.versionCodeProvider != null
                ? UpgradeParams.versionCodeProvider.get() : AppConfig.getAppVersionCode();
        String token = UpgradeParams.tokenProvider != null ? UpgradeParams.tokenProvider.get() : null;
        if (TextUtils.isEmpty(token) && UpgradeParams.tokenSupplier != null) {
            token = UpgradeParams.tokenSupplier.get();
        }
        put("app_key", appKey);
        put("device_id", deviceId);
        put("app_version", version);
        // String.valueOf of an int is never empty, so version_code is always present.
        put("version_code", String.valueOf(versionCode));
        put("channel", UpgradeParams.platform);
        put("update_type", String.valueOf(UpgradeParams.updateType));
        put("uid", UpgradeParams.userIdProvider != null ? UpgradeParams.userIdProvider.get() : null);
        put("token", token);
        put("package", AppConfig.getPackageName());
        put("os_type", "android");
        put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        put("model", Build.MODEL);
        put("network", NetworkUtils.getNetworkType());
        put("omega_id", OmegaTracker.getInstance().getOmegaId());
        // Extras go in last, so a key such as app_key in them replaces the built value;
        // extraProvider is applied after extraParams and wins over it.
        if (UpgradeParams.extraParams != null) {
            params.putAll(UpgradeParams.extraParams);
        }
        // extraProvider.get is called twice, once for the null check and once for the copy.
        if (UpgradeParams.extraProvider != null && UpgradeParams.extraProvider.get() != null) {
            params.putAll(UpgradeParams.extraProvider.get());
        }
    }

    /**
     * Null and empty values are skipped, so a missing token leaves no token key at all.
     */
    private void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * A copy, so callers may change it without touching the stored params or seeing a later init.
     */
    public synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }
}
