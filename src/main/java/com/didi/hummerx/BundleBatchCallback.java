/*
 * Counts the outcomes of one batch of bundle fetches, passing each success or failure to the
 * FetchAllCallback and calling onAllFinished once the shared count reaches the list size. Every
 * instance in a batch shares the same one-element counter array with the loop in
 * BundleHelper.fetchAllBundles, which also counts null list entries.
 */
package com.didi.hummerx;

import com.didi.hummerx.bundle.data.BundleInfo;

import java.util.List;

final class BundleBatchCallback implements BundleHelper.BundleListener {
    final BundleHelper.FetchAllCallback callback;
    final int[] counter;
    final List bundles;

    BundleBatchCallback(BundleHelper.FetchAllCallback callback, int[] counter, List bundles) {
        this.callback = callback;
        this.counter = counter;
        this.bundles = bundles;
    }

    @Override
    public void onSuccess(BundleInfo info) {
        if (callback != null) {
            callback.onBundleLoaded(info);
        }
        // The count goes up even when callback is null; with three list entries, only the third
        // completion (success or failure) triggers onAllFinished.
        counter[0]++;
        if (counter[0] >= bundles.size()) {
            if (callback != null) {
                callback.onAllFinished();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onBundleFailed(e);
        }
        counter[0]++;
        if (counter[0] >= bundles.size()) {
            if (callback != null) {
                callback.onAllFinished();
            }
        }
    }
}
