/*
 * Receives a bundle load outcome: the loaded result, a failure, or completion.
 */
package com.didi.mait.sdk.ninetysixjwgertym;

import com.didi.mait.sdk.bean.BundleResult;

public interface LoadCallback {
    void onLoaded(BundleResult result);

    void onFailed(Exception e);

    void onCompleted(boolean success);
}
