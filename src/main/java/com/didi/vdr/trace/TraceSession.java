/*
 * Ties one trace type to a TraceSender: record writes each trace to the store on the calling
 * thread, while start and stop run and halt the sender's background sending.
 */
package com.didi.vdr.trace;

import android.content.Context;

import java.util.Collections;

/**
 * The recording of one trace type: each trace is stored as it comes, and start sends the stored
 * ones in the background. The listener set here hears how sending goes.
 */
public class TraceSession {

    /**
     * Set by setTraceListener and kept for the ForwardingTraceListener the sender was given; null
     * until a listener is set.
     */
    TraceListener delegate;
    final TraceSender sender;

    public TraceSession(Context context, String traceType, TraceUpload upload) {
        sender = new TraceSender(new TraceDatabaseHelper(context), traceType, upload, new ForwardingTraceListener(this));
    }

    public void setTraceListener(TraceListener listener) {
        delegate = listener;
    }

    public void record(long timestamp, byte[] trace) {
        sender.store(Collections.singletonList(new TraceUpload.FailedTrace(timestamp, trace)));
    }

    public void start() {
        sender.start();
    }

    public void stop() {
        sender.stop();
    }
}
