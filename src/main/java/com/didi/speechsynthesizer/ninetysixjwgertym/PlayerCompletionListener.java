/*
 * Decides, after each played file, whether the FilePlayer goes on or stops.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.MediaPlayer;

/**
 * A chunk's file has played out: play the next chunk, or, when the synthesizer is done and nothing
 * is left, end the playback.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final FilePlayer player;

    PlayerCompletionListener(FilePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When the source is complete and empty, the stop is marked as by the user; otherwise
        // message 0 is posted to the player for the next chunk.
        if (player.source.isComplete() && !player.source.hasData()) {
            player.stop(true, true);
        } else {
            player.postMessage(0);
        }
    }
}
