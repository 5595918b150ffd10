/*
 * Forwards AudioTrack marker and periodic callbacks to the owner's positionUpdateListener. That
 * field is read at each callback, so it can be set or replaced later, and while it is null, events
 * are dropped.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.AudioTrack;

class PositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final AudioTrackWrapper owner;
    PositionListener(AudioTrackWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (owner.positionUpdateListener != null) {
            owner.positionUpdateListener.onPeriodicNotification(track);
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        if (owner.positionUpdateListener != null) {
            owner.positionUpdateListener.onMarkerReached(track);
        }
    }
}
