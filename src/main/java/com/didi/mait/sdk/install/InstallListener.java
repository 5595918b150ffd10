/*
 * Implementations hear the local step through onResult and the remote update through
 * onRemoteResult, each with a code and a config.
 */
package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * Hears an app's bundle install: the result of the local (assets) step, then that of the remote
 * update, each with its result code and the config it leaves.
 */
public interface InstallListener {
    void onResult(int resultCode, BundleConfig config);

    void onRemoteResult(int resultCode, BundleConfig config);
}
