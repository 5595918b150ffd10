/*
 * Holds only the listener contract and cannot be instantiated. onResult gets a closed file, and
 * onResultError gets a failed one with its code and cause.
 */
package com.didi.sdk.audiorecorder.helper;

import com.didi.sdk.audiorecorder.model.RecordResult;

/**
 * Hands on each finished recording file.
 */
public final class RecordResultHelper {

    private RecordResultHelper() {
    }

    public interface ResultListener {
        void onResult(RecordResult result);

        void onResultError(RecordResult result, int errorCode, Throwable error);
    }
}
