/*
 * Four camera callbacks: a failure as a Throwable, a successful open, a text message, and each
 * frame's bytes with its detection bean.
 */
package com.didi.safety.onesdk.callback;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/**
 * The detect page's listener for the camera: opened, failed, a message, and each detected frame.
 */
public interface ErrorListener {
    void onError(Throwable th);

    void onSuccess();

    void onMessage(String message);

    void onDetectResult(byte[] data, DetectResultBean result);
}
