/*
 * Keeps the intercepted save's reply, the settings that were sent and the caller's callback.
 * onAccess sends request again through saveModeSettings with autorun true, handing on the same
 * callback.
 */
package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;

/**
 * The driver's answer to the server's hook dialog on a save: accepting saves the same settings again
 * with autorun set; refusing leaves them unsaved.
 */
final class InterceptCallback extends DialogServiceProvider.InterceptCallbackAdapter<Object> {
    final ListenModeResponse response;
    final ListenModeResponse request;
    final ModeSettings.ResultCallback callback;

    InterceptCallback(ListenModeResponse response, ListenModeResponse request, ModeSettings.ResultCallback callback) {
        this.response = response;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onAccess(String id, Object data, String key) {
        // The request is saved again, not the response, so what the driver chose is what goes
        // back.
        ModeSettings.saveModeSettings(request, true, callback);
    }
}
