/*
 * Pairs a block of synthesized audio bytes with the volume to play it at.
 */
package com.didi.speechsynthesizer.data;

/**
 * One piece of synthesized audio and the volume it is to be played at.
 */
public class AudioChunk {
    public final byte[] data;
    public final int volume;

    public AudioChunk(byte[] data, int volume) {
        this.data = data;
        this.volume = volume;
    }
}
