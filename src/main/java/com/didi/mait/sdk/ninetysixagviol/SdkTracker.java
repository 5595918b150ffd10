/*
 * Records SDK lifecycle events: init, local and remote install, load, relaunch and module
 * download. Each method fills a fresh map under the shared KEY_ constants and hands it first to
 * the listener registered for the app id through EventRegistry. It then passes the same map to
 * OmegaSDK.trackEvent under the event name. Because the listener and OmegaSDK get the same map
 * object, anything the listener puts into it is tracked as well.
 */
package com.didi.mait.sdk.ninetysixagviol;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class SdkTracker {

    /**
     * Every event name is this prefix plus a suffix, e.g. EVENT_INIT is "tech_mait_sdk_init".
     */
    public static final String EVENT_PREFIX = "tech_mait_sdk";
    public static final String EVENT_INIT = EVENT_PREFIX + "_init";
    public static final String EVENT_LOCAL_INSTALL = EVENT_PREFIX + "_local_install";
    public static final String EVENT_REMOTE_INSTALL = EVENT_PREFIX + "_remote_install";
    public static final String EVENT_LOAD = EVENT_PREFIX + "_load";
    public static final String EVENT_RELAUNCH = EVENT_PREFIX + "_relaunch";
    public static final String EVENT_MODULE_DOWNLOAD = EVENT_PREFIX + "_module_download";

    /**
     * These parameter keys are shared by the track methods, and each method uses only a subset of
     * them.
     */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_ASSETS_DIR = "assets_dir";
    public static final String KEY_URL = "url";
    public static final String KEY_ENV = "env";
    public static final String KEY_OLD_CONFIG = "old_config";
    public static final String KEY_CUR_CONFIG = "cur_config";
    public static final String KEY_IS_SUCCEED = "is_succeed";
    public static final String KEY_IS_MANDATORY = "is_mandatory";
    public static final String KEY_IS_LAST_APP_CRASH = "is_last_app_crash";
    public static final String KEY_TIME_COST = "time_cost";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_MODULE = "module";
    public static final String KEY_HOST_TYPE = "host_type";

    public static void trackInit(String appId, String appVersion, boolean isLastAppCrash) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        params.put(KEY_APP_VERSION, appVersion);
        params.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);
        // Dispatch happens before OmegaSDK, so a registered listener sees the event first, on the
        // calling thread.
        EventRegistry.dispatchEvent(appId, EVENT_INIT, params);
        OmegaSDK.trackEvent(EVENT_INIT, params);
    }

    public static void trackLocalInstall(String appId, String assetsDir, boolean isLastAppCrash, BundleConfig bundleConfig, BundleConfig bundleConfig1, int errorCode, long timeCost) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        params.put(KEY_ASSETS_DIR, assetsDir);
        params.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);
        params.put(KEY_ERROR_CODE, errorCode);
        // String.valueOf turns a null config into the text "null" rather than failing, so the map
        // never holds a null config value.
        params.put(KEY_OLD_CONFIG, String.valueOf(bundleConfig));
        // cur_config falls back to the old config when no new one is given. With configs A and
        // null, both keys describe A; with A and B, old is A and current is B.
        if (bundleConfig1 != null) bundleConfig = bundleConfig1;
        params.put(KEY_CUR_CONFIG, String.valueOf(bundleConfig));
        params.put(KEY_TIME_COST, timeCost);
        EventRegistry.dispatchEvent(appId, EVENT_LOCAL_INSTALL, params);
        OmegaSDK.trackEvent(EVENT_LOCAL_INSTALL, params);
    }

    public static void trackRemoteInstall(String appId, String appVersion, BundleConfig oldConfig, BundleConfig curConfig, int env, int errorCode, long timeCost) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        params.put(KEY_APP_VERSION, appVersion);
        params.put(KEY_ENV, env);
        params.put(KEY_ERROR_CODE, errorCode);
        params.put(KEY_OLD_CONFIG, String.valueOf(oldConfig));
        if (curConfig != null) oldConfig = curConfig;
        params.put(KEY_CUR_CONFIG, String.valueOf(oldConfig));
        // is_mandatory holds curConfig.isMandatory boxed as an Integer when curConfig exists,
        // otherwise Boolean false, so the value's type depends on that argument.
        params.put(KEY_IS_MANDATORY, curConfig != null ? (Object) Integer.valueOf(curConfig.isMandatory) : Boolean.valueOf(false));
        params.put(KEY_TIME_COST, timeCost);
        EventRegistry.dispatchEvent(appId, EVENT_REMOTE_INSTALL, params);
        OmegaSDK.trackEvent(EVENT_REMOTE_INSTALL, params);
    }

    public static void trackLoad(String appId, String url, boolean isLastAppCrash, boolean isSucceed, long timeCost) {
        // A null or empty url records nothing: neither the listener nor OmegaSDK is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        params.put(KEY_URL, url);
        params.put(KEY_IS_LAST_APP_CRASH, isLastAppCrash);
        params.put(KEY_IS_SUCCEED, isSucceed);
        params.put(KEY_TIME_COST, timeCost);
        EventRegistry.dispatchEvent(appId, EVENT_LOAD, params);
        OmegaSDK.trackEvent(EVENT_LOAD, params);
    }

    /**
     * A relaunch sends only the app id.
     */
    public static void trackRelaunch(String appId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        EventRegistry.dispatchEvent(appId, EVENT_RELAUNCH, params);
        OmegaSDK.trackEvent(EVENT_RELAUNCH, params);
    }

    public static void trackModuleDownload(String appId, String appVersion, String configVersion, BundleConfig.Module module, boolean isSucceed, int env, int hostType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_APP_ID, appId);
        params.put(KEY_APP_VERSION, appVersion);
        // Here cur_config carries the given version string, not a config rendered with
        // String.valueOf as in the install events.
        params.put(KEY_CUR_CONFIG, configVersion);
        params.put(KEY_MODULE, String.valueOf(module));
        params.put(KEY_IS_SUCCEED, isSucceed);
        params.put(KEY_ENV, env);
        params.put(KEY_HOST_TYPE, hostType);
        EventRegistry.dispatchEvent(appId, EVENT_MODULE_DOWNLOAD, params);
        OmegaSDK.trackEvent(EVENT_MODULE_DOWNLOAD, params);
    }

}
