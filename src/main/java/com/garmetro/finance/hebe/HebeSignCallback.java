/*
 * Sends every outcome of a sign request, whether success, failure or error, to the SDK's
 * handleSignResult with the stored activity, so all three are handled the same way and the error
 * message is dropped.
 */
package com.garmetro.finance.hebe;

import android.app.Activity;

class HebeSignCallback implements IHebeCallBack.SignCallBack {

    final HebeSdk hebeSdk;
    final Activity activity;

    HebeSignCallback(HebeSdk hebeSdk, Activity activity) {
        this.hebeSdk = hebeSdk;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        hebeSdk.handleSignResult(activity);
    }

    @Override
    public void onFailure() {
        hebeSdk.handleSignResult(activity);
    }

    @Override
    public void onError(String message) {
        hebeSdk.handleSignResult(activity);
    }
}
