/*
 * Receives a player's start, pause, resume, stop and error, and optionally each write of data to
 * the device, which by default is ignored.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

/**
 * What a player tells the synthesizer about its playback.
 */
public interface PlayerListener {

    void onPlayStart(BasePlayer player);

    void onPlayPause(BasePlayer player);

    void onPlayResume(BasePlayer player);

    void onPlayStop(BasePlayer player);

    void onPlayError(BasePlayer player, int errorCode);

    /** The player handed bytes of data to the device; written of them were taken. */
    default void onNewDataArrive(BasePlayer player, byte[] data, int written) {
    }
}
