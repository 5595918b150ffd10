/*
 * Forwards install progress to a delegate listener while reporting module-ready and state-change
 * events to StatReporter with the app's id, version, environment and host type.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.install.InstallStateListener;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;

class ReportingInstallListener implements InstallStateListener {

    final AppInstance appInstance;
    /**
     * Must not be null: every method calls it without a check.
     */
    final InstallStateListener delegate;
    final BundleConfig config;
    final BundleConfig.Module module;

    ReportingInstallListener(AppInstance appInstance, InstallStateListener delegate, BundleConfig config, BundleConfig.Module module) {
        this.appInstance = appInstance;
        this.delegate = delegate;
        this.config = config;
        this.module = module;
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onProgress(float progress) {
        delegate.onProgress(progress);
    }

    @Override
    public void onModuleReady(ModuleInfo moduleInfo) {
        // Readiness is reported as state 0 with the installed module, before the delegate hears of
        // it.
        StatReporter.reportModuleInstall(appInstance.appId, appInstance.appVersion, config, module, 0, appInstance.env, appInstance.hostType);
        delegate.onModuleReady(moduleInfo);
    }

    @Override
    public void onStateChanged(int state) {
        // State changes are reported without a module and carry the new state code.
        StatReporter.reportModuleInstall(appInstance.appId, appInstance.appVersion, config, (BundleConfig.Module) null, state, appInstance.env, appInstance.hostType);
        delegate.onStateChanged(state);
    }
}
