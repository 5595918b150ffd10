package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.AudioManager;

import com.didi.speechsynthesizer.config.PlayerConfig;

/**
 * Player base class.
 */
public abstract class BasePlayer implements PlayerControl {

    public com.didi.speechsynthesizer.data.AudioQueue source;

    public PlayerListener listener;

    protected PlayerConfig config;

    /**
     * flags indicating player state.
     */
    protected boolean ready;

    protected boolean threadStarted = false; // player thread is started

    protected boolean started = false; // playback has started

    protected boolean paused = false; // has user paused

    protected boolean waiting = false; // has player waits for data

    protected boolean stopped = false; // player has been stopped

    protected volatile boolean endOfStream = false;

    private static int streamType = AudioManager.STREAM_MUSIC;

    public static int getStreamType() {
        return streamType;
    }

    public BasePlayer() {
    }


    @Deprecated
    protected void pause(boolean byUser) {

    }

    @Deprecated
    protected void stop(boolean immediately, boolean byUser) {

    }

    @Override
    public void pause() {
        pause(true);
    }

    @Override
    public void stop() {
        stop(true, false);
    }
}
