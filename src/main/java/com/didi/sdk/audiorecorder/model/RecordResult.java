/*
 * An immutable value for one file: its business, its start and end times in milliseconds and its
 * speech-detect parameters. The only thing it derives is the duration.
 */
package com.didi.sdk.audiorecorder.model;

import java.io.File;

/**
 * One finished recording file: 16 kHz mono 16-bit PCM in a WAV container.
 */
public class RecordResult {
    public final File file;
    public final String business;
    public final long startTime;
    public final long endTime;
    /** The speech-detect parameters (the orders served) at the time of the recording, or null. */
    public final String speechDetectParams;

    public RecordResult(File file, String business, long startTime, long endTime, String speechDetectParams) {
        this.file = file;
        this.business = business;
        this.startTime = startTime;
        this.endTime = endTime;
        this.speechDetectParams = speechDetectParams;
    }

    /**
     * End minus start. For a file picked up from disk with start 0, this gives its modification
     * time in milliseconds rather than a length.
     */
    public long getDurationMillis() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        // Leaves out the times and the parameters.
        return "RecordResult{file=" + file + ", business=" + business + ", duration=" + getDurationMillis() + "}";
    }
}
