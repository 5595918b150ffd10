/*
 * Marks the FilePlayer as prepared once its MediaPlayer reports the file ready to play.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.MediaPlayer;

/**
 * The media player has its file ready.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final FilePlayer player;

    PlayerPreparedListener(FilePlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.prepared = true;
    }
}
