/*
 * Receives the network result of a mode save and always hides the loading indicator first. A
 * transport error shows a network toast and reports onFailure(null). A received response goes to
 * ModeSettings.handleSaveResponse together with the original request.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

final class SaveCallback implements NetRequestCallback<ListenModeResponse> {
    final ModeSettings.ResultCallback callback;
    final ListenModeResponse request;

    SaveCallback(ModeSettings.ResultCallback resultCallback, ListenModeResponse request) {
        this.callback = resultCallback;
        this.request = request;
    }

    @Override
    public void onReceiveError(String tag, BaseNetResponse errorResponse) {
        ModeSettingsHelper.hideLoading();
        ModeSettingsHelper.showToastByResId(R.string.driver_sdk_local_err_network);
        ModeSettingsHelper.logInfo("ModeSettingsHelper -> saveListenMode -> onReceiveError");
        // Callers must accept a null argument here, unlike the failures from handleSaveResponse,
        // which carry the response.
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    @Override
    public void onReceiveResponse(String tag, ListenModeResponse response) {
        ModeSettingsHelper.hideLoading();
        // A null body is handled like a network error, so the caller sees the same toast and
        // onFailure(null).
        if (response == null) {
            onReceiveError(tag, (BaseNetResponse) null);
            return;
        }
        ModeSettings.handleSaveResponse(request, response, callback);
    }
}
