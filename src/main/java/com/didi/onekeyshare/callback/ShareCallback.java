/*
 * Declares the listener hierarchy of a share. StartCallback holds the four lifecycle events keyed
 * by platform, and each sub-interface adds one error-code event on top of it.
 */
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * The callbacks of a share: it started, and how WeChat answered.
 */
public interface ShareCallback {

    /**
     * Every share listener implements these four events, and each event names the platform the
     * share went to.
     */
    interface StartCallback {
        void onStart(SharePlatform platform);

        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /** Also hears the error code of a share that failed before it reached WeChat. */
    interface ResultCallback extends StartCallback {
        void onResult(SharePlatform platform, int errorCode);
    }

    /** Also hears WeChat's own error code. */
    interface ErrorCodeCallback extends StartCallback {
        void onErrorCode(SharePlatform platform, int errorCode);
    }
}
