package com.didi.speechsynthesizer.ninetysixjwgertym;

/**
 * Player basic control.
 */
public interface PlayerControl {

    /**
     * start to play
     */
    void start();

    /**
     * pause the playing
     */
    void pause();

    /**
     * stop the playing
     */
    void stop();
}
