/*
 * Receives progress of trace sending: text lines and each batch's trace count.
 */
package com.didi.vdr.trace;

/**
 * Hears how sending the stored traces goes: a line of text per step and the size of each batch.
 */
public interface TraceListener {

    void forwardText(String log);

    void forwardCount(int traceCount);
}
