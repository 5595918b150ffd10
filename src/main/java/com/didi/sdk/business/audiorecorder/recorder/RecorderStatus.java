/*
 * Two independent volatile flags, so each read and write is seen across threads without locks.
 * onResume and onPause drive running, and markRecording and reset drive prolongedRecording.
 * Neither pair touches the other's flag.
 */
package com.didi.sdk.business.audiorecorder.recorder;

/**
 * The recorder's course as the record controller tells it: whether it is running (resumed) or
 * paused, and whether the running recording is the prolonged one after the serving page closed.
 * It is posted on the app's event bus when a prolonged recording starts.
 */
public class RecorderStatus {

    private volatile boolean running;
    private volatile boolean prolongedRecording;

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void markRecording() {
        prolongedRecording = true;
    }

    public void reset() {
        prolongedRecording = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isProlongedRecording() {
        return prolongedRecording;
    }
}
