/*
 * Handles the outcome of one trace upload by adjusting the sender's backoff level, bumping a
 * persisted success/failure count pair for the sender's trace type, and scheduling the next step
 * on the sender's handler. A success posts the sender's send task again, and a failure posts a
 * FailureTask carrying the failed traces. Nothing is posted when the handler is null.
 */
package com.didi.vdr.trace;

import java.util.ArrayList;

class TraceSenderCallback implements TraceSender.SendCallback {
    final TraceSender sender;

    TraceSenderCallback(TraceSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess() {
        sender.successStreak++;
        // Two successes in a row lower the backoff by one, floored at zero: level 3 with streak 1
        // ends at streak 0, level 2.
        if (sender.successStreak >= 2) {
            sender.successStreak = 0;
            sender.backoffLevel = sender.backoffLevel - 1 < 0 ? 0 :
                    sender.backoffLevel - 1;
        }

        // The stored pair has the form "<successes>-<failures>"
        String currentCountPair = TraceCounterStore.forType(sender.traceType).getCountPair();
        // A stored pair of "7-2" becomes 8 successes and 2 failures.
        String parts[] = currentCountPair.split("-");
        long nextPassCount = 1 + Long.parseLong(parts[0]);
        long nextRetrievedCount = Long.parseLong(parts[1]);
        TraceCounterStore.forType(sender.traceType).setCountPair(nextPassCount, nextRetrievedCount);

        if (sender.handler != null) {
            sender.handler.post(sender.sendTask);
        }
    }

    @Override
    public void onFailure(String error, final ArrayList<TraceUpload.FailedTrace> failedTraces) {
        sender.successStreak = 0;
        // Each failure clears the streak and raises the backoff by one, capped at 4.
        sender.backoffLevel = sender.backoffLevel + 1 <= 4 ?
                sender.backoffLevel + 1 : 4;
        String currentCountPair = TraceCounterStore.forType(sender.traceType).getCountPair();
        String parts[] = currentCountPair.split("-");
        long nextPassCount = Long.parseLong(parts[0]);
        long nextRetrievedCount = 1 + Long.parseLong(parts[1]);
        TraceCounterStore.forType(sender.traceType).setCountPair(nextPassCount, nextRetrievedCount);

        if (sender.handler != null) {
            sender.handler.post(new FailureTask(this, failedTraces));
        }
    }
}
