/*
 * At most one MediaPlayer exists at a time: play releases the previous one before creating the
 * next, and stop and release both free it.
 */
package com.didi.safety.god.util;

import android.media.MediaPlayer;

import com.didichuxing.dfbasesdk.AppContextHolder;

/** Plays the capture pages' step sounds (raw resources), one at a time. */
public class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /** A sound still playing stops first. */
    public void play(int resId) {
        stop();
        player = MediaPlayer.create(AppContextHolder.getAppContext(), resId);
        // MediaPlayer.create returns null when the resource cannot be played, so a bad id just
        // plays nothing.
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
