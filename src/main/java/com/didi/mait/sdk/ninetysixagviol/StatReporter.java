/*
 * Sends SDK statistics as JSON posts to a fixed stat endpoint. Each report method gathers event
 * attributes into a map, such as app id, native version, static bundle version, module id and
 * version, and a status. It serializes that map to a JSON string with Gson and nests the string
 * under "attrs" inside a common envelope of package name, user agent, OS type and event name. The
 * envelope is posted only when ot equals 1; for any other ot the method builds it and returns
 * without sending. No state is shared between calls.
 */
package com.didi.mait.sdk.ninetysixagviol;

import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    /**
     * TRACKER_NAME is what goes out as the package field "pn" in every envelope.
     */
    public static final String TRACKER_ID = "mait_tracker";
    public static final String TRACKER_NAME = "mait_tracker";
    public static final String BASE_URL = "https://telemetry.example";
    public static final String HOST_URL = "https://telemetry.example";
    /**
     * Every report posts here, whatever channel is passed, because statUrl ignores its argument.
     */
    private static final String STAT_URL = HOST_URL + "/stat";

    /**
     * These names use the same prefix scheme as SdkTracker; cur_config, module_install,
     * module_cancel_install and remote_download appear only here.
     */
    private static final String EVENT_PREFIX = "tech_mait_sdk";
    private static final String EVENT_INIT = EVENT_PREFIX + "_init";
    private static final String EVENT_LOCAL_INSTALL = EVENT_PREFIX + "_local_install";
    private static final String EVENT_REMOTE_INSTALL = EVENT_PREFIX + "_remote_install";
    private static final String EVENT_CUR_CONFIG = EVENT_PREFIX + "_cur_config";
    private static final String EVENT_LOAD = EVENT_PREFIX + "_load";
    private static final String EVENT_MODULE_INSTALL = EVENT_PREFIX + "_module_install";
    private static final String EVENT_MODULE_CANCEL_INSTALL = EVENT_PREFIX + "_module_cancel_install";
    private static final String EVENT_MODULE_DOWNLOAD = EVENT_PREFIX + "_module_download";
    private static final String EVENT_REMOTE_DOWNLOAD = EVENT_PREFIX + "_remote_download";

    /**
     * Short keys of the outer envelope built by buildParams.
     */
    private static final String KEY_EVENT = "e";
    private static final String KEY_OS_TYPE = "ot";
    private static final String KEY_PACKAGE = "pn";
    private static final String KEY_USER_AGENT = "ua";

    /**
     * Keys of the inner attribute map, which travels as a JSON string under attrs rather than as a
     * nested object.
     */
    private static final String KEY_ATTRS = "attrs";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_NATIVE_VERSION = "native_version";
    private static final String KEY_STATIC_VERSION = "static_version";
    private static final String KEY_MODULE_ID = "module_id";
    private static final String KEY_MODULE_VERSION = "module_version";
    private static final String KEY_MODULES = "modules";
    private static final String KEY_STATUS = "status";

    private static final String KEY_URL = "url";

    /**
     * Some reports derive these status codes themselves, while reportLocalInstall,
     * reportRemoteInstall and reportModuleInstall pass the caller's status through instead.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_FAIL = -1;

    /**
     * Serializes with a new Gson instance on each call; any exception is swallowed and yields an
     * empty string, so attrs is then sent as "".
     */
    private static String toJson2(Object object) {
        String result = "";
        try {
            result = new Gson().toJson(object);
        } catch (Exception exception) {
            // ignore
        }
        return result;
    }

    /**
     * Every post declares a JSON body and sets referer to the channel's base URL, which is the
     * same for every channel.
     */
    private static Map<String, String> buildHeaders(int channel) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("referer", baseUrl(channel));
        return headers;
    }

    /**
     * Builds the envelope shared by all reports; callers add attrs afterwards, and reportLoad also
     * adds url. The user agent is read from Mait.userAgent at call time.
     */
    private static Map<String, Object> buildParams(String event, int channel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(KEY_PACKAGE, trackerName(channel));
        params.put(KEY_USER_AGENT, Mait.userAgent);
        params.put(KEY_OS_TYPE, "android");
        params.put(KEY_EVENT, event);
        return params;
    }

    /**
     * Joins modules as id:version pairs separated by commas, so modules (a,1) and (b,2) give
     * "a:1,b:2". A null config, a null module list or an empty list gives "".
     */
    public static String describeModules(BundleConfig config) {
        String result = "";
        if (config == null || config.modules == null) {
            return result;
        }
        for (BundleConfig.Module module : config.modules) {
            // Each pair ends with a comma, so a non-empty list leaves one extra comma at the end,
            // which the next step cuts off.
            result += module.id + ":" + module.version + ",";
        }
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static void reportInit(String appId, String nativeVersion, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_INIT, channel);
        params.put(KEY_ATTRS, attrsJson);
        // This check comes after the payload is built, so for any ot other than 1 the work is done
        // but nothing is posted.
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    public static void reportLocalInstall(String appId, String nativeVersion,
                                          BundleConfig currentConfig, BundleConfig updatingConfig, int status, int ot, int channel) {
        // Statuses -100 and -101 are never reported, and any other status goes out unchanged.
        if (status == -100 || status == -101) {
            return;
        }
        // Reports the updating config's version when one is given, else the current one's; with
        // neither, static_version is "".
        currentConfig = (updatingConfig != null) ? updatingConfig : currentConfig;
        String staticVersion = (currentConfig != null) ? currentConfig.version : "";
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_LOCAL_INSTALL, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    public static void reportRemoteDownload(String appId, String nativeVersion,
                                            BundleConfig currentConfig, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String staticVersion = (currentConfig != null) ? currentConfig.version : "";
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        // Modules are listed in the id:version form from describeModules, which is empty when the
        // config or its module list is null.
        String modules = describeModules(currentConfig);
        attrs.put(KEY_MODULES, modules);
        // The status is derived, not passed: a non-null config counts as STATUS_OK (0) and a null
        // one as STATUS_FAIL (-1).
        int status = (currentConfig != null) ? STATUS_OK : STATUS_FAIL;
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_REMOTE_DOWNLOAD, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    public static void reportRemoteInstall(String appId, String nativeVersion,
                                           BundleConfig currentConfig, BundleConfig newConfig, int status, int ot, int channel) {
        // Status -121 is skipped entirely, so nothing is built or sent.
        if (status == -121) {
            return;
        }
        // The new config takes precedence for both the version and the module list; e.g. current
        // 1.0 and new 1.1 report 1.1 along with the new config's modules.
        BundleConfig config = (newConfig != null) ? newConfig : currentConfig;
        String staticVersion = (config != null) ? config.version : "";
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        String modules = describeModules(config);
        attrs.put(KEY_MODULES, modules);
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_REMOTE_INSTALL, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    /**
     * Reports only the static version of the current config, "" when it is null, with no status.
     */
    public static void reportCurConfig(String appId, String nativeVersion,
                                       BundleConfig currentConfig, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String staticVersion = (currentConfig != null) ? currentConfig.version : "";
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_CUR_CONFIG, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    public static void reportLoad(String appId, String nativeVersion, BundleConfig config, String url,
                                  BundleConfig.Module module, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String staticVersion = (config != null) ? config.version : "";
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        // A missing module is sent as id "0" with an empty version, and its absence alone sets the
        // status to STATUS_FAIL.
        String moduleId = (module != null) ? module.id : "0";
        attrs.put(KEY_MODULE_ID, moduleId);
        String moduleVersion = (module != null) ? module.version : "";
        attrs.put(KEY_MODULE_VERSION, moduleVersion);
        int status = (module != null) ? STATUS_OK : STATUS_FAIL;
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_LOAD, channel);
        // url is the only attribute placed on the envelope itself rather than inside attrs.
        params.put(KEY_URL, url);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    /**
     * Works like reportLoad, except that the caller supplies the status, so a null module can
     * still be reported with any status.
     */
    public static void reportModuleInstall(String appId, String nativeVersion, BundleConfig config,
                                           BundleConfig.Module module, int status, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String staticVersion = (config != null) ? config.version : "";
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        String moduleId = (module != null) ? module.id : "0";
        attrs.put(KEY_MODULE_ID, moduleId);
        String moduleVersion = (module != null) ? module.version : "";
        attrs.put(KEY_MODULE_VERSION, moduleVersion);
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_MODULE_INSTALL, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    /**
     * The static version comes in as a string rather than being read from a config, and the
     * constraint flag alone picks the status: true gives 0, false gives -1.
     */
    public static void reportModuleDownload(String appId, String nativeVersion, String version,
                                            BundleConfig.Module module, boolean constraint, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        attrs.put(KEY_STATIC_VERSION, version);
        String moduleId = (module != null) ? module.id : "0";
        attrs.put(KEY_MODULE_ID, moduleId);
        String moduleVersion = (module != null) ? module.version : "";
        attrs.put(KEY_MODULE_VERSION, moduleVersion);
        int status = (constraint) ? STATUS_OK : STATUS_FAIL;
        attrs.put(KEY_STATUS, status);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_MODULE_DOWNLOAD, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    /**
     * Carries the same module fields as reportModuleInstall but no status at all.
     */
    public static void reportModuleCancelInstall(String appId, String nativeVersion, BundleConfig config,
                                                 BundleConfig.Module module, int ot, int channel) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(KEY_APP_ID, appId);
        attrs.put(KEY_NATIVE_VERSION, nativeVersion);
        String staticVersion = (config != null) ? config.version : "";
        attrs.put(KEY_STATIC_VERSION, staticVersion);
        String moduleId = (module != null) ? module.id : "0";
        attrs.put(KEY_MODULE_ID, moduleId);
        String moduleVersion = (module != null) ? module.version : "";
        attrs.put(KEY_MODULE_VERSION, moduleVersion);
        String attrsJson = toJson2(attrs);
        Map<String, Object> params = buildParams(EVENT_MODULE_CANCEL_INSTALL, channel);
        params.put(KEY_ATTRS, attrsJson);
        if (ot != 1) {
            return;
        }
        com.didi.mait.sdk.http.HttpHelper.postJson(
                statUrl(channel), buildHeaders(channel), params, null);
    }

    /**
     * Returns the single stat URL for every channel; the channel argument is not read.
     */
    private static String statUrl(int channel) {
        return STAT_URL;
    }

    /**
     * Also ignores channel and returns TRACKER_NAME.
     */
    private static String trackerName(int channel) {
        return TRACKER_NAME;
    }

    /**
     * Likewise returns BASE_URL whatever the channel, for use as the referer header.
     */
    private static String baseUrl(int channel) {
        return BASE_URL;
    }

}
