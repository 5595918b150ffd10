/*
 * Relays trace text and counts to the session's current delegate, reading it on every call so it
 * can be swapped; calls are dropped while it is null.
 */
package com.didi.vdr.trace;

class ForwardingTraceListener implements TraceListener {
    final TraceSession session;

    ForwardingTraceListener(TraceSession session) {
        this.session = session;
    }

    @Override
    public void forwardText(String log) {
        if (session.delegate != null) {
            session.delegate.forwardText(log);
        }
    }

    @Override
    public void forwardCount(int traceCount) {
        if (session.delegate != null) {
            session.delegate.forwardCount(traceCount);
        }
    }
}
