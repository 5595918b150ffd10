/*
 * Starts playback once the media player is prepared and sets it to loop, so the video repeats
 * until stopped.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.media.MediaPlayer;

/**
 * Description: com.didichuxing.security.carface.view<br>
 */

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final DragVideoView owner;

    PlayerPreparedListener(DragVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }
}
