/*
 * Sends one request for the pop-up banners and turns its reply into the banner list or an error
 * for the caller. fetch sends is_first_launch as 1 or 0 and wraps the caller's callback in an
 * inner one that checks errno first. Failed replies and network errors both leave through the
 * inner onReceiveError, which forwards them unchanged. The request asks for ThreadType.MAIN.
 */
package com.peltelin.driver.home.banner.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.splash.model.BannerResponse;

import java.util.ArrayList;

/**
 * Asks the server for the home pop-up banners; the callback gets the banners of a good reply, or
 * the reply (or the network error) as an error.
 */
public final class BannerApi {

    static final String PATH = "dPopupBanner/index";

    private BannerApi() {
    }

    public static void fetch(boolean isFirstLaunch, final NetRequestCallback<ArrayList<BannerResponse.BannerData>> callback) {
        NetRequest request = new NetRequest.Builder()
                .setPath(PATH)
                .addParam("is_first_launch", isFirstLaunch ? 1 : 0)
                .setThreadType(ThreadType.MAIN)
                .build();
        NetClient.getInstance().send(request, new NetRequestCallback<BannerResponse>() {
            @Override
            public void onReceiveResponse(String path, BannerResponse response) {
                // A null reply and any non-zero errno both count as failure. On this path a null
                // reply is replaced by an empty BaseNetResponse, so the caller never gets a null
                // error here.
                if (response == null || response.errno != 0) {
                    onReceiveError(path, response != null ? response : new BaseNetResponse());
                    return;
                }
                // Only errno 0 reaches this line, and response.data is passed on with no further
                // check.
                callback.onReceiveResponse(path, response.data);
            }

            @Override
            public void onReceiveError(String path, BaseNetResponse response) {
                callback.onReceiveError(path, response);
            }
        });
    }
}
