/*
 * Installs a bundle shipped in the app's assets by copying its files into the app's download
 * directory. It does so only when the assets hold a config for the same app whose version is newer
 * than the locally saved config. install reads the saved config on the caller's thread and hands
 * the rest to a shared single-thread executor. doInstall checks the assets config, copies and
 * installs, and sends every outcome through notifyResult, which reports stats before calling the
 * listener.
 */
package com.didi.mait.sdk.install;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;
import com.didi.mait.sdk.ninetysixpzxnz.AppEnv;
import com.didi.mait.sdk.ninetysixagviol.EngineTracker;
import com.didi.mait.sdk.ninetysixagviol.SdkTracker;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;
import com.didi.mait.sdk.utils.Logger;
import com.didi.mait.sdk.utils.FileUtils;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.ExecutorUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地离线Bundle安装器
 */
public class LocalInstaller extends BaseInstaller {

    private static final String TAG = "LocalInstaller";
    // 本地离线Bundle安装线程控制
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * synchronized covers only the reads before the hand-off; the install runs later on the
     * executor, so the listener is called from that worker.
     */
    public static synchronized void install(final AppEnv params, final CodedCallback<BundleConfig> listener) {
        final long startTime = System.currentTimeMillis();
        final Context context = params.getContext();
        final String dstDir = params.getAppName();
        final String appId = params.getAppId();
        final String assetsDir = params.getAssetsDir();
        // The saved config is captured before the asynchronous work and is what the listener gets
        // on any early exit or failed install.
        final BundleConfig localConfig = BundleUtils.readConfig(appId);
        Logger.info(TAG, "start, localConfig = " + localConfig);
        ExecutorUtils.execute(executor, () -> doInstall(context, assetsDir, dstDir, params, startTime, localConfig, listener, appId));
    }

    private static void doInstall(final Context context, final String assetsDir, final String dstDir, final AppEnv params, final long startTime, final BundleConfig localConfig, final CodedCallback<BundleConfig> listener, final String appId) {
        final BundleConfig assetsConfig = BundleUtils.readAssetConfig(context, assetsDir);
        Logger.info(TAG, "start, assetsConfig = " + assetsConfig);
        // 如果本地Assets目录没有Bundle，则退出
        if (assetsConfig == null || dstDir == null || !dstDir.equals(assetsConfig.appId)) {
            Logger.info(TAG, "start, assets bundle is not exist, or appId is invalid");
            notifyResult(params, startTime, -100, localConfig, listener);
            return;
        }
        // With no saved config any assets version installs; otherwise the assets version must
        // compare strictly greater, so an equal version ends with -101.
        if (localConfig != null && !isNewerVersion(assetsConfig.version, localConfig.version)) {
            Logger.info(TAG, "start, has no new version...");
            notifyResult(params, startTime, -101, localConfig, listener);
            return;
        }
        Logger.info(TAG, "start, has a new version!");
        // 否则安装Bundle
        int resultCode = -102;
        BundleConfig config = null;
        String bundleDir = BundleUtils.getDownloadDir(context, dstDir, "normal");
        if (fetchBundleFiles(context, assetsDir, bundleDir)) {
            config = installBundle(bundleDir, appId);
        }
        if (config != null) {
            resultCode = 0;
        }
        EngineTracker.trackUnzipBundle(params.getAppName(), params.getAppVersion(), resultCode == 0, resultCode, System.currentTimeMillis() - startTime);
        // On failure the listener still receives the saved config, so callers keep a usable config
        // even with a nonzero code.
        notifyResult(params, startTime, resultCode, config != null ? config : localConfig, listener);
    }

    private static boolean isNewerVersion(String assetsVersion, String localVersion) {
        return BundleUtils.compareVersion(assetsVersion, localVersion) > 0;
    }

    public static boolean fetchBundleFiles(Context context, String assetsDir, String dstDir) {
        Logger.info(TAG, "fetchBundleFiles, srcDir = " + assetsDir + ", dstDir = " + dstDir);
        if (!TextUtils.isEmpty(assetsDir) && !TextUtils.isEmpty(dstDir)) {
            boolean ret = copyAssetsDir(context, assetsDir, dstDir);
            Logger.info(TAG, "fetchBundleFiles, ret: " + ret);
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the asset directory is empty or cannot be listed. Otherwise each listed
     * entry goes to FileUtils.copyAsset, and true follows the loop: assetsDir "b" with file "a.js"
     * copies "b/a.js" into dstDir.
     */
    private static boolean copyAssetsDir(Context context, String assetsDir, String dstDir) {
        String[] fileNames = listAssetFiles(context, assetsDir);
        if (fileNames != null && fileNames.length > 0) {
            String[] names = fileNames;
            int count = fileNames.length;
            for (int index = 0; index < count; ++index) {
                String fileName = names[index];
                String srcAssetFile = assetsDir + "/" + fileName;
                FileUtils.copyAsset(context, srcAssetFile, dstDir);
            }
            return true;
        } else {
            return false;
        }
    }

    private static String[] listAssetFiles(Context context, String assetsDir) {
        AssetManager assetManager = context.getAssets();
        String[] fileNames = null;
        try {
            // A listing error is logged and leaves the result null, which copyAssetsDir treats
            // like an empty directory.
            fileNames = assetManager.list(assetsDir);
        } catch (Exception e) {
            Logger.error(TAG, "getAssetsFiles, Failed to get asset file list. " + e);
        }
        return fileNames;
    }

    private static void notifyResult(AppEnv params, long startTime, int code, BundleConfig config, CodedCallback<BundleConfig> listener) {
        // 埋点
        String dstDir = params.getAppName();
        String bundleName = params.getAppVersion();
        String assetsDir = params.getAssetsDir();
        BundleConfig localConfig = params.getSavedConfig();
        boolean isPreview = params.isPreview();
        StatReporter.reportLocalInstall(dstDir, bundleName, localConfig, config, code, params.getPlatformCode(), params.getHostType());
        SdkTracker.trackLocalInstall(dstDir, assetsDir, isPreview, localConfig, config, code, System.currentTimeMillis() - startTime);
        // isMandatory is cleared only after both reports above have been called with the config,
        // so the listener sees 0.
        if (config != null && config.isMandatory == 1) {
            config.isMandatory = 0;
        }
        if (listener != null) {
            listener.onResult(code, config);
        }
    }
}
