/*
 * Hands audio chunks in order from a writing thread to a reading thread; every method locks the
 * queue.
 */
package com.didi.speechsynthesizer.data;

import java.util.ArrayDeque;

/**
 * The audio of one utterance, between the synthesizer that writes it and the player that reads it.
 * Complete once the synthesizer has written its last chunk; a player drains it after that.
 */
public class AudioQueue {

    private final ArrayDeque<AudioChunk> chunks = new ArrayDeque<>();
    private boolean complete;

    public synchronized void write(AudioChunk chunk) {
        chunks.addLast(chunk);
    }

    /** The synthesizer has no more audio for this utterance. */
    public synchronized void setComplete() {
        complete = true;
    }

    public synchronized boolean hasData() {
        return !chunks.isEmpty();
    }

    /** The oldest chunk not yet read, or null when none is waiting. */
    public synchronized AudioChunk read() {
        return chunks.pollFirst();
    }

    /** Nothing more will come: the synthesizer is done and every chunk has been read. */
    public synchronized boolean isComplete() {
        // Both conditions are needed: after setComplete with two chunks still waiting, this stays
        // false until both have been read.
        return complete && chunks.isEmpty();
    }
}
