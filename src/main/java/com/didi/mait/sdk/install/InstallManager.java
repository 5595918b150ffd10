/*
 * Holds the state of a single module install, which ModuleManager.install fills in, and relays its
 * events to listener. When the install ends either way, the static helpers clear downloadTask and
 * then tell the listener. Every notification is skipped while listener is null, which is how
 * ModuleManager.cancel silences a task. When the listener is ModuleManager's wrapper, the ready
 * and error calls also drop the task from its table.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.download.manager.DownloadTask;

/**
 * One module's install: where its zip is downloaded and unzipped, and the listener that hears its
 * start, progress, readiness, or the error code that ended it.
 */
public class InstallManager {

    /**
     * The app an install is tracked for.
     */
    public static class InstallParams {
        public final String appKey;
        public final String appVersion;
        public final String config;
        public final int env;

        public InstallParams(String appKey, String appVersion, String config, int env) {
            this.appKey = appKey;
            this.appVersion = appVersion;
            this.config = config;
            this.env = env;
        }
    }

    InstallParams installInfo;
    BundleConfig.Module module;
    BundleConfig config;
    int hostType;
    int source;
    String baseDir;
    String downloadDir;
    /**
     * Set while a download is running; onInstallSuccess and finishWithError clear it.
     */
    DownloadTask downloadTask;
    InstallStateListener listener;

    void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    static void updateProgress(InstallManager task, float progress) {
        if (task.listener != null) {
            task.listener.onProgress(progress);
        }
    }

    static void onInstallSuccess(InstallManager task, ModuleInfo moduleInfo) {
        task.downloadTask = null;
        if (task.listener != null) {
            task.listener.onModuleReady(moduleInfo);
        }
    }

    /**
     * Fails the install through finishWithError, so errorCode reaches onStateChanged.
     */
    static void onInstallFailed(InstallManager task, int errorCode) {
        finishWithError(task, errorCode);
    }

    static void finishWithError(InstallManager task, int errorCode) {
        task.downloadTask = null;
        if (task.listener != null) {
            task.listener.onStateChanged(errorCode);
        }
    }
}
