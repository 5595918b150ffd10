/*
 * Runs an app-upgrade flow from a lazily created singleton. The init and check entry points do
 * one-time setup through initContext, then start InitLoader or post runnables to the main looper.
 * requestUpgrade throttles automatic server requests by a stored timestamp before sending an
 * UpdateRequest. showUpgradeDialog checks a returned UpdateInfo for a cached file, free space,
 * required fields and grey mode, then hands it to upgradeHandler. The setters write static
 * UpgradeParams fields, and the instance fields context and initializing tie the steps together
 * until release clears them.
 */
package com.didichuxing.upgrade.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.download.engine.manager.DownloadManager;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.common.CommonParams;
import com.didichuxing.upgrade.common.PreferenceHelper;
import com.didichuxing.upgrade.model.UpdateInfo;
import com.didichuxing.upgrade.model.UpdateParams;
import com.didichuxing.upgrade.network.InitLoader;
import com.didichuxing.upgrade.network.UpdateChecker;
import com.didichuxing.upgrade.network.UpdateRequest;
import com.didichuxing.upgrade.params.OmegaTracker;
import com.didichuxing.upgrade.ui.DialogManager;
import com.didichuxing.upgrade.ui.DownloadStrategy;
import com.didichuxing.upgrade.ui.InstallHandler;
import com.didichuxing.upgrade.ui.NetworkCallback;
import com.didichuxing.upgrade.ui.dialog.DialogHandler;
import com.didichuxing.upgrade.util.AppConfig;
import com.didichuxing.upgrade.util.Logger;
import com.didichuxing.upgrade.util.StorageChecker;
import com.didichuxing.upgrade.util.ToastHelper2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeManager {
    private static final long INIT_DELAY_MS = 30000;
    private static final long SHORT_DELAY_MS = 3000;
    /**
     * Evaluates to 104,857,600. showUpgradeDialog passes it to StorageChecker.hasEnoughSpace as
     * the minimum free space needed when no downloaded file exists.
     */
    private static final int MIN_FREE_SPACE = 100 * 1024 * 1024;
    private static final String LOG_TAG = "UpgradeSDK";
    /**
     * Created on the first getInstance call and kept for the process lifetime.
     */
    private static UpgradeManager instance;
    /**
     * Set by init and showUpgradeDialog and cleared by release; isIntervalEnough, reportFirstStart
     * and isGreyUpgradeAllowed read it for preferences.
     */
    Context context;
    private ExecutorService executor;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so setParams(null) can restore the handler installed by the constructor.
     */
    private DownloadListener defaultHandler;
    int defaultRatio = 0;
    boolean isRunning = false;
    Map<String, Object> extraParams = new HashMap<>();
    String updateTag;
    int retryCount;

    UpdateParams config;
    int updateSize;
    DialogHandler dialogManager = new DialogManagerImpl(this);
    /**
     * Guards initContext's setup; release does not reset it, so that setup runs at most once per
     * instance.
     */
    private boolean contextInitialized = false;

    // 灰度升级模式
    int greyUpgradeMode;
    long lastShowTime;

    private UpgradeManager() {
        defaultHandler = new DefaultUpgradeHandler(this);
        upgradeHandler = defaultHandler;
    }

    /**
     * Receives onCheckResult from showUpgradeDialog; setParams substitutes defaultHandler for
     * null, so it is never null.
     */
    DownloadListener upgradeHandler;
    /**
     * Set by init; cleared when requestUpgrade throttles, when checkUpgrade finds a download
     * running, and by release. While true, the delayed-init methods and checkUpgrade return early.
     */
    boolean initializing = false;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    final void init(Context context, boolean delay) {
        this.context = context;
        initContext(context);
        if(!delay){
            // reportFirstStart reads preferences through this.context, so it must run after the
            // context is stored above.
            reportFirstStart();
        }
        // Set before InitLoader starts so calls arriving meanwhile are dropped; InitCallback
        // receives the delay flag.
        initializing = true;
        InitLoader.init(context, new InitCallback(this, context, delay));
    }

    /**
     * Only checks and uses the initializing flag, never sets it; HideTipRunnable runs after
     * delayTime milliseconds on the main thread.
     */
    public void initWithDelay(Context context, long delayTime) {
        if (initializing) {//如果正在初始化
            Logger.info(LOG_TAG, "initializing --- ");//就打印日志并返回
            return;
        }
        //初始化Context信息
        initContext(context);
        // A local handler that shadows the mainHandler field; both are bound to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable showDialogAction = new HideTipRunnable(this, context);
        mainHandler.postDelayed(showDialogAction, delayTime); // 延迟delayTime毫秒
    }

    public void initWithDefaultDelay(Context context) {
        if (initializing) {
            Logger.info(LOG_TAG, "initializing --- ");
            return;
        }
        //初始化Context信息
        initContext(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Same as initWithDelay but with the fixed INIT_DELAY_MS and QuietTipRunnable.
        Runnable showDialogAction = new QuietTipRunnable(this, context);

        mainHandler.postDelayed(showDialogAction, INIT_DELAY_MS); // 延迟30s
    }

    public void checkUpgrade(Context context, boolean showToast) {
        // The download check comes before the initializing check, so a running download clears the
        // flag even while an init is in progress.
        if (UpgradeDownloader.getInstance().isDownloading()) {
            //正在下载时提示，并结束初始化
            ToastHelper2.getInstance().show(context, context.getString(R.string.downloading_tips));
            initializing = false;
            return;
        }
        if (initializing) {
            return;
        }

        if (showToast) {
            DialogManager.getInstance().show(context);
        }
        initContext(context);
        // The tip runnable is posted rather than run directly, so it runs on the main thread after
        // the current message.
        new Handler(Looper.getMainLooper()).post(new ShowTipRunnable(this, context));
    }

    public void release() {
        //释放
        context = null;
        initializing = false;
        isRunning = false;
        DialogManager.getInstance().dismiss();
        DialogManager.getInstance().reset();
        if (executor != null) {
            // shutdownNow interrupts a check submitted by checkUpdate that is still running;
            // release leaves contextInitialized and UpgradeParams untouched.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Example: stored task 5, version 7, app version 100, current 101. The event is sent with
     * those ids, the ids reset to 0 and 101 is saved, so the next start reports nothing. Any
     * stored zero id skips everything.
     */
    private void reportFirstStart() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        int preTaskId = preferenceHelper.getInt("key_task_id", 0);
        int preVersionId = preferenceHelper.getInt("key_version_id", 0);
        int preUpdateType = preferenceHelper.getInt("key_update_type", 0);
        int preVersionCode = preferenceHelper.getInt("key_app_version", 0);
        int versionCode = AppConfig.getAppVersionCode();
        if (preTaskId != 0 && preVersionId != 0 && preVersionCode < versionCode) {
            Map<String, Object> params = new HashMap<>();
            params.put("version_id", preVersionId);
            params.put("task_id", preTaskId);
            params.put("update_type", preUpdateType);
            OmegaTracker.getInstance().trackEvent("appupdate_init_first_start", params);
            preferenceHelper.setInt("key_task_id", 0);
            preferenceHelper.setInt("key_version_id", 0);
            preferenceHelper.setInt("key_update_type", 0);
            preferenceHelper.setInt("key_app_version", versionCode);
        }
    }

    public void setDebugMode(boolean debug) {
        Logger.setDebugMode(debug);
    }

    public void startUpgrade(Context context, UpdateInfo updateInfo, DownloadListener handler) {
        //更新信息》》》更新参数
        UpdateParams params = UpdateParams.fromUpdateInfo(updateInfo);
        // Uses the handler passed in, not upgradeHandler.
        UpgradeDownloader.getInstance().start(context, params, handler);
    }

    public void setParams(DownloadListener handler) {
        upgradeHandler = handler == null ? defaultHandler : handler;
    }

    /**
     * This and each setter below store into a static UpgradeParams field, shared process-wide and
     * not cleared by release.
     */
    public void setClientInfo(UpgradeParams.ClientInfo provider) {
        UpgradeParams.clientInfo = provider;
    }

    public void setDeviceIdFallback(UpgradeParams.DeviceIdProvider provider) {
        UpgradeParams.deviceIdFallback = provider;
    }

    public void setInstallHandler(InstallHandler installer) {
        UpgradeParams.installHandler = installer;
    }

    public void setNetworkCallback(NetworkCallback callback) {
        UpgradeParams.networkCallback = callback;
    }

    public void setDownloadStrategy(DownloadStrategy strategy) {
        UpgradeParams.downloadStrategy = strategy;
    }

    public void setAppKeyFallback(UpgradeParams.AppKeyProvider provider) {
        UpgradeParams.appKeyFallback = provider;
    }

    public void setErrorHandler(UpgradeParams.ErrorHandler handler) {
        UpgradeParams.errorHandler = handler;
    }

    public void setTokenProvider(UpgradeParams.TokenProvider tokenProvider) {
        UpgradeParams.tokenProvider = tokenProvider;
    }

    public void setTokenSupplier(UpgradeParams.TokenSupplier tokenSupplier) {
        UpgradeParams.tokenSupplier = tokenSupplier;
    }

    public void setExtraProvider(UpgradeParams.ExtraProvider provider) {
        UpgradeParams.extraProvider = provider;
    }

    public void setUserIdProvider(UpgradeParams.UserIdProvider provider) {
        UpgradeParams.userIdProvider = provider;
    }

    public void setStringProvider(UpgradeParams.StringProvider provider) {
        UpgradeParams.stringProvider = provider;
    }

    public void setVersionCodeProvider(UpgradeParams.IntProvider provider) {
        UpgradeParams.versionCodeProvider = provider;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        UpgradeParams.extraParams = extraParams;
    }

    public void setAppVersion(String version) {
        UpgradeParams.appVersion = version;
    }

    public void setChannel(String channel) {
        UpgradeParams.platform = channel;
    }

    public void setUpdateType(int updateType) {
        // Only 0 through 5 are accepted; for example 6 or -1 returns silently and keeps the
        // previous value.
        if (updateType < 0 || updateType > 5) {
            return;
        }
        UpgradeParams.updateType = updateType;
    }

    public void setRatio(double ratio) {
        UpgradeParams.ratio = ratio;
    }

    public void setEnabled(boolean switchValue) {
        UpgradeParams.enabled = switchValue;
    }

    private void initContext(Context context) {
        if (contextInitialized) {//只初始化一次
            return;
        }
        contextInitialized = true;
        // AppConfig gets the application context while DownloadManager gets the context as passed,
        // possibly an activity.
        AppConfig.init(context.getApplicationContext());
        DownloadManager.getInstance().init(context);
    }

    public void showUpgradeDialog(Activity activity, UpdateInfo updateInfo, boolean fromCheck) {
        initContext(activity);

        if (updateInfo != null) {
            //查找已下载文件
            File file = DownloadManager.getInstance().getCachedFile(updateInfo.fileKey);
            if (file != null) {
                // A cached download lets the flow continue below even when free space is short.
                updateInfo.localFile = file;
            }
        }
        //检查空间，不足且没有已下载文件就提示
        context = activity;
        // Example: low space with a cached file proceeds; low space with a null updateInfo or no
        // file shows the space toast and stops.
        if (!StorageChecker.hasEnoughSpace(MIN_FREE_SPACE) && (updateInfo == null || updateInfo.localFile == null)) {
            ToastHelper2.getInstance().show(context, context.getString(R.string.space_not_enough));
            return;
        }
        // The availability check runs for every result; the no-upgrade tip is shown only for
        // manual checks.
        if (!isUpgradeAvailable(updateInfo, fromCheck)) {
            if (fromCheck) {
                ToastHelper2.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
            }
            return;
        }
        upgradeHandler.onCheckResult(fromCheck, updateInfo);
    }

    void requestUpgrade(Context context, int intervalTimeFromServer, boolean showToast) {
        //非手动触发且间隔时间不足，就结束初始化
        if (!showToast && !isIntervalEnough(intervalTimeFromServer)) {
            initializing = false;
            return;
        }
        //请求升级
        CommonParams.getInstance().init(context);
        Map<String, String> params = CommonParams.getInstance().getParams();
        // SpaceCheckCallback gets the response along with this manager, the context and the manual
        // flag.
        UpdateRequest request = new UpdateRequest(params, new SpaceCheckCallback(this, context, showToast));
        request.execute();//执行请求
        OmegaTracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * Ignores the initializing flag and throttling; results go straight to updateCallback on a
     * background thread.
     */
    public void checkUpdate(Context context, UpdateChecker.Callback updateCallback) {
        //检查参数

       if (context == null) {
            Logger.error(LOG_TAG, "context can not be null, please init context ");
            return;
        }
        if (updateCallback == null) {
            Logger.error(LOG_TAG, "callback can not be null, please init callback");
            return;
        }

        AppConfig.init(context.getApplicationContext());
        CommonParams.getInstance().init(context);
        Map<String, String> params = CommonParams.getInstance().getParams();
        UpdateChecker task = new UpdateChecker(params, updateCallback);
        // A new executor replaces the field on each call, so release only reaches the most recent
        // one.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new CheckTask(this, task));
        executor.shutdown();//提交后关闭，任务执行完线程即退出
    }

    private boolean isIntervalEnough(int interval) {
        //服务端间隔（秒），未设置时默认6小时
        final long DEFAULT_INTERVAL = 60 * 60 * 6;
        // Server value in seconds; 0 or negative falls back to 21,600 s (six hours), which becomes
        // 21,600,000 ms.
        interval = interval <= 0 ? (int) DEFAULT_INTERVAL : interval;
        interval = interval * 1000;

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // 0 when nothing is stored, so the elapsed time equals the current epoch time and the
        // check passes.
        long lastUpdateTime = preferenceHelper.getLong("key_update_interval", 0L);
        Logger.info(LOG_TAG, "last show dialog time = " + lastUpdateTime);
        long nowTime = System.currentTimeMillis();

        long intervalTime = nowTime - lastUpdateTime;
        // Example: last time one hour ago gives 3,600,000 ms, below 21,600,000, so automatic
        // requests stop until six hours have passed.
        boolean isEnough = intervalTime >= interval;
        if (!isEnough) {
            Logger.info(LOG_TAG, "not enough interval time. local interval = " + intervalTime + "  server interval = " + interval);
        }
        return isEnough;
    }

    boolean isUpgradeAvailable(UpdateInfo data, boolean isClick) {
        if (data == null) return false;
        if (!data.hasUpdate) return false;
        //没有下载地址
        if (TextUtils.isEmpty(data.downloadUrl) && TextUtils.isEmpty(data.apkMd5)) return false;
        if (TextUtils.isEmpty(data.versionName)) return false;
        if (TextUtils.isEmpty(data.fileName)) return false;
        if (TextUtils.isEmpty(data.filePath)) return false;
        if (TextUtils.isEmpty(data.fileKey)) return false;
        // Field checks run first, so the preference lookup happens only for complete data.
        return isGreyUpgradeAllowed(isClick);
    }

    /**
     * Manual checks always pass. In mode 2 a stored key_last_version equal to the current version
     * name blocks the dialog. A null context or any other mode allows it.
     */
    private boolean isGreyUpgradeAllowed(boolean fromCheck) {
        if (fromCheck) return true;
        // 灰度模式下，当前版本已弹过升级弹窗就不再弹
        if (greyUpgradeMode == 2) {
            if (context != null) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                String version = preferenceHelper.getString("key_last_version", "");
                if (version.equals(AppConfig.getVersionName())) {
                    Logger.info(LOG_TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                    return false;
                }
            }
        }
        return true;
    }
}
