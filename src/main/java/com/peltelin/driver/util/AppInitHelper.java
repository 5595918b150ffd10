/*
 * Static start-up helpers that all reach the app through AppContextService's context. initDeferred
 * runs the held-back start work and sets the flag that isInitDone reports. A downloaded update
 * passes through the others in turn: its name comes from its URL, it is kept in the private apk
 * folder, the newest one there can be found again, and it is handed to the system installer.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.didi.sdk.business.api.AppContextService;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.other.privacy.HandlePrivacyPermisSpUtil;
import com.peltelin.driver.other.upgrade.AppUpgradeManager;

import java.io.File;

/**
 * Start-up helpers of the app: the deferred part of its start (run once the home page is up) and
 * the folder and install of the downloaded APK.
 */
public final class AppInitHelper {
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * volatile so that a thread other than the one that ran initDeferred sees the flag once it is
     * set.
     */
    private static volatile boolean initDone;

    private AppInitHelper() {
    }

    public static Context getContext() {
        return AppContextService.getInstance().getContext();
    }

    /** The user agreements belong to the main process' pages only. */
    public static boolean shouldSkipUserAgreements() {
        // True in every process except the main one.
        return !DriverApplication.getInstance().isMainProcess();
    }

    /**
     * The start work that waits for the home page: the login/logout receiver of the privacy
     * agreement and a silent upgrade check.
     */
    public static void initDeferred() {
        HandlePrivacyPermisSpUtil.getInstance().registerLoginReceiver();
        AppUpgradeManager.getInstance().checkUpgrade(false);
        // Set only after both calls return, so a throw from either leaves the flag false. A second
        // call runs the work again.
        initDone = true;
    }

    public static boolean isInitDone() {
        return initDone;
    }

    /** The folder of downloaded APKs, ending with a separator. */
    public static String getApkDir() {
        File dir = new File(getContext().getFilesDir(), "apk");
        // The result of mkdirs is ignored, since it also returns false when the folder already
        // exists.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            // A null URL gives an empty name rather than throwing.
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        // A '#' cuts the URL only when it comes before any query. For example, "a/b.apk?x=1#y" is
        // cut at '?' and gives "b.apk", and "a/b.apk#y?z" is cut at '#' and also gives "b.apk".
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = url.substring(0, end);
        // With no slash, lastIndexOf gives -1, so the whole path is returned. A URL ending in a
        // slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name of the newest APK already downloaded, or null when there is none. */
    public static String getLocalApkName(Context context) {
        // listFiles gives null when the folder can't be read, which is treated as having no files.
        File[] files = new File(getApkDir()).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                // Only regular files ending in .apk count. When two have equal modification times,
                // the one listed first stays.
                if (f.isFile() && f.getName().endsWith(".apk")
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest == null ? null : newest.getName();
    }

    /** Hands the APK to the system installer. */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        // A missing file makes the call do nothing, with no error to the caller.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0, file URIs may not leave the app. A content URI from FileProvider is
        // used instead, with the authority built from the package name plus ".fileprovider", which
        // must match the provider declared in the manifest, and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before 7.0 the installer reads the file by path, so the folder is made executable
            // and the file readable by all.
            file.getAbsoluteFile().getParentFile().setExecutable(true, false);
            file.setReadable(true, false);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME);
        context.startActivity(intent);
    }
}
