/*
 * Stand-in for the speech-synthesis engine's configuration keys (outside code, not rebuilt here).
 */
package com.didi.speechsynthesizer.config;

public final class SpeechConstants {

    /** Key of the folder that holds the engine's speech model. */
    public static final String TTS_SPEECH_PATH = "tts_speech_path";

    private SpeechConstants() {
    }
}
