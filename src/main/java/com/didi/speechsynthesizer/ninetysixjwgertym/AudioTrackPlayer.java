/*
 * Plays synthesized 16-bit mono PCM from an AudioQueue through a streaming AudioTrack as the audio
 * arrives. The first start launches a HandlerThread; once its looper is ready, it creates the
 * AudioTrackHandler and posts the first write message. Later start calls resume the track and post
 * another write. The track is made lazily by prepareTrack and ends itself through its marker
 * listener, which calls stop. trackLock guards audioTrack between the write thread and the callers
 * of start, pause and stop.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioQueue;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * player to play the synthesized PCM stream (16-bit mono) as it arrives, through an AudioTrack
 */
public class AudioTrackPlayer extends BasePlayer {
    static final int MSG_WRITE = 2;

    final Object trackLock = new Object();
    private final int sampleRate;

    /**
     * the track, made when the first data comes
     */
    AudioTrackWrapper audioTrack;
    /**
     * Minimum buffer size in bytes for this sample rate, mono and 16-bit; set when the track is
     * made and also given to the track as its buffer size.
     */
    int bufferSize;
    /**
     * data the track did not take at the last write
     */
    byte[] remainData;
    int totalBytes;
    /**
     * volume of the chunk being written
     */
    int volume;

    private WriteThread writeThread;
    private Handler handler;

    public AudioTrackPlayer(AudioQueue source, PlayerConfig config, int sampleRate, PlayerListener playerListener) {
        this.source = source;
        this.config = config;
        this.sampleRate = sampleRate;
        this.listener = playerListener;
    }

    /**
     * start or resume playing
     */
    @Override
    public void start() {
        // The first call only starts the thread; it does not touch the track, which does not exist
        // yet.
        if (!threadStarted) {
            stopped = false;
            threadStarted = true;
            writeThread = new WriteThread("AudioTrackWriteThread");
            writeThread.start();
            listener.onPlayStart(this);
            return;
        }
        paused = false;
        synchronized (trackLock) {
            if (audioTrack != null) {
                audioTrack.play();
            }
        }
        // Posts a write so data flows again; this does nothing while the write thread's handler is
        // not ready.
        sendWriteMessage();
        listener.onPlayResume(this);
    }

    @Override
    protected void pause(boolean byUser) {
        // Only a user pause sets paused; any other pause leaves it false while still pausing the
        // track.
        paused = byUser;
        synchronized (trackLock) {
            if (audioTrack != null) {
                audioTrack.pause();
            }
        }
        listener.onPlayPause(this);
    }

    @Override
    protected void stop(boolean immediately, boolean byUser) {
        SpeechLogger.logD("track player will stop");
        // stopped is set first so sendWriteMessage queues nothing more; then pending messages are
        // removed and the thread quits before the track is released.
        stopped = true;
        paused = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (writeThread != null) {
            writeThread.quit();
            writeThread = null;
        }
        synchronized (trackLock) {
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException e) {
                    SpeechLogger.logW("track stop: " + e);
                }
                audioTrack.release();
                audioTrack = null;
            }
        }
        // The threadStarted check makes a second stop silent, and only a stop by the user or by
        // the end marker tells the listener.
        if (threadStarted) {
            threadStarted = false;
            if (byUser) {
                listener.onPlayStop(this);
            }
        }
    }

    /**
     * makes the track for the first data; it plays until the marker set at the end of the stream
     */
    void prepareTrack() {
        synchronized (trackLock) {
            if (audioTrack != null) {
                return;
            }
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The config's stream type wins; without a config the player's own getStreamType is
            // used.
            audioTrack = new AudioTrackWrapper(config != null ? config.getStreamType() : getStreamType(), sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack track) {
                    SpeechLogger.logD("all data played");
                    // Reaching the end marker counts as a normal stop, so the listener hears
                    // onPlayStop.
                    stop(false, true);
                }

                @Override
                public void onPeriodicNotification(AudioTrack track) {
                }
            });
            audioTrack.play();
            started = true;
        }
    }

    void sendWriteMessage() {
        // No message goes out before the looper is prepared or after a stop.
        if (handler != null && !stopped) {
            handler.sendEmptyMessage(MSG_WRITE);
        }
    }

    class WriteThread extends HandlerThread {
        // the player that owns this thread, used by the handler
        final AudioTrackPlayer player = AudioTrackPlayer.this;

        WriteThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new AudioTrackHandler(this, getLooper());
            // The first write is posted here, once the handler exists, because the first start
            // call sends none.
            sendWriteMessage();
        }
    }
}
