/*
 * Runs once the manager's wait runs out and writes the manager's cancelled flag and current result
 * directly, in that order, before broadcasting.
 */
package com.didi.sdk.business.statedetect;

/**
 * Ends a detection that got no answer in time: later answers are ignored, the error result is
 * shown and the timeout is broadcast.
 */
class TimeoutTask implements Runnable {
    final StateDetectManager manager;

    TimeoutTask(StateDetectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.cancelled = true;
        manager.currentResult = manager.errorResult;
        manager.broadcastTimeout();
    }
}
