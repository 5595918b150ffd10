package com.didi.mait.sdk.utils;

import android.content.Context;
import android.net.Uri;

import com.didi.mait.sdk.bean.BundleConfig;

import java.io.File;

/**
 * Where bundles live on disk and how a bundle URL names a module of a config.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** The installed bundle of an app for one environment: files/mait/&lt;appId&gt;/&lt;env&gt;. */
    public static String getAppDir(Context context, String appId, int env) {
        return new File(context.getFilesDir(), "mait/" + appId + "/" + env).getAbsolutePath();
    }

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }

    /** The module named by a bundle URL's host, or null when the config has none of that name. */
    public static BundleConfig.Module findModule(BundleConfig config, String name) {
        if (config == null || config.modules == null || name == null) {
            return null;
        }
        for (BundleConfig.Module module : config.modules) {
            if (name.equals(module.moduleName)) {
                return module;
            }
        }
        return null;
    }
}
