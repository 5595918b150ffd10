/*
 * Wall-clock milliseconds since the epoch, which follow any change to the device clock.
 */
package com.didi.sdk.business.audiorecorder.recorder;

/**
 * The record module's own time source: the system clock.
 */
final class TimeSourceImpl implements RecordModule.TimeSource {
    final RecordModule recordModule;

    TimeSourceImpl(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
