/*
 * Returns true for any error code, which tells MediaPlayer the error is handled and no completion
 * callback follows it.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final DragVideoView host;

    PlayerErrorListener(DragVideoView carfaceGuideDragHost) {
        this.host = carfaceGuideDragHost;
    }

    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return true;
    }
}
