/*
 * Installs and loads one app's bundle, and answers queries about its config and modules. install
 * requests queue under LOCK, and only one runs at a time. Each runs a local install and then,
 * unless installMode is 1, a remote install, and its completion starts the next queued request.
 * Load requests run at once when installation allows it; otherwise they park in loadTasks until a
 * local or remote result dispatches them. Queries given no config reuse that gate through
 * waitForInstall, so they see the installed config.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.AppInfo;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.install.BundleConfigHelper;
import com.didi.mait.sdk.install.InstallListener;
import com.didi.mait.sdk.install.InstallManager;
import com.didi.mait.sdk.install.LocalInstaller;
import com.didi.mait.sdk.install.InstallStateListener;
import com.didi.mait.sdk.install.ModuleManager;
import com.didi.mait.sdk.install.RemoteInstaller;
import com.didi.mait.sdk.ninetysixagviol.EventRegistry;
import com.didi.mait.sdk.ninetysixagviol.SdkTracker;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;
import com.didi.mait.sdk.ninetysixgzeaa.ResultCallback;
import com.didi.mait.sdk.ninetysixjwgertym.BundleLoader;
import com.didi.mait.sdk.ninetysixjwgertym.LoadCallback;
import com.didi.mait.sdk.app.remote.RemoteLoader;
import com.didi.mait.sdk.app.crash.CrashChecker;
import com.didi.mait.sdk.app.crash.MainViewEvent;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.Logger;
import com.didi.mait.sdk.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用安装实例
 */
public class AppInstance implements AppEnv {

    private static final String TAG = "AppInstance";
    /**
     * LOCK guards the install and load state checks and the pending install requests. The
     * instance monitor separately guards the load task list.
     */
    private static final Object LOCK = new Object();
    private Context context;
    String appId;
    String appVersion;
    private String appDir;
    private String assetsDir;
    /**
     * Read from appDir once, in the constructor, and not reassigned in this class.
     */
    private volatile BundleConfig savedConfig;
    /**
     * Replaced only by updateCurConfig: from the local result when no config exists yet, from a
     * successful remote result, or from the re-read in getConfig.
     */
    volatile BundleConfig curConfig;
    /**
     * Becomes true after the first successful save, so later local installs skip saving; a failed
     * save leaves it false and the next local install retries.
     */
    private boolean configSaved; //当前版本对应的配置信息是否已经保存
    /**
     * Taken from the crash checker on each applyConfig and cleared only in onRemoteInstalled;
     * while true, loads are not started early with the local config.
     */
    boolean lastAppCrash;

    /**
     * These defaults hold until an extConfig overrides them. installMode 1 stops after the local
     * install; installMode 2 makes loads wait for full install readiness even when a config
     * exists.
     */
    int env = 1;
    private int installMode = 0;
    int hostType = 1;
    private boolean disableCache;

    private InstallListener installListener;
    private RemoteLoader remoteLoader;
    private MainViewEvent crashChecker;

    @InstallState
    private volatile int installState = InstallState.IDLE;
    /**
     * LOADING is set whenever loading starts and IDLE whenever a load is parked; onRemoteInstalled
     * uses it to decide whether it may still swap curConfig.
     */
    @InstallState
    private volatile int loadState = InstallState.IDLE;
    /**
     * Rebuilt with every curConfig change and filled lazily by getAppInfo when still null.
     */
    private volatile AppInfo cachedAppInfo;

    /**
     * FIFO of install requests; each runPendingTask call removes and runs at most one.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Guarded by the instance monitor, not LOCK; holds loads parked until an install result.
     */
    private List<LoadTask> loadTasks = new ArrayList<>();

    /**
     * Also used for loadState. IDLE counts as ready, so a load arriving before any install has
     * started is not parked.
     */
    public @interface InstallState {
        int IDLE = 1;
        int LOCAL_INSTALLING = 2;
        int LOCAL_DONE = 3;
        int REMOTE_INSTALLING = 4;
        int REMOTE_DONE = 5;
        int LOADING = 6;
    }

    /**
     * applyConfig must run first because getAppDir uses env; reversed, the directory would be
     * computed with the default env 1.
     */
    public AppInstance(Context context, String appId, String assetsDir, String appVersion, Mait.ExtConfig extConfig) {
        this.context = context;
        this.appId = appId;
        applyConfig(appVersion, extConfig);
        appDir = BundleUtils.getAppDir(context, appId, env);
        this.assetsDir = PathUtils.normalize(assetsDir);
        savedConfig = BundleUtils.readConfig(appDir);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppName() {
        return appId;
    }

    @Override
    public String getAppId() {
        return appDir;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getAssetsDir() {
        return assetsDir;
    }

    @Override
    public BundleConfig getSavedConfig() {
        return savedConfig;
    }

    @Override
    public BundleConfig getCurConfig() {
        return curConfig;
    }

    @Override
    public boolean isPreview() {
        return lastAppCrash;
    }

    @Override
    public int getPlatformCode() {
        return env;
    }

    @Override
    public int getHostType() {
        return hostType;
    }

    @Override
    public boolean isDebug() {
        return disableCache;
    }

    /**
     * A request made while another install is running stays queued; onConfigInstalled runs it when
     * that install reports its result.
     */
    public void install(String appVersion, Mait.ExtConfig extConfig) {
        synchronized (LOCK) {
            pendingTasks.add(() -> doInstall(appVersion, extConfig));
            runPendingTask();
        }
    }

    private void doInstall(String appVersion, Mait.ExtConfig extConfig) {
        installBundle(appVersion, extConfig, this::onConfigInstalled);
    }

    /**
     * Passed as the result callback of each queued install, so finishing one install starts the
     * next queued one.
     */
    private void onConfigInstalled(BundleConfig config) {
        synchronized (LOCK) {
            runPendingTask();
        }
    }

    /**
     * Callers hold LOCK. installBundle sets LOCAL_INSTALLING synchronously before returning, so a
     * second call made right after a task runs finds the gate closed.
     */
    private void runPendingTask() {
        if (!isInstallReady()) {
            return;
        }
        if (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    /**
     * 检测当前安装任务是否完成
     */
    private boolean isInstallReady() {
        synchronized (LOCK) {
            // Local-only mode finishes at LOCAL_DONE; every other mode counts as finished only at
            // REMOTE_DONE.
            if (installMode == 1) {
                return installState == InstallState.LOCAL_DONE || installState == InstallState.IDLE;
            }
            return installState == InstallState.REMOTE_DONE || installState == InstallState.IDLE;
        }
    }

    /**
     * <p> 应用配置信息 </p>
     */
    private void applyConfig(String appVersion, Mait.ExtConfig extConfig) {
        // Runs from the constructor and again on every installBundle, so each install can change
        // env, mode, listeners and the crash flag.
        this.appVersion = appVersion;

        // With a null extConfig, values from the previous call are kept.
        if (extConfig != null) {
            env = extConfig.getEnv();
            installMode = extConfig.getInstallMode();
            hostType = extConfig.getHostType();
            disableCache = extConfig.isDisableCache();
            installListener = extConfig.getInstallListener();
            crashChecker = extConfig.getCrashChecker();
            remoteLoader = extConfig.getRemoteLoader();
            EventRegistry.registerListener(appId, extConfig.getEventListener());
        }

        // The default checker needs the context's application context to be an Application,
        // because of the cast.
        if (crashChecker == null) {
            crashChecker = new CrashChecker((Application) context.getApplicationContext());
        }
        lastAppCrash = crashChecker.isLastAppCrash();

        StatReporter.reportInit(appId, appVersion, env, hostType);
        SdkTracker.trackInit(appId, appVersion, lastAppCrash);
    }

    /**
     * resultCallback gets the final config: curConfig in local-only mode, otherwise the remote
     * result, which may be null.
     */
    public void installBundle(String appVer, Mait.ExtConfig extConfig, final ResultCallback<BundleConfig> resultCallback) {
        Logger.info(TAG, "install, appId = " + appId + ", appVersion = " + appVer + ", env = " + env + ", assetsDir = " + assetsDir + ", installMode = " + installMode);
        applyConfig(appVer, extConfig);

        // 1. local install
        installState = InstallState.LOCAL_INSTALLING;
        // installState is already LOCAL_INSTALLING, so isInstallReady returns false until a result
        // arrives and the next request stays queued.
        LocalInstaller.install(this, (resultCode, config) -> onLocalInstalled(resultCallback, resultCode, config));
    }

    /**
     * 预置包安装回调处理
     */
    private void onLocalInstalled(ResultCallback<BundleConfig> resultCallback, int resultCode, BundleConfig config) {
        Logger.info(TAG, "LocalInstaller, result: " + resultCode + ", " + config);
        installState = InstallState.LOCAL_DONE;
        // The local result fills curConfig only when it is empty, so a config from an earlier
        // remote install is not replaced by the preset package.
        if (curConfig == null) {
            updateCurConfig(config);
        }

        // 尝试通知本地安装结果
        if (installListener != null) {
            installListener.onResult(resultCode, config);
        }

        // 调用正常，则下发load任务
        if (!lastAppCrash && curConfig != null) {
            // After a crash the parked loads are held back until the remote result dispatches
            // them.
            dispatchLoadTasks();
        }

        // 当前安装的config，保存到本地
        if (!configSaved) {
            try {
                // curConfig can still be null here if the local install returned no config.
                BundleUtils.saveConfig(appDir, curConfig);
                configSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Local-only mode ends here and reports curConfig, which can differ from the local result
        // when a config already existed.
        if (installMode == 1) {
            if (resultCallback != null) {
                resultCallback.onResult(curConfig);
            }
            return;
        }

        // 2. remote update
        installState = InstallState.REMOTE_INSTALLING;
        // Remote results arrive through onRemoteInstalled, which also closes the install state.
        RemoteInstaller.install(this, (resultCode1, config1) -> onRemoteInstalled(resultCallback, resultCode1, config1));
    }

    //远程安装回调处理
    private void onRemoteInstalled(ResultCallback<BundleConfig> resultCallback, int resultCode, BundleConfig config) {
        Logger.info(TAG, "RemoteInstaller, result: " + resultCode + ", " + config);
        synchronized (LOCK) {
            Logger.info(TAG, "RemoteInstaller, loadState: " + loadState);
            // If a load has already started, curConfig is not swapped beneath it; a remoteLoader
            // refresh is triggered only when the config reports a remote update.
            if (loadState != InstallState.LOADING) {
                if (resultCode == 0 && config != null) {
                    // A failed or empty remote result keeps the previous config, but parked loads
                    // are still dispatched with it.
                    updateCurConfig(config);
                }
                // 下发由load任务
                dispatchLoadTasks();
            } else if (config != null && config.isRemoteUpdate() && remoteLoader != null) {
                // 如果load中发现有包更新，则通知刷新
                remoteLoader.refresh(appId, env);
            }

            if (installListener != null) {
                // The listener falls back to curConfig when the remote result carries no config.
                installListener.onRemoteResult(resultCode, (config != null) ? config : curConfig);
            }

            // REMOTE_DONE is set before the callback, so onConfigInstalled's runPendingTask sees
            // the gate open; LOCK is re-entrant, so the nested lock does not block.
            installState = InstallState.REMOTE_DONE;
            // 远程更新的时，lastAppCrash为true, 只有当远程更新完成，才会置为false.
            lastAppCrash = false;
            if (resultCallback != null) {
                resultCallback.onResult(config);
            }
        }
    }

    /**
     * A null config clears cachedAppInfo too, because buildAppInfo returns null for it.
     */
    private void updateCurConfig(BundleConfig bundleConfig) {
        curConfig = bundleConfig;
        cachedAppInfo = buildAppInfo(bundleConfig);
        Logger.info(TAG, "updateCurBundleConfig, curConfig: " + curConfig);
        StatReporter.reportCurConfig(appId, appVersion, curConfig, env, hostType);
    }

    public void load(String path, boolean canCache, LoadCallback callback) {
        Logger.info(TAG, "load, appId = " + appId + ", url = " + path + ", ignoreContent = " + canCache);
        final long loadStartTime = System.currentTimeMillis();
        // The start time is taken before any waiting, so a parked load's reported duration
        // includes the time it spent queued.
        loadInternal(path, canCache, new ReportingCallback(this, callback, path, loadStartTime));
    }

    private void loadInternal(String path, boolean canCache, LoadCallback callback) {
        synchronized (LOCK) {
            Logger.info(TAG, "load, installState = " + installState + ", isLastAppCrash = " + lastAppCrash + ", installMode = " + installMode);

            // Example: mode 0, local config installed, no crash, remote still running, so the load
            // starts now with the local config. With mode 2 the same load is parked until
            // REMOTE_DONE.
            if (isInstallReady() || (curConfig != null && installMode != 2 && !lastAppCrash)) {
                doLoad(path, canCache, callback);
            } else {
                addLoadTask(path, canCache, callback);
            }
        }
    }

    private void doLoad(String path, boolean canCache, LoadCallback callback) {
        Logger.info(TAG, "doLoad, " + path);
        // Marking LOADING here stops a later remote result from replacing curConfig.
        loadState = InstallState.LOADING;

        if (callback != null) {
            // Loads started at once pass false; parked loads pass true in addLoadTask.
            callback.onCompleted(false);
        }

        // If no install has started, IDLE counts as ready and curConfig may be null here.
        BundleLoader.load(context, appId, path, curConfig, canCache, env, callback);
    }

    /**
     * Entered with LOCK already held, then also locks the instance for loadTasks.
     */
    private synchronized void addLoadTask(String path, boolean canCache, LoadCallback callback) {
        Logger.info(TAG, "addLoadTask " + path);
        // Resetting to IDLE lets the next remote result install its config before these tasks run.
        loadState = InstallState.IDLE;
        if (callback != null) {
            callback.onCompleted(true);
        }
        loadTasks.add(new LoadTask(path, canCache, callback));
    }

    /**
     * 下发加载任务
     */
    private synchronized void dispatchLoadTasks() {
        // All parked tasks load with the same curConfig and the list is then emptied; when nothing
        // is parked, loadState is left as it is.
        if (!loadTasks.isEmpty()) {
            loadState = InstallState.LOADING;
            for (LoadTask task : loadTasks) {
                Logger.info(TAG, "dispatchLoadTasks, " + task.path);
                BundleLoader.load(context, appId, task.path, curConfig, task.ignoreContent, env, task.callback);
            }
            loadTasks.clear();
        }
    }

    public void getConfig(ResultCallback<BundleConfig> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // After waiting, the config is re-read from disk and made current, which also rebuilds
        // cachedAppInfo.
        waitForInstall(v -> {
            BundleConfig config = BundleUtils.readConfig(appDir);
            updateCurConfig(config);
            resultCallback.onResult(config);
        });
    }

    /**
     * Builds one ModuleInfo per module in order; with a null or empty module list, moduleInfos is
     * not assigned.
     */
    private AppInfo buildAppInfo(BundleConfig bundleConfig) {
        if (bundleConfig == null) {
            return null;
        }

        AppInfo appInfo = new AppInfo(appId, appDir, bundleConfig.version);

        if (bundleConfig.modules != null && !bundleConfig.modules.isEmpty()) {
            appInfo.moduleInfos = new ArrayList<>();
            for (BundleConfig.Module module : bundleConfig.modules) {
                ModuleInfo moduleInfo = new ModuleInfo(appDir, module);
                appInfo.moduleInfos.add(moduleInfo);
            }
        }
        return appInfo;
    }

    /**
     * 获取应用信息
     *
     * @param bundleConfig 当前版本对应的配置信息
     */
    public AppInfo getAppInfo(BundleConfig bundleConfig) {
        Logger.info(TAG, "getAppInfo, appId = " + appId + ", config = " + bundleConfig);
        // An explicit config always builds a fresh AppInfo and leaves the cache untouched.
        if (bundleConfig != null) {
            return buildAppInfo(bundleConfig);
        }

        // The volatile field is read once so that the check and the build use the same snapshot.
        BundleConfig tempConfig = curConfig;
        if (cachedAppInfo == null) {
            cachedAppInfo = buildAppInfo(tempConfig);
        }
        return cachedAppInfo;
    }

    /**
     * 获取模块信息
     *
     * @param moduleName 模块名称
     * @param config     当前bundle配置信息
     */
    public ModuleInfo getModuleInfo(String moduleName, BundleConfig config) {
        Logger.info(TAG, "getModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        AppInfo appInfo = getAppInfo(config);

        if (appInfo != null && appInfo.moduleInfos != null) {
            for (ModuleInfo moduleInfo : appInfo.moduleInfos) {
                // Returns the first module whose non-empty name equals moduleName exactly; with no
                // match or no modules the result is null.
                if (!TextUtils.isEmpty(moduleInfo.moduleName) && moduleInfo.moduleName.equals(moduleName)) {
                    return moduleInfo;
                }
            }
        }
        return null;
    }

    /**
     * 异步获取应用信息；
     * 如果config不为null，同步会回调resultCallback，否则当前方法为异步方法
     *
     * @param config         当前bundle配置信息
     * @param resultCallback 结果回调
     */
    public void asyncAppInfo(BundleConfig config, final ResultCallback<AppInfo> resultCallback) {
        Logger.info(TAG, "asyncAppInfo, appId = " + appId);
        if (resultCallback == null) {
            return;
        }

        if (config != null) {
            resultCallback.onResult(getAppInfo(config));
        } else {
            // config is null in this branch, so getAppInfo serves cachedAppInfo from the installed
            // curConfig.
            waitForInstall(v -> resultCallback.onResult(getAppInfo(config)));
        }
    }

    /**
     * 异步获取模块信息；
     * 如果config不为null，同步会回调resultCallback，否则当前方法为异步方法
     *
     * @param moduleName     模块名称
     * @param config         当前bundle配置信息
     * @param resultCallback 结果回调
     */
    public void asyncModuleInfo(String moduleName, BundleConfig config, final ResultCallback<ModuleInfo> resultCallback) {
        Logger.info(TAG, "asyncModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        if (resultCallback == null) {
            return;
        }

        if (config != null) {
            resultCallback.onResult(getModuleInfo(moduleName, config));
        } else {
            // As in asyncAppInfo, the null config makes the lookup use the current cached info.
            waitForInstall(v -> resultCallback.onResult(getModuleInfo(moduleName, config)));
        }
    }

    /**
     * 等待安装完成
     */
    private void waitForInstall(ResultCallback<Void> callback) {
        Logger.info(TAG, "** waitingInstall start");
        // An empty path with caching allowed goes through the same ready-or-park rules as a real
        // load, but without the reporting wrapper.
        loadInternal("", true, new WaitInstallListener(this, callback));
    }

    /**
     * 预览模式，加载指定url
     *
     * @param context     context
     * @param appId       appId
     * @param bundleUrl   加载地址
     * @param platformCod 环境
     * @param useCache    ignoreContent 标记
     * @param callback    加载回调
     */
    public static void preview(Context context, String appId, String bundleUrl, int platformCod, boolean useCache, LoadCallback callback) {
        Logger.info(TAG, "preview, appId = " + appId + ", url = " + bundleUrl + ", ignoreContent = " + useCache);
        // A throwaway instance carries only env; building it still runs applyConfig, so crash
        // checking and init reporting happen with null assetsDir and version.
        AppInstance proxy = new AppInstance(context, appId, null, null,
                new Mait.ExtConfig.Builder().setEnv(platformCod).build());
        RemoteInstaller.preview(proxy, (resultCode, config) -> {
            // The bundle is loaded with the literal env 3, not platformCod.
            BundleLoader.load(context, appId, bundleUrl, config, useCache, 3, callback);
        });
    }

    /**
     * <p> 获取一个配置文件信息 </p>
     *
     * @param appVersion   app版本
     * @param platformCode 环境
     */
    public static void peek(String appId, String appVersion, int platformCode, int hostType, ResultCallback<BundleConfig> callback) {
        Logger.info(TAG, "peek, appId = " + appId + ", appVersion = " + appVersion + ", env = " + platformCode + ", hostType = " + hostType);
        // Needs no instance; the result code is ignored and only the config reaches the callback.
        BundleConfigHelper.loadBundleConfig(appId, appVersion, platformCode, hostType, (resultCode, config) -> {
            if (callback != null) {
                callback.onResult(config);
            }
        });
    }

    public void moduleInstall(String moduleName, BundleConfig config, final InstallStateListener listener) {
        Logger.info(TAG, "moduleInstall, moduleName = " + moduleName + ", config = " + config);
        // Without a listener nothing is installed.
        if (listener == null) {
            return;
        }

        if (config != null) {
            installModule(moduleName, config, listener);
        } else {
            waitForInstall(v -> {
                // curConfig is read when the wait ends, so the module comes from the config
                // installed by then.
                installModule(moduleName, curConfig, listener);
            });
        }
    }

    private void installModule(String moduleName, BundleConfig config, final InstallStateListener listener) {
        BundleConfig.Module module = BundleUtils.findModule(config, moduleName);
        String destDir = BundleUtils.getDownloadDir(context, appId, "lazy");
        // When config is null the version is passed as an empty string.
        InstallManager.InstallParams params = new InstallManager.InstallParams(appId, appVersion, config != null ? config.version : "", env);
        ModuleManager.getInstance().install(module, appDir, destDir, params, hostType, config,
                new ReportingInstallListener(this, listener, config, module));
    }

    /**
     * 取消模块安装
     */
    public void cancelModuleInstall(String moduleName, BundleConfig config) {
        Logger.info(TAG, "moduleCancelInstall, moduleName = " + moduleName + ", config = " + config);
        // Does not wait for an install; with a null config it uses whatever curConfig holds now.
        if (config == null) {
            config = curConfig;
        }
        BundleConfig.Module module = BundleUtils.findModule(config, moduleName);
        ModuleManager.getInstance().cancel(module);
        StatReporter.reportModuleCancelInstall(appId, appVersion, config, module, env, hostType);
    }

    public void getModuleInstallState(String moduleName, BundleConfig config, ResultCallback<Integer> callback) {
        Logger.info(TAG, "getModuleInstallState, moduleName = " + moduleName + ", config = " + config);
        if (callback == null) {
            return;
        }

        if (config != null) {
            queryModuleState(moduleName, config, callback);
        } else {
            // As in moduleInstall, the state is queried against the config current after the wait.
            waitForInstall(v -> queryModuleState(moduleName, curConfig, callback));
        }
    }

    private void queryModuleState(String moduleName, BundleConfig config, ResultCallback<Integer> callback) {
        BundleConfig.Module module = BundleUtils.findModule(config, moduleName);
        ModuleManager.getInstance().queryState(module, appDir, callback);
    }

    /**
     * Holds a parked load; ignoreContent stores the canCache flag given to load.
     */
    private static class LoadTask {
        private String path;
        private boolean ignoreContent;
        private LoadCallback callback;

        public LoadTask(String path, boolean ignoreContent, LoadCallback callback) {
            this.path = path;
            this.ignoreContent = ignoreContent;
            this.callback = callback;
        }
    }
}
