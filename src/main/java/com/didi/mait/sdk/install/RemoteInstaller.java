/*
 * Drives a remote install or a preview of an app's offline bundle. Install fetches the remote
 * config and compares it with the saved local one. It then reports that there is no new version,
 * copies the bundled asset files when their version matches, or collects the modules still missing
 * and asks for their download URLs. The outcomes decided here go through notifyResult, which
 * reports stats and tracking before calling the listener. notifyInstallResult adds installing from
 * the download directory ahead of that. Install and preview share requestModuleDownloads but use
 * separate "normal" and "preview" download directories.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.ninetysixgzeaa.UrlConfig;
import com.didi.mait.sdk.ninetysixgzeaa.CodedCallback;
import com.didi.mait.sdk.ninetysixpzxnz.AppEnv;
import com.didi.mait.sdk.ninetysixagviol.EngineTracker;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;
import com.didi.mait.sdk.ninetysixagviol.SdkTracker;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.FileUtils;
import com.didi.mait.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程安装器，主要处理远程安装逻辑
 * 1.请求新版本信息，根据params来的版本、和本地version比较
 * 2.把最新发布的config的version保存到本地，
 * 3.把最新发布的发配下下载下来
 * 5.安装
 */
public class RemoteInstaller extends BaseInstaller {

    private static final String TAG = "RemoteInstaller";

    public static void install(AppEnv params, CodedCallback<BundleConfig> listener) {
        String appId = params.getAppName();
        String desVersion = params.getAppVersion();
        int env = params.getPlatformCode();
        int bundleType = params.getHostType();
        // The start time is taken before the request, so every duration reported later covers the
        // whole network round trip.
        long startReqTime = System.currentTimeMillis();
        Logger.info(TAG, "start, appId: " + appId + ", appVersion = " + desVersion + ", env = " + env + ", hostType = " + bundleType);
        BundleConfigHelper.loadBundleConfig(appId, desVersion, env, bundleType, (errCode, remoteConfig) -> {
            Logger.info(TAG, "requestBundleConfig, errCode: " + errCode + ", remoteConfig: " + remoteConfig);
            //埋点
            EngineTracker.trackUpdateConfig(appId, desVersion, errCode == 0, errCode, System.currentTimeMillis() - startReqTime);
            // The config is processed even when errCode is non-zero; processBundleConfig passes
            // that code on itself when remoteConfig is null.
            processBundleConfig(params, startReqTime, errCode, remoteConfig, listener);
        });
    }

    /**
     * Preview skips the version comparison: whatever config comes back is downloaded into the
     * preview directory.
     */
    public static void preview(AppEnv params, CodedCallback<BundleConfig> listener) {
        String appId = params.getAppName();
        int bundleType = params.getHostType();
        long startReqTime = System.currentTimeMillis();
        Logger.info(TAG, "preview, appId: " + appId + ", hostType = " + bundleType);
        // 预览请求不带版本，环境值固定为3
        BundleConfigHelper.loadBundleConfig(appId, null, 3, bundleType, (errCode, remoteConfig) -> {
            // The request's errCode is not tracked here. It only reaches the listener when the
            // config has no modules.
            downloadPreviewModules(params, startReqTime, errCode, remoteConfig, listener);
        });
    }

    /**
     * Only a strictly positive compareVersion result counts as newer; zero or below leads to
     * CODE_NO_NEW_VERSION.
     */
    private static boolean isNewerVersion(String remoteVersion, String localVersion) {
        return BundleUtils.compareVersion(remoteVersion, localVersion) > 0;
    }

    private static void processBundleConfig(AppEnv params, long startReqTime, int errCode, BundleConfig remoteConfig, CodedCallback<BundleConfig> callback) {
        if (remoteConfig == null) {
            // The request's errCode goes to the listener unchanged, so the caller sees why loading
            // failed.
            notifyResult(params, startReqTime, errCode, remoteConfig, callback);
            return;
        }
        BundleConfig localConfig = BundleUtils.readConfig(params.getAppId());
        Logger.info(TAG, "processBundleConfig, localConfig version: " + (localConfig != null ? localConfig.version : "null"));
        // With no local config, any remote version counts as new, so a first install always gets
        // past this check.
        if (localConfig != null && !isNewerVersion(remoteConfig.version, localConfig.version)) {
            Logger.info(TAG, "processBundleConfig, has no new version...");
            // The remote config, not the local one, goes to the listener with this code.
            notifyResult(params, startReqTime, ErrorCode.CODE_NO_NEW_VERSION, remoteConfig, callback);
            return;
        }
        Logger.info(TAG, "processBundleConfig, has a new version!");
        String downloadDir = BundleUtils.getDownloadDir(params.getContext(), params.getAppName(), "normal");
        //判断内置封版本config的version和远端config的version是否相同，相同则进行mini安装。
        BundleConfig fullConfig = BundleUtils.readAssetConfig(params.getContext(), params.getAssetsDir());
        if (fullConfig != null && !TextUtils.isEmpty(fullConfig.version) && fullConfig.version.equals(remoteConfig.version)) {//不需要从远端下载资源，本地有封版本资源
            //进行mini覆盖安装
            boolean installSuccess = LocalInstaller.fetchBundleFiles(params.getContext(), params.getAssetsDir(), downloadDir);
            // When callback is null, the asset copy still happens but nothing is reported, not
            // even stats, because notifyInstallResult is skipped.
            if (callback != null) {
                // A failed copy maps to CODE_INSTALL_FAILED, which notifyInstallResult passes on
                // with the remote config without installing.
                notifyInstallResult(params, startReqTime, downloadDir, installSuccess ? ErrorCode.CODE_SUCCESS : ErrorCode.CODE_INSTALL_FAILED, remoteConfig, callback);
            }
        } else {//需要从远端下载离线包，处理远端资源
            //把远端config保存到下载目录
            BundleUtils.saveConfig(downloadDir, remoteConfig);
            //下载
            List<BundleConfig.Module> modules = new ArrayList<>();
            // Kept in step with modules: each entry is the key of the module at the same index,
            // and these keys form the URL request.
            List<String> compareModuleNames = new ArrayList<>();
            //比对本地模块，如果有就取本地的，没有就远程请求。
            for (BundleConfig.Module module : remoteConfig.modules) {
                //懒加载模块不涉及全量安装，跳过
                if (module.lazy_download != 0) {
                    continue;
                }
                //检查本地是否已有该版本的模块
                if (!BundleUtils.hasModule(params.getAppId(), module.moduleName, module.version)) {
                    //获取module的zip，在本地不存在的话加入列表随后拉取url;
                    modules.add(module);
                    compareModuleNames.add(module.key);
                }
            }
            Logger.info(TAG, "processBundleConfig, keys = " + compareModuleNames);
            //没有需要下载的模块时，直接使用下载目录中的config
            if (modules.isEmpty() || compareModuleNames.isEmpty()) {
                String localConfigFile = BundleUtils.getAppDir(params.getContext(), params.getAppName(), params.getPlatformCode());
                //把config.json拷贝到本地安装目录
                FileUtils.copyFile(downloadDir + "/config.json", localConfigFile + "/config.json");
                // Success is reported here without notifyInstallResult, so the download stats and
                // the install check do not run on this path.
                notifyResult(params, startReqTime, ErrorCode.CODE_SUCCESS, remoteConfig, callback);
            } else {//请求mait取需要下载的下行地址
                // Finishing this path is left to ModuleUrlsCallback, which receives the same
                // modules, start time, config, listener and download directory.
                requestModuleDownloads(params, startReqTime, remoteConfig, modules, compareModuleNames, callback, downloadDir);
            }
        }
    }

    /** Asks mait for the download URLs of the modules' keys, then downloads the modules into downloadDir. */
    private static void requestModuleDownloads(AppEnv params, long startReqTime, BundleConfig remoteConfig, List<BundleConfig.Module> modules,
                                               List<String> keys, CodedCallback<BundleConfig> callback, String downloadDir) {
        String domain = UrlConfig.getPublicUrlsFor(params.getHostType());
        // Both hosts are chosen by the host type and passed along to requestModuleUrls.
        String backDomain = UrlConfig.getPublicHostFor(params.getHostType());
        String env = remoteConfig.channel;
        // TextUtils.isEmpty also covers a null channel, so the host type's package directory
        // applies whenever the config names no channel.
        if (TextUtils.isEmpty(env)) {
            env = UrlConfig.getPackagesDirFor(params.getHostType());
        }
        // Only the keys go into the request; the module objects travel inside the callback.
        BundleConfigHelper.requestModuleUrls(domain, backDomain, env, keys, new ModuleUrlsCallback(modules, params, startReqTime, remoteConfig, callback, downloadDir));
    }

    private static void downloadPreviewModules(AppEnv params, long startReqTime, int errCode, BundleConfig remoteConfig, CodedCallback<BundleConfig> callback) {
        //遍历模块，下载到preview目录下
        if (remoteConfig == null || remoteConfig.modules == null || remoteConfig.modules.isEmpty()) {
            // A config with an empty module list is reported with whatever errCode the request
            // gave, which may be success.
            notifyResult(params, startReqTime, errCode, remoteConfig, callback);
            return;
        }
        //下载文件的目录
        String downloadDir = BundleUtils.getDownloadDir(params.getContext(), params.getAppName(), "preview");
        //创建下载任务: each module's key is turned into its download URL first, as for an install
        List<String> keys = new ArrayList<>();
        // Unlike install, every module is taken here, including lazy ones and ones already present
        // locally.
        for (int i = 0; i < remoteConfig.modules.size(); i++) {
            BundleConfig.Module module = remoteConfig.modules.get(i);
            keys.add(module.key);
        }
        requestModuleDownloads(params, startReqTime, remoteConfig, remoteConfig.modules, keys, callback, downloadDir);
    }

    /**
     * Reports download stats first. On success it installs from downloadDir into the app
     * directory, and the listener then gets the installed config; on failure it gets the remote
     * config.
     */
    static void notifyInstallResult(AppEnv params, long startInstallTime, String downloadDir, int errCode, BundleConfig remoteConfig, CodedCallback<BundleConfig> listener) {
        int platformCode = params.getPlatformCode();
        //安装埋点
        StatReporter.reportRemoteDownload(params.getAppName(), params.getAppVersion(), errCode == ErrorCode.CODE_SUCCESS ? remoteConfig : null, platformCode, params.getHostType());
        //耗时埋点
        EngineTracker.trackDownloadBundle(params.getAppName(), params.getAppVersion(), errCode == ErrorCode.CODE_SUCCESS, errCode, System.currentTimeMillis() - startInstallTime);
        //Android端在下载完后需要检查磁盘上内容的完整性。
        BundleConfig localConfig;
        if (errCode == ErrorCode.CODE_SUCCESS) {
            long startCheckTime = System.currentTimeMillis();
            //下载成功
            //检查完整性
            String installDir = BundleUtils.getAppDir(params.getContext(), params.getAppName(), params.getPlatformCode());
            localConfig = installBundle(downloadDir, installDir);
            // A null result from installBundle is the only failure signal here: for example,
            // CODE_SUCCESS with no config becomes CODE_LOCAL_CONFIG_MISSING (-123).
            errCode = localConfig == null ? ErrorCode.CODE_LOCAL_CONFIG_MISSING : errCode;
            // Unzip tracking is timed from startCheckTime, so it measures only the install step,
            // not the download.
            EngineTracker.trackUnzipBundle(params.getAppName(), params.getAppVersion(), localConfig != null, errCode, System.currentTimeMillis() - startCheckTime);
        } else {
            localConfig = remoteConfig;
        }
        // The callers pass their request start time as startInstallTime, so the total reported by
        // notifyResult spans from the original request.
        notifyResult(params, startInstallTime, errCode, localConfig, listener);
    }

    /**
     * Reports to StatReporter and SdkTracker whether or not a listener is set, then calls the
     * listener once with the same code and config.
     */
    static void notifyResult(AppEnv params, long startReqTime, int errCode, BundleConfig remoteConfig, CodedCallback<BundleConfig> listener) {
        String appId = params.getAppName();
        String appVersion = params.getAppVersion();
        // The config saved in params goes into both reports as the origin, so they carry both the
        // old and the new config.
        BundleConfig originConfig = params.getSavedConfig();
        int get_env = params.getPlatformCode();
        //所有结果离线包事件上报
        StatReporter.reportRemoteInstall(appId, appVersion, originConfig, remoteConfig, errCode, get_env, params.getHostType());
        // Duration is measured from startReqTime, so it includes any install step done before this
        // call.
        SdkTracker.trackRemoteInstall(appId, appVersion, originConfig, remoteConfig, get_env, errCode, System.currentTimeMillis() - startReqTime);
        //回调
        if (listener != null) {
            listener.onResult(errCode, remoteConfig);
        }
    }
}
