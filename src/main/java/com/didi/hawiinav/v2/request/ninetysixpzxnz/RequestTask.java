/*
 * A two-call contract that lets callers start and stop any request task.
 */
package com.didi.hawiinav.v2.request.ninetysixpzxnz;

public interface RequestTask {

    void start();

    void stop();
}
