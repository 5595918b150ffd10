/*
 * Handles the reply to the settings fetch. On errno 0 it stores the reply in ModeSettingsCache,
 * enables OrderSettingsDialog only when data is present, and marks ModeSettings.configReady.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.view.dialog.OrderSettingsDialog;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Takes the settings the server holds: they are cached and the settings screens may open; a failure
 * leaves the cache and the ready flag as they were.
 */
final class ConfigRequestCallback implements NetRequestCallback<ListenModeResponse> {

    @Override
    public void onReceiveResponse(String path, ListenModeResponse response) {
        if (response == null || response.errno != 0) {
            ModeSettingsHelper.logInfo("fetchConfig failed: " + (response == null ? "no reply" : response.errmsg));
            return;
        }
        ModeSettingsCache.getInstance().saveResponse(response);
        // A reply with errno 0 but no data still sets configReady, yet turns the dialog off.
        OrderSettingsDialog.enabled = response.data != null;
        ModeSettings.configReady = true;
    }

    @Override
    public void onReceiveError(String path, BaseNetResponse response) {
        ModeSettingsHelper.logInfo("fetchConfig error: " + (response == null ? "" : response.errmsg));
    }
}
