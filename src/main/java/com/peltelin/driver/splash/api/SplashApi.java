/*
 * Sends a request to PATH carrying the banner id and an action of "show" or "click". It goes
 * through NetClient with no callback, so the reply and any failure are dropped.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * Tells the server that a pop-up banner was shown or clicked; nothing waits for the answer.
 */
public final class SplashApi {

    static final String PATH = "dSplashReport/index";

    private SplashApi() {
    }

    public static void reportShow(String id) {
        report(id, "show");
    }

    public static void reportClick(String id) {
        report(id, "click");
    }

    private static void report(String id, String action) {
        NetRequest request = new NetRequest.Builder().setPath(PATH).addParam("id", id).addParam("action", action).build();
        // The cast picks the send overload that takes a NetCallback, since a bare null could match
        // more than one.
        NetClient.getInstance().send(request, (NetCallback<?>) null);
    }
}
