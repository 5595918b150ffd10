/*
 * Resolves a bundle URL to a file inside an app's local module directory, optionally reads its
 * JavaScript, and reports the outcome through LoadCallback. load checks its inputs on the calling
 * thread, then hands the work to a single background thread, so loads run one at a time in
 * submission order. The URL's host picks the module from the BundleConfig, and its path names the
 * file under that module's version folder. Successes are posted to the main thread; failures run
 * directly when already on it.
 */
package com.didi.mait.sdk.ninetysixjwgertym;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.ExecutorUtils;
import com.didi.mait.sdk.utils.FileUtils;
import com.didi.mait.sdk.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BundleLoader {
    private static final String TAG = "Loader";
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-looper handler that moves callback delivery onto the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(Context context, String appId, String bundleUrl, BundleConfig bundleConfig,
                            boolean onlyLoadFilePath, int appType, LoadCallback callback) {
        // An empty url or a null config fails before any work is queued, so on the main thread the
        // callback fires during this call.
        if (TextUtils.isEmpty(bundleUrl)) {
            postFailure(callback, new RuntimeException("load bundle failed: url is empty"));
            return;
        }
        if (bundleConfig == null) {
            postFailure(callback, new RuntimeException("load bundle failed: BundleConfig is not exist"));
            return;
        }
        ExecutorUtils.execute(executor, () -> loadOnExecutor(bundleUrl, context, appId, bundleConfig, onlyLoadFilePath, appType, callback));
    }

    private static void loadOnExecutor(final String bundleUrl, final Context context, String appId, BundleConfig bundleConfig, final boolean onlyLoadFilePath, int appType, final LoadCallback callback) {
        Logger.info(TAG, "load start, url = " + bundleUrl);
        resolveAndLoad(context, appId, bundleUrl, bundleConfig, onlyLoadFilePath, appType, callback);
    }

    private static void resolveAndLoad(Context context, String appId, String jsFilePath, BundleConfig bundleConfig, boolean onlyLoadFilePath, int appType, final LoadCallback callback) {
        Uri jsFileUri = BundleUtils.toUri(jsFilePath);

        String host = jsFileUri.getHost();
        String path = jsFileUri.getPath();

        if (TextUtils.isEmpty(host)) {
            postFailure(callback, new RuntimeException("load bundle failed: host is empty"));
            return;
        }
        BundleConfig.Module module = BundleUtils.findModule(bundleConfig, host);
        Logger.info(TAG, "doLoad, searchModule: " + host + " -> " + module);
        if (module == null) {
            postFailure(callback, new RuntimeException("load bundle failed: module is not exist"));
            return;
        }

        // path非空、不以‘/’结尾且没有扩展名时，则补充“.js”
        if (!TextUtils.isEmpty(path) && !path.endsWith("/") && TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(path))) {
            path = path + ".js";
        }
        BundleResult result = new BundleResult();
        // With module name "home", version "3" and path "/page.js", the file is appDir +
        // "/home/3/page.js"; the module's version, not the config's, picks the folder.
        result.jsFilePath = BundleUtils.getAppDir(context, appId, appType) + "/" + module.moduleName + "/" + module.version + path;
        result.jsVersion = bundleConfig.version;
        result.module = module;

        // When only the path is wanted, jsContent stays unset and no file is read.
        if (!onlyLoadFilePath) {
            // 获取JS文件的内容
            result.jsContent = FileUtils.readFile(result.jsFilePath);
        }

        Logger.info(TAG, "doLoad, success result: " + result);
        postSuccess(callback, result);
    }

    private static void deliverSuccess(LoadCallback callback, BundleResult result) {
        callback.onLoaded(result);
    }

    private static void postSuccess(final LoadCallback callback, final BundleResult result) {
        // A null callback drops the result.
        if (null != callback) {
            mainHandler.post(() -> deliverSuccess(callback, result));
        }
    }

    private static void postFailure(final LoadCallback callback, final Exception e) {
        if (null != callback) {
            // A failure raised on the main thread is delivered synchronously; from the worker it
            // is posted, so the callback still runs on the main thread.
            if (isMainThread()) {
                callback.onFailed(e);
            } else {
                mainHandler.post(() -> deliverFailure(callback, e));
            }
        }
    }

    private static void deliverFailure(LoadCallback callback, Exception e) {
        callback.onFailed(e);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
