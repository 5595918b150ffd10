/*
 * Inert engine: zero capacity, never full or active, process returns 0 without touching output,
 * and the callback is discarded.
 */
package com.didiglobal.rabbit.cache;

class NoopCacheEngine implements CacheEngine {

    @Override
    public int getCapacity() {
        return 0;
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public int process(int workType, byte[] input, int inputLength, byte[] output, boolean isReset) {
        return 0;
    }

    @Override
    public void setResponseCallback(ResponseCallback callback) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

}
