/*
 * Receives the upgrade-check reply for one ApkVerifyTask. A failure posts message -8 to the
 * manager's handler, and a success passes the parsed NAppUpdateResponse to the manager's
 * handleResponse.
 */
package com.peltelin.driver.other.upgrade;

import android.util.Log;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

class UpdateResponseCallback implements NetCallback<NAppUpdateResponse> {
    final AppUpgradeManager.ApkVerifyTask owner;

    UpdateResponseCallback(AppUpgradeManager.ApkVerifyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String url, BaseNetResponse response) {
        Log.e("jsmith", "555555555");
        owner.manager.handler.sendEmptyMessage(-8);

    }

    @Override
    public void onSuccess(String url, NAppUpdateResponse response) {
        Log.e("jsmith", "6666666666");
        owner.manager.handleResponse(response);
    }
}
