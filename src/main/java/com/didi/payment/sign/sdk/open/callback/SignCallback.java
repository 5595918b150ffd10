/*
 * BasePayImpl passes onPullStart on as the listener's reset and ignores onRealSign.
 */
package com.didi.payment.sign.sdk.open.callback;

/**
 * A channel flow's callback: polling starts, a result arrives, or the real sign is to begin.
 */
public interface SignCallback {
    void onPullStart();

    void onResult(int errCode, String errMsg, String data);

    void onRealSign();
}
