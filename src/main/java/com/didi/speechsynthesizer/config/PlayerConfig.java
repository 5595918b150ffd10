/*
 * Holds a player's settings: the audio stream, STREAM_MUSIC unless set, and a map of synthesis
 * parameters.
 */
package com.didi.speechsynthesizer.config;

import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * How a player plays: the audio stream it plays on and the synthesis parameters the engine set
 * for the speech (the player reads the audio format from them).
 */
public class PlayerConfig {

    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Handed out as the live map, so callers fill it in place through getParams; there is no
     * setter.
     */
    private final Map<String, String> params = new HashMap<>();

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
