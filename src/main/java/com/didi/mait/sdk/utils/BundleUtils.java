/*
 * Static helpers for the bundle layout under the app's files folder: path builders, module lookup
 * by name, config.json read and write through Gson, and numeric comparison of dotted versions.
 * Reading and parsing failures come back as null rather than as exceptions, so callers test for
 * null.
 */
package com.didi.mait.sdk.utils;

import android.content.Context;
import android.net.Uri;

import com.didi.mait.sdk.bean.BundleConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Where bundles live on disk and how a bundle URL names a module of a config.
 */
public final class BundleUtils {

    private static final String CONFIG_FILE = "config.json";

    private BundleUtils() {
    }

    /** The installed bundle of an app for one environment: files/mait/&lt;appId&gt;/&lt;env&gt;. */
    public static String getAppDir(Context context, String appId, int env) {
        // For appId "demo" and env 1 this is <filesDir>/mait/demo/1; nothing is created.
        return new File(context.getFilesDir(), "mait/" + appId + "/" + env).getAbsolutePath();
    }

    /** Where an app's bundle files of one channel (normal, preview, lazy) are fetched to before install. */
    public static String getDownloadDir(Context context, String appId, String channel) {
        // Sits beside the env folders, under mait/<appId>/download/<channel>; the folder is not
        // created here.
        return new File(context.getFilesDir(), "mait/" + appId + "/download/" + channel).getAbsolutePath();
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
            // The first module with that name wins, so when several entries share a name, later
            // ones are never returned.
            if (name.equals(module.moduleName)) {
                return module;
            }
        }
        return null;
    }

    /** Whether a module's version is unpacked in the app folder. */
    public static boolean hasModule(String appDir, String moduleName, String version) {
        // Only a directory at appDir/<module>/<version> counts; its contents are not looked at.
        return new File(appDir, moduleName + "/" + version).isDirectory();
    }

    /** The config.json of a folder, or null when there is none or it cannot be read. */
    public static BundleConfig readConfig(String dir) {
        File file = new File(dir, CONFIG_FILE);
        // A missing file gives null without logging; readFile or parse logs an unreadable or
        // malformed one.
        return file.isFile() ? parse(FileUtils.readFile(file.getPath())) : null;
    }

    /** The config.json of an assets folder, or null when there is none. */
    public static BundleConfig readAssetConfig(Context context, String assetsDir) {
        if (assetsDir == null) {
            return null;
        }
        // The \A delimiter makes next() return the whole stream as one token; an empty file has no
        // token, which is why hasNext guards next().
        try (InputStream in = context.getAssets().open(assetsDir + "/" + CONFIG_FILE);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return parse(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            Logger.error("BundleUtils", "readAssetConfig failed: " + assetsDir + ", " + e);
            return null;
        }
    }

    /** Writes config as the folder's config.json; a failure is logged. */
    public static void saveConfig(String dir, BundleConfig config) {
        // The folder is made first because FileOutputStream does not create parents; an existing
        // config.json is overwritten.
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, CONFIG_FILE))) {
            out.write(new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.error("BundleUtils", "saveConfig failed: " + dir + ", " + e);
        }
    }

    private static BundleConfig parse(String json) {
        try {
            return new Gson().fromJson(json, BundleConfig.class);
        } catch (Exception e) {
            Logger.error("BundleUtils", "config is invalid: " + e);
            return null;
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9"); a missing part is
     * 0 and a null version is below any other.
     */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // The loop runs to the longer array, so "1.0" and "1" compare equal. "1.10" against "1.9"
        // stops at the second part, where 10 > 9, and gives 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        try {
            // Surrounding blanks are trimmed. A part that is not a whole number, such as "beta" or
            // the "" that "1..2" splits into, counts as 0.
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
