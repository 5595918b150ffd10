/*
 * Scheduled task that runs CallStateReceiver's ringing handling.
 */
package com.didi.sdk.business.audiorecorder;

final class RingingRunnable implements Runnable {

    @Override
    public void run() {
        CallStateReceiver.performOnRinging();
    }
}
