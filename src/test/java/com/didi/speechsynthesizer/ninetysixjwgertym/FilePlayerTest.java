/*
 * Checks that FilePlayer writes the PCM from an AudioQueue into a temporary file with a CAF
 * header, plays that file and reports start, resume and stop to the listener. The setUp method
 * makes Robolectric's ShadowMediaPlayer give every data source a one-second duration, and tearDown
 * resets that static state. waitFor advances the main looper 100 ms per round, so the simulated
 * playback reaches its end.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilePlayerTest {

    /**
     * CopyOnWriteArrayList, because the player thread and the test thread both touch the events.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onPlayStart(BasePlayer player) {
            events.add("start");
        }

        @Override
        public void onPlayPause(BasePlayer player) {
            events.add("pause");
        }

        @Override
        public void onPlayResume(BasePlayer player) {
            events.add("resume");
        }

        @Override
        public void onPlayStop(BasePlayer player) {
            events.add("stop");
        }

        @Override
        public void onPlayError(BasePlayer player, int errorCode) {
            events.add("error " + errorCode);
        }
    };

    @Before
    public void mediaOfAnyFileLastsOneSecond() {
        // MediaInfo(1000, 0) gives any data source, including the temporary file, a 1000 ms
        // duration in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void reset() {
        // The media info provider is static, so it is cleared for other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    private void waitFor(String event) throws InterruptedException {
        // Each round sleeps 10 ms for the player thread and moves the main looper clock 100 ms, so
        // the 1000 ms clip ends within about ten rounds; a timeout is not failed here but shows up
        // in the assertions that follow.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void synthesizedPcmIsPlayedAsACafFileUntilTheUtteranceEnds() throws Exception {
        // 3200 bytes of value 7, so the PCM can be found byte for byte at the end of the file.
        byte[] pcm = new byte[3200];
        Arrays.fill(pcm, (byte) 7);
        AudioQueue queue = new AudioQueue();
        queue.write(new AudioChunk(pcm, 80));
        queue.setComplete();
        PlayerConfig config = new PlayerConfig();
        config.getParams().put("", "1");

        FilePlayer player = new FilePlayer(RuntimeEnvironment.getApplication(), queue, config, listener);
        player.start();
        waitFor("stop");

        // start() reports the resume on the caller's thread while the player thread reports the
        // start, so those two come in either order; the stop comes last.
        assertEquals(new HashSet<>(Arrays.asList("resume", "start")), new HashSet<>(events.subList(0, 2)));
        assertEquals(Arrays.asList("stop"), events.subList(2, events.size()));
        // volume holds the 80 that came with the AudioChunk.
        assertEquals(80, player.volume);
        byte[] played = Files.readAllBytes(player.tempFile.toPath());
        // The file begins with the ASCII tag caff.
        assertEquals("caff", new String(played, 0, 4, "US-ASCII"));
        // The last 3200 bytes equal the input and the file is longer than that, so a header comes
        // before the PCM.
        assertArrayEquals(pcm, Arrays.copyOfRange(played, played.length - pcm.length, played.length));
        assertTrue(played.length > pcm.length);
    }
}
