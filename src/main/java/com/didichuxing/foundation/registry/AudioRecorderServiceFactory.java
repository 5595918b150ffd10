/*
 * Makes AudioRecorderServiceImpl objects available to Callable-based lookup without creating any
 * until asked; the class has no state of its own.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new AudioRecorderServiceImpl on every call. The call method hands the work to create.
 */
final class AudioRecorderServiceFactory implements Callable<com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderServiceImpl> {
    @Override
    public com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderServiceImpl call() throws Exception {
        return create();
    }

    /**
     * Callers holding the factory directly can use this typed method; a constructor exception
     * escapes it, and through call it escapes the Callable path too.
     */
    public com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderServiceImpl create() throws Exception {
        return new com.didi.sdk.business.audiorecorder.recorder.impl.AudioRecorderServiceImpl();
    }
}
