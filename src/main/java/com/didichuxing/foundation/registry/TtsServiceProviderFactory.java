/*
 * Stateless Callable for Tts service provider implementations; each call runs the no-argument
 * constructor and keeps no reference to the result.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new TtsServiceProviderImpl on every call.
 */
final class TtsServiceProviderFactory implements Callable<com.didi.sdk.foundation.tts.TtsServiceProviderImpl> {
    @Override
    public com.didi.sdk.foundation.tts.TtsServiceProviderImpl call() throws Exception {
        return new com.didi.sdk.foundation.tts.TtsServiceProviderImpl();
    }
}
