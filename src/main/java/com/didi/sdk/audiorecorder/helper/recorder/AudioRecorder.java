/*
 * Constants and callbacks with no behaviour. The two codes are the ints that ErrorListener.onError
 * receives, and each listener is separate so a caller can register only the events it needs.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

/**
 * The listeners of a recording: its course (start, resume, pause, stop), its errors and the
 * loudness of what the microphone hears.
 */
public interface AudioRecorder {

    /** Error code: the microphone could not be opened or stopped delivering sound. */
    int ERROR_DEVICE = 5;
    /** Error code: the recording file could not be written. */
    int ERROR_FILE = 6;

    interface ControlListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    interface ErrorListener {
        void onError(int errorCode);
    }

    interface LevelListener {
        /** @param level loudness of the last buffer, 0 (silence) to 100 */
        void onLevelChanged(int level);
    }
}
