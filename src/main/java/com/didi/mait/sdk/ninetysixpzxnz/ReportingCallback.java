/*
 * Wraps a caller's LoadCallback so every load outcome is also sent to monitoring and tracking.
 * Each outcome goes to the delegate first, then StatReporter and SdkTracker receive the app's id,
 * version, current config, environment and host type from the AppInstance, plus the time in
 * milliseconds since startTime.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.ninetysixjwgertym.LoadCallback;
import com.didi.mait.sdk.ninetysixagviol.SdkTracker;
import com.didi.mait.sdk.ninetysixagviol.StatReporter;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.mait.sdk.utils.Logger;

class ReportingCallback implements LoadCallback {

    final AppInstance appInstance;
    final LoadCallback delegate;
    final String moduleName;
    final long startTime;

    ReportingCallback(AppInstance appInstance, LoadCallback delegate, String moduleName, long startTime) {
        this.appInstance = appInstance;
        this.delegate = delegate;
        this.moduleName = moduleName;
        this.startTime = startTime;
    }

    @Override
    public void onLoaded(BundleResult bundleResult) {
        // The delegate may be null; reporting still happens.
        if (delegate != null) {
            delegate.onLoaded(bundleResult);
        }
        // 监控上报
        BundleConfig.Module module = BundleUtils.findModule(appInstance.curConfig, BundleUtils.toUri(moduleName).getHost());
        StatReporter.reportLoad(appInstance.appId, appInstance.appVersion, appInstance.curConfig, moduleName, module, appInstance.env, appInstance.hostType);
        // 埋点上报
        SdkTracker.trackLoad(appInstance.appId, moduleName, appInstance.lastAppCrash, true, System.currentTimeMillis() - startTime);
    }

    @Override
    public void onCompleted(boolean isSuccess) {
        if (delegate != null) {
            delegate.onCompleted(isSuccess);
        }
    }

    @Override
    public void onFailed(Exception e) {
        Logger.error("AppInstance", "load, onLoadFailed, e: " + e);
        if (delegate != null) {
            delegate.onFailed(e);
        }
        // 监控上报
        StatReporter.reportLoad(appInstance.appId, appInstance.appVersion, appInstance.curConfig, moduleName, null, appInstance.env, appInstance.hostType);
        // 埋点上报
        SdkTracker.trackLoad(appInstance.appId, moduleName, appInstance.lastAppCrash, false, System.currentTimeMillis() - startTime);
    }
}
