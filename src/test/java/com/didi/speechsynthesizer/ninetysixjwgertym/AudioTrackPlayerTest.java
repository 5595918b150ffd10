/*
 * Exercises AudioTrackPlayer on a queue of PCM chunks. The player reads chunks from AudioQueue and
 * reports every write through onNewDataArrive, which the listener copies into played. Both the
 * writing and reading sides hold played's monitor, so the test thread sees complete writes.
 * Waiting is done by polling the byte count rather than idling a looper.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackPlayerTest {
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /**
     * Counts onPlayStart calls; it is checked twice to show that resuming after a pause does not
     * count as a new start.
     */
    private int starts;

    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onPlayStart(BasePlayer player) {
            starts++;
        }

        @Override
        public void onPlayPause(BasePlayer player) {
        }

        @Override
        public void onPlayResume(BasePlayer player) {
        }

        @Override
        public void onPlayStop(BasePlayer player) {
        }

        @Override
        public void onPlayError(BasePlayer player, int errorCode) {
        }

        @Override
        public void onNewDataArrive(BasePlayer player, byte[] data, int written) {
            synchronized (played) {
                // Only the first written bytes of data are copied, so the count is honoured rather
                // than the array length.
                played.write(data, 0, written);
            }
        }
    };

    /** The stream is written to the track as it arrives, in order; while paused nothing is written. */
    @Test
    public void streamIsWrittenInOrderAndHeldWhilePaused() throws Exception {
        AudioQueue queue = new AudioQueue();
        queue.write(new AudioChunk(new byte[]{1, 2, 3, 4}, 80));
        AudioTrackPlayer player = new AudioTrackPlayer(queue, new PlayerConfig(), 16000, listener);
        player.start();
        waitFor(() -> size() == 4);
        assertEquals(1, starts);

        player.pause();
        queue.write(new AudioChunk(new byte[]{5, 6}, 80));
        // 300 ms gives the player time to write the new chunk if the pause had not held it; the
        // size staying 4 shows nothing was written.
        Thread.sleep(300);
        assertEquals(4, size());

        // Calling start again resumes the paused player, and starts stays at 1.
        player.start();
        // setComplete marks the end of the stream; the queued chunk 5, 6 is still played, bringing
        // the total to 6 bytes.
        queue.setComplete();
        waitFor(() -> size() == 6);
        assertEquals(1, starts);
        byte[] all;
        synchronized (played) {
            all = played.toByteArray();
        }
        // The last byte is 6, so the second chunk was written after the first.
        assertEquals(6, all[5]);
        player.stop();
    }

    private int size() {
        synchronized (played) {
            return played.size();
        }
    }

    /**
     * Polls every 20 ms for up to 200 rounds, about 4 s, without idling any looper, and fails on
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
