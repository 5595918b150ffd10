/*
 * Scheduled task that runs CallStateReceiver's off-hook handling.
 */
package com.didi.sdk.business.audiorecorder;

final class OffhookRunnable implements Runnable {
    @Override
    public void run() {
        CallStateReceiver.performOnOffhook();
    }
}
