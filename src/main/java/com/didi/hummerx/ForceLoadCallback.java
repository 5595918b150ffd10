/*
 * Both outcomes of a forced download end the same way: the bundle is read again through
 * BundleHelper.readBundle, so the caller gets whatever is installed, new or old. A null callback
 * makes the listener do nothing.
 */
package com.didi.hummerx;

import android.content.Context;

import com.didi.hummerx.bundle.data.BundleInfo;

/**
 * A forced bundle update: once the download ends, well or not, hands the installed bundle on.
 */
final class ForceLoadCallback implements BundleHelper.BundleListener {
    final Context context;
    final String bundleName;
    final BundleHelper.BundleResultCallback callback;

    ForceLoadCallback(Context context, String bundleName, BundleHelper.BundleResultCallback callback) {
        this.context = context;
        this.bundleName = bundleName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BundleInfo bundleInfo) {
        if (callback != null) {
            callback.onResult(BundleHelper.readBundle(context, bundleName));
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The download error is not passed on; only the bundle read from the store is.
        if (callback != null) {
            callback.onResult(BundleHelper.readBundle(context, bundleName));
        }
    }
}
