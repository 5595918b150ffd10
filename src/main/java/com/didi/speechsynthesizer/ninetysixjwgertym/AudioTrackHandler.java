/*
 * Feeds queued audio chunks into the player's AudioTrack on the write thread's looper, one step
 * per write message. Most branches end by calling sendWriteMessage again, which forms a loop. It
 * reads and updates state held on the player: paused, remainData, endOfStream, totalBytes, volume
 * and audioTrack, with trackLock guarding marker and start calls. Each message tries these in
 * order: first leftover bytes, then trailing silence after end of stream, then the end-of-queue
 * marker, then a new chunk, and otherwise a 20 ms wait.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class AudioTrackHandler extends Handler {
    final AudioTrackPlayer.WriteThread owner;
    AudioTrackHandler(AudioTrackPlayer.WriteThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            byte[] chunk = null;
            // Returning here does not post another message, so the write loop halts until some
            // other caller sends a write message.
            if (owner.player.paused) {
                return;
            }
            // Leftover bytes from a partial or paused write go first, so the audio keeps its order
            // before any new chunk is read.
            if (owner.player.remainData != null) {
                // data left over from the previous write
                chunk = owner.player.remainData.clone();
                writeData(chunk);
            } else if (owner.player.endOfStream && owner.player.audioTrack != null) {
                // Once end of stream is set, one buffer of zeros of bufferSize is written after
                // the real data.
                SpeechLogger.logV("write empty" +": " + owner.player.bufferSize);
                try {
                    owner.player.audioTrack.write(new byte[owner.player.bufferSize], 0, owner.player.bufferSize);
                } catch (Exception e){}
                // Clearing every pending message and callback ends the write loop.
                removeCallbacksAndMessages(null);
            } else if (owner.player.source.isComplete()) {
                SpeechLogger.logD("no more data, will stop");
                // A later write message will take the silence branch above instead of reading.
                owner.player.endOfStream = true;
                try {
                    // A total of zero means no audio was ever written, so playback is started on
                    // silence alone.
                    if (owner.player.totalBytes == 0) {
                        // 空流填充空包
                        startWithSilence();

                    } else {
                        synchronized (owner.player.trackLock) {
                            if (owner.player.audioTrack != null) {
                                // The marker position is counted in frames, so the byte total is
                                // halved, e.g. 32000 bytes written gives marker 16000.
                                owner.player.audioTrack.setNotificationMarkerPosition(owner.player.totalBytes / 2);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (owner.player.source.hasData()) {
                if (!owner.player.paused) {
                    try {
                        // The track is prepared before the read, so the chunk can be written at
                        // once.
                        owner.player.prepareTrack();
                        com.didi.speechsynthesizer.data.AudioChunk audioChunk = owner.player.source.read();
                        // The running total is what later sets the end marker.
                        owner.player.totalBytes = owner.player.totalBytes + audioChunk.data.length;
                        owner.player.volume = audioChunk.volume;
                        writeData(audioChunk.data);
                    } catch (Exception e) {
                    }
                }
            } else {
                // When the queue has no data and is not complete, the thread sleeps 20 ms and
                // reposts, so it polls until data arrives.
                try {
                    // wait 20 ms for new data
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    SpeechLogger.logD("cancel wait package");
                }
                owner.player.sendWriteMessage();
            }
        }
    }

    /**
     * If paused, the whole chunk is kept in remainData and the next unpaused write message writes
     * it first.
     */
    private void writeData(byte[] data) {
        if (owner.player.paused) {
            owner.player.remainData = data;
            SpeechLogger.logE("track paused");
            return;
        }

        int ret;
        try {
            ret = owner.player.audioTrack.write(data, 0, data.length);
            SpeechLogger.logD("audioTrackManager--==" + data.length
                    + "the write data==" + ret + "==play==" +owner.player.audioTrack.getPlaybackHeadPosition());
            owner.player.listener.onNewDataArrive(owner.player, data, ret);

            // A short write keeps the unwritten tail, e.g. 4096 bytes with ret 1024 stores the
            // 3072 bytes from offset 1024. A negative ret is set to 0, so the whole chunk is kept.
            if (ret < data.length) {
                if (ret < 0) {
                    SpeechLogger.logW("track.write ret < 0("+ ret);
                    ret = 0;
                }
                owner.player.remainData = new byte[data.length - ret];
                System.arraycopy(data, ret, owner.player.remainData, 0, data.length - ret);
                SpeechLogger.logE("not write all, remain: " + owner.player.remainData.length);
            } else {
                owner.player.remainData = null;
            }

            SpeechLogger.logD("onNewDataArrive-----==" + data.length);

            // The next message is posted whether or not the write was complete.
            owner.player.sendWriteMessage();
        } catch (Exception e) {
        }
    }

    /**
     * The track is started, the marker is set to frame 1, and one buffer of zeros is written, so
     * the marker is reached even for an empty stream.
     */
    private void startWithSilence() {
        synchronized (owner.player.trackLock) {
            if (owner.player.audioTrack != null) {
                owner.player.audioTrack.play();
                owner.player.audioTrack.setNotificationMarkerPosition(1);
                owner.player.audioTrack.write(new byte[owner.player.bufferSize], 0, owner.player.bufferSize);
            }
        }
    }
}
