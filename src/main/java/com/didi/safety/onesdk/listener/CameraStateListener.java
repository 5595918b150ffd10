/*
 * Three camera callbacks: opened, failed with an Exception, or a text message.
 */
package com.didi.safety.onesdk.listener;

public interface CameraStateListener {
    void onOpened();

    void onError(Exception e);

    void onMessage(String message);
}
