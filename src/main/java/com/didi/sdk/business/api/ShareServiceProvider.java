package com.didi.sdk.business.api;

/**
 * Sharing to other apps (chat, moments).
 */
public interface ShareServiceProvider {

    /** Told how a share went; each call names the platform shared to. */
    interface ShareCallback {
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
