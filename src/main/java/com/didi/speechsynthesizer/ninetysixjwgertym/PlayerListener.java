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
}
