/*
 * After a failed upload, puts the returned traces back into the store, reports the wait to the
 * listener, and schedules the sender's send task after retryDelay.
 */
package com.didi.vdr.trace;

import java.util.ArrayList;

/**
 * After a failed batch: stores the traces that were not delivered again, and tries once more when
 * the sender's backoff delay has passed.
 */
final class FailureTask implements Runnable {

    final TraceSenderCallback callback;
    final ArrayList<TraceUpload.FailedTrace> failedTraces;

    FailureTask(TraceSenderCallback callback, ArrayList<TraceUpload.FailedTrace> failedTraces) {
        this.callback = callback;
        this.failedTraces = failedTraces;
    }

    @Override
    public void run() {
        TraceSender sender = callback.sender;
        // With a null list nothing is stored, yet the retry is still reported and scheduled.
        if (failedTraces != null) {
            sender.store(failedTraces);
        }
        sender.listener.forwardText("send failed, retry in " + sender.retryDelay() + " ms");
        // A null handler means the sender was stopped: the traces stay stored and no retry is
        // posted.
        if (sender.handler != null) {
            sender.handler.postDelayed(sender.sendTask, sender.retryDelay());
        }
    }
}
