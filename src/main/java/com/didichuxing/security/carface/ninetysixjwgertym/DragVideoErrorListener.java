/*
 * Marks every playback error as handled by returning true, so MediaPlayer does not go on to call
 * its completion listener.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.media.MediaPlayer;

class DragVideoErrorListener implements MediaPlayer.OnErrorListener {
    final DragVideoView dragVideoView;

    DragVideoErrorListener(DragVideoView dragView) {
        this.dragVideoView = dragView;
    }

    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return true;
    }
}
