/*
 * Keeps one InstallManager per module version in a concurrent map keyed "name@version". install
 * answers at once for a missing module or one already on disk. Otherwise it joins a running task
 * by swapping its listener, or registers a new task and asks for the module's download URLs with a
 * ModuleDownloadCallback bound to it. Each task's listener is wrapped in TaskListener, which
 * removes the task from the map when it finishes, so a later install starts afresh; cancel removes
 * it early and silences it.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.ninetysixgzeaa.ResultCallback;
import com.didi.mait.sdk.ninetysixgzeaa.UrlConfig;
import com.didi.mait.sdk.utils.BundleUtils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installs modules on demand (the lazy ones a bundle install leaves out): asks the module-URL
 * service for the module's package, downloads and unzips it into the app folder, one task a
 * module version at a time.
 */
public class ModuleManager {
    /** States queryState gives. */
    public static final int STATE_NOT_INSTALLED = -1;
    public static final int STATE_INSTALLED = 0;
    public static final int STATE_INSTALLING = 1;
    /** The config names no such module. */
    public static final int CODE_NO_MODULE = -140;

    private static final ModuleManager INSTANCE = new ModuleManager();
    /**
     * Written only under the instance lock but read without it by queryState, hence the concurrent
     * map.
     */
    private final Map<String, InstallManager> tasks = new ConcurrentHashMap<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    private static String key(BundleConfig.Module module) {
        return module.moduleName + "@" + module.version;
    }

    /**
     * A module already unzipped in baseDir is ready at once; one being installed gets this
     * listener instead of the earlier one.
     */
    public synchronized void install(BundleConfig.Module module, String baseDir, String downloadDir, InstallManager.InstallParams params,
                                     int hostType, BundleConfig config, InstallStateListener listener) {
        if (module == null) {
            listener.onStateChanged(CODE_NO_MODULE);
            return;
        }
        if (BundleUtils.hasModule(baseDir, module.moduleName, module.version)) {
            listener.onModuleReady(new ModuleInfo(baseDir, module));
            return;
        }
        String key = key(module);
        InstallManager running = tasks.get(key);
        // The earlier caller then hears nothing more, and no second URL request is sent.
        if (running != null) {
            running.listener = new TaskListener(key, listener);
            return;
        }
        InstallManager task = new InstallManager();
        task.installInfo = params;
        task.module = module;
        task.config = config;
        task.hostType = hostType;
        task.source = hostType;
        task.baseDir = baseDir;
        task.downloadDir = downloadDir;
        task.listener = new TaskListener(key, listener);
        // Registered before the URL request, so a concurrent install or queryState already sees
        // the module as installing.
        tasks.put(key, task);
        // The config's own channel wins when it is set; otherwise the host type's packages folder
        // names the channel.
        String channel = config != null && !TextUtils.isEmpty(config.channel) ? config.channel : UrlConfig.getPackagesDirFor(hostType);
        BundleConfigHelper.requestModuleUrls(UrlConfig.getPublicUrlsFor(hostType), UrlConfig.getPublicHostFor(hostType), channel,
                Collections.singletonList(module.key), new ModuleDownloadCallback(task));
    }

    /** The module's task is dropped and its listener hears nothing more. */
    public synchronized void cancel(BundleConfig.Module module) {
        // Removal happens under the lock, so a later install starts a new task; events the old
        // task still emits are dropped because its listener is null.
        InstallManager task = module == null ? null : tasks.remove(key(module));
        if (task != null) {
            task.listener = null;
        }
    }

    public void queryState(BundleConfig.Module module, String appDir, ResultCallback<Integer> callback) {
        int state = STATE_NOT_INSTALLED;
        // An unpacked version counts as installed even while a task for it is still registered.
        if (module != null && BundleUtils.hasModule(appDir, module.moduleName, module.version)) {
            state = STATE_INSTALLED;
        } else if (module != null && tasks.containsKey(key(module))) {
            state = STATE_INSTALLING;
        }
        callback.onResult(state);
    }

    /** Hands a task's events on and ends the task when its module is ready or its install failed. */
    private class TaskListener implements InstallStateListener {
        private final String key;
        private final InstallStateListener delegate;

        TaskListener(String key, InstallStateListener delegate) {
            this.key = key;
            this.delegate = delegate;
        }

        @Override
        public void onStart() {
            delegate.onStart();
        }

        @Override
        public void onProgress(float percent) {
            delegate.onProgress(percent);
        }

        @Override
        public void onStateChanged(int state) {
            // The entry is removed before the delegate runs, so a delegate that calls install
            // again starts a new task instead of joining the finished one.
            tasks.remove(key);
            delegate.onStateChanged(state);
        }

        @Override
        public void onModuleReady(ModuleInfo moduleInfo) {
            tasks.remove(key);
            delegate.onModuleReady(moduleInfo);
        }
    }
}
