/*
 * Defines the engine contract for capacity, fullness, a process step that fills an output buffer,
 * an activity flag, and a callback for responses, with NOOP as the inert fallback.
 */
package com.didiglobal.rabbit.cache;

import com.didiglobal.rabbit.trans.pb.PushMsg;

public interface CacheEngine {

    CacheEngine NOOP = new NoopCacheEngine();

    int getCapacity();

    boolean isFull();

    int process(int workType, byte[] input, int inputLength, byte[] output, boolean isReset);

    void setResponseCallback(ResponseCallback callback);

    boolean isActive();

    interface ResponseCallback {

        void response(int engineType, int workIndex, byte[] output, PushMsg pushMsg);

    }

}
