/*
 * Stateless Callable that returns a start-message listener from its no-argument constructor; the
 * listener type comes from the audio recorder push package.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RecordStartMessageListener on every call.
 */
final class RecordStartMessageListenerFactory implements Callable<com.didi.sdk.business.audiorecorder.push.RecordStartMessageListener> {
    @Override
    public com.didi.sdk.business.audiorecorder.push.RecordStartMessageListener call() throws Exception {
        return new com.didi.sdk.business.audiorecorder.push.RecordStartMessageListener();
    }
}
