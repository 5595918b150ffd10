/*
 * Holds the URL and file-name constants for fetching bundle config JSON and for uploads, and
 * builds the config JSON URL for an app from its id, version and release type.
 */
package com.didi.mait.sdk.ninetysixgzeaa;

import android.text.TextUtils;

public class UrlConfig {

    public static final String defaultConfigFormat = "mait_%s_android%s.json";
    public static final String stableConfigFormat = "mait_%s_android%s_stable.json";
    public static final String previewJsonFormat = "mait_%s_preview.json";

    public static final String configBaseUrl = "https://static.example/mait/config/";
    public static final String successSuffix = ".SUCCESS";

    public static final String sdkName = "mait";
    public static final String previewChannel = "preview";
    public static final String lazyChannel = "lazy";
    public static final String normalChannel = "normal";
    public static final String configFileName = "config.json";

    /**
     * Appends one of three file-name formats to configBaseUrl and fills it with String.format:
     * type 2 gives the stable file, type 3 gives the preview file (which ignores the version), and
     * any other type gives the default file. With appId "abc" and appVersion "6.2", type 2 yields
     * configBaseUrl + "mait_abc_android_6.2_stable.json".
     */
    public static String buildJsonUrl(String appId, String appVersion, int type, int versionCode) {
        // An empty or null appVersion leaves the suffix empty, so type 0 gives
        // "mait_abc_android.json" with no underscore before the missing version.
        String version = "";
        if (!TextUtils.isEmpty(appVersion)) {
            version += "_";
            version += appVersion;
        }
        String url = configBaseUrl;
        switch (type) {
            case 2: // 稳定版
                url += stableConfigFormat;
                url = String.format(url, appId, version);
                break;
            case 3: // 预览版
                url += previewJsonFormat;
                url = String.format(url, appId);
                break;
            case 1:
            case 0: // 正式版, 默认
            default:
                url += defaultConfigFormat;
                url = String.format(url, appId, version);
                break;
        }
        return url;
    }

    // region 上传相关信息
    public static final String publicHost = "https://upload.example";
    public static final String uploadUrlApi = "https://upload.example/upload/getPublicUrls.node";
    public static final String packagesDir = "packages";

    public static final String publicHostAlt = "https://upload.example";
    public static final String uploadUrlApiAlt = "https://upload.example/upload/getPublicUrls.node";
    public static final String packagesDirAlt = "packages";

    public static final String configBaseUrlAlt = "https://static.example/mait/config/";
    public static final String sdkDirName = "mait";

    /**
     * Each of the three lookups below returns its one shared constant.
     */
    public static String getPublicHostFor(int type) {
        return publicHost;
    }

    public static String getPublicUrlsFor(int type) {
        return uploadUrlApi;
    }

    public static String getPackagesDirFor(int type) {
        return packagesDir;
    }

    // endregion
}
