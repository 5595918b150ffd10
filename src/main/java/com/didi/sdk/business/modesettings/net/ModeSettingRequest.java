/*
 * Wraps the two listen-mode calls on NetClient; each builds a new request and hands the callback
 * straight to send.
 */
package com.didi.sdk.business.modesettings.net;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.google.gson.Gson;

/** Reads and saves the driver's listen-mode settings on the server. */
public class ModeSettingRequest {

    public void fetch(NetRequestCallback<ListenModeResponse> callback) {
        NetClient.getInstance().send(new NetRequest.Builder()
                .setPath("dGetListenMode/index")
                .build(), callback);
    }

    /** autorun: the driver accepted the server's hook dialog for these settings. */
    public void save(ListenModeResponse settings, boolean autorun, NetRequestCallback<ListenModeResponse> callback) {
        NetClient.getInstance().send(new NetRequest.Builder()
                .setPath("dSetListenMode/index")
                .addParam("listen_mode", new Gson().toJson(settings == null ? null : settings.data))
                .addParam("autorun", autorun ? 1 : 0)
                .build(), callback);
    }
}
