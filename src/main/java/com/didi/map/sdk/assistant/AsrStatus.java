/*
 * Four recognition stages, from listening through to a recognized or failed result.
 */
package com.didi.map.sdk.assistant;

/**
 * Where the voice assistant's speech recognition stands when its card is shown.
 */
public enum AsrStatus {
    LISTENING, RECOGNIZING, RECOGNIZED, FAILED
}
