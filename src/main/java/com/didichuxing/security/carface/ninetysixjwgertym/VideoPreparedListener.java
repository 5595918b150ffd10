/*
 * Starts playback as soon as the player is prepared and turns on looping, so the video repeats
 * until it is stopped.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final DragVideoView host;

    VideoPreparedListener(DragVideoView carfaceGuideDragHost) {
        this.host = carfaceGuideDragHost;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }
}
