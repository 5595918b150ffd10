/*
 * Only a holder for the ControlListener callbacks. Its private constructor keeps it from being
 * instantiated, and it has no state or logic.
 */
package com.didi.sdk.audiorecorder.helper.recorder;

/**
 * The course of a recording as its controller sees it: paused and resumed, and the errors that
 * stop it (a new order, a phone call).
 */
public final class RecordController {

    private RecordController() {
    }

    public interface ControlListener {
        void onRecordPaused();

        void onRecordResumed();

        void onNewOrderError();

        void onCallError();
    }
}
