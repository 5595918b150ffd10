/*
 * LoadCallback that ignores loads and completions; on failure it logs that waiting for install has
 * finished and passes null to its ResultCallback.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.ninetysixgzeaa.ResultCallback;
import com.didi.mait.sdk.ninetysixjwgertym.LoadCallback;
import com.didi.mait.sdk.utils.Logger;

class WaitInstallListener implements LoadCallback {

    final AppInstance appInstance;
    final ResultCallback callback;

    WaitInstallListener(AppInstance appInstance, ResultCallback callback) {
        this.appInstance = appInstance;
        this.callback = callback;
    }

    @Override
    public void onLoaded(BundleResult bundleResult) {
    }

    @Override
    public void onCompleted(boolean isSuccess) {
    }

    @Override
    public void onFailed(Exception e) {
        Logger.info("AppInstance", "** waitingInstall finished");
        // The callback must be non-null here, and it always receives null as its value.
        callback.onResult(null);
    }
}
