/*
 * The sending side the sender hands its batches to: it gets a type and a batch, and reports the
 * outcome through TraceSender.SendCallback.
 */
package com.didi.vdr.trace;

import java.util.ArrayList;

/**
 * Delivers a batch of stored traces of one type and answers the callback once: success, or the
 * traces it could not deliver.
 */
public interface TraceUpload {

    /** A stored trace in a batch; the ones not delivered come back to be stored again. */
    final class FailedTrace {
        public final long timestamp;
        /**
         * The array is held as given, not copied.
         */
        public final byte[] data;

        public FailedTrace(long timestamp, byte[] data) {
            this.timestamp = timestamp;
            this.data = data;
        }
    }

    void send(String traceType, ArrayList<FailedTrace> traces, TraceSender.SendCallback callback);
}
