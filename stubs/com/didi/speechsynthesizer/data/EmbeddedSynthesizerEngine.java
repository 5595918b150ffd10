/*
 * Stand-in for the embedded speech-synthesis engine (outside code, not rebuilt here): no engine
 * model is installed on this host, so it holds no model configuration.
 */
package com.didi.speechsynthesizer.data;

public final class EmbeddedSynthesizerEngine {

    private EmbeddedSynthesizerEngine() {
    }

    /** The engine's model setting under the key; none without an installed model. */
    public static String getModelConfig(String key) {
        return null;
    }
}
