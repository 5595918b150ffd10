/*
 * Stateless Callable that returns a stop-message listener from its no-argument constructor,
 * matching the start-message listener factory beside it.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new RecordStopMessageListener on every call.
 */
final class RecordStopMessageListenerFactory implements Callable<com.didi.sdk.business.audiorecorder.push.RecordStopMessageListener> {
    @Override
    public com.didi.sdk.business.audiorecorder.push.RecordStopMessageListener call() throws Exception {
        return new com.didi.sdk.business.audiorecorder.push.RecordStopMessageListener();
    }
}
