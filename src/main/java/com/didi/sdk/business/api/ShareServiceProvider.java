/*
 * Declares one share call, driven by a JSON object of parameters, and the callback it reports to;
 * every callback method gets the platform as an int.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Sharing to other apps (chat, moments).
 */
public interface ShareServiceProvider {

    /**
     * Shares what params name ("platform": "Wechat" or "WechatMoments"; "url", "title", "content",
     * "imageUrl"); the callback hears how it went.
     */
    void share(Activity activity, JSONObject params, ShareCallback callback);

    /** Told how a share went; each call names the platform shared to. */
    interface ShareCallback {
        /**
         * Default bodies let a callback handle only success, error and cancel, and skip the start
         * and fail events.
         */
        default void onStart(int platform) {
        }

        void onSuccess(int platform);

        void onError(int platform, int errorCode);

        void onCancel(int platform);

        /** The share could not be made. */
        default void onFail(int platform) {
        }
    }
}
