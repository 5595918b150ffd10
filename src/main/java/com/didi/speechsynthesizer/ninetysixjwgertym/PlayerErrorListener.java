/*
 * Turns a MediaPlayer error into an onPlayError report and a stop of the FilePlayer.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.MediaPlayer;

/**
 * The media player failed: the listener hears the player's error code and the playback stops.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final FilePlayer player;

    PlayerErrorListener(FilePlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.listener.onPlayError(player, what);
        player.stop(true, false);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
