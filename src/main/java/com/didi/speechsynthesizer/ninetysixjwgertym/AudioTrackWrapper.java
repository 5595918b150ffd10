/*
 * Extends AudioTrack in stream mode and installs one PositionListener relay at construction, so a
 * position listener set later only replaces a field.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.AudioTrack;

/**
 * An AudioTrack whose position listener can be set and changed at any time: the track keeps one
 * relay that hands its notifications to the listener set now.
 */
class AudioTrackWrapper extends AudioTrack {
    AudioTrack.OnPlaybackPositionUpdateListener positionUpdateListener;

    AudioTrackWrapper(int streamType, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        super(streamType, sampleRate, channelConfig, audioFormat, bufferSize, MODE_STREAM);
        super.setPlaybackPositionUpdateListener(new PositionListener(this));
    }

    @Override
    public void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        // This is never passed to AudioTrack; the field is null until the first call and may be
        // replaced at any time.
        positionUpdateListener = listener;
    }
}
