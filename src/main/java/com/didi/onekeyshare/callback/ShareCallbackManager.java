/*
 * Holds one share callback for the whole process: the sharing side stores it before handing off,
 * and the answer side reads it back later.
 */
package com.didi.onekeyshare.callback;

/**
 * Keeps the callback of the share last handed to WeChat, for WeChat's answer (WxRespHandler).
 */
public final class ShareCallbackManager {

    private static final ShareCallbackManager INSTANCE = new ShareCallbackManager();

    /**
     * Only one callback is held. Setting a new one replaces the previous one, null included, and
     * it stays until it is overwritten.
     */
    private ShareCallback.StartCallback callback;

    private ShareCallbackManager() {
    }

    public static ShareCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(ShareCallback.StartCallback callback) {
        this.callback = callback;
    }

    public ShareCallback.StartCallback getCallback() {
        return callback;
    }
}
