/*
 * Exercises the AudioRecordManager singleton against a Robolectric AudioRecord source. setUp waits
 * out the app's own startup and saves the manager's five listener fields by reflection, and
 * tearDown writes them back and clears the source, so this test's listeners never leak into later
 * tests. The test runs start, slice, pause, start and stop in order, then reads the 44-byte WAV
 * header of every result file.
 */
package com.didi.sdk.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordManagerTest {

    /**
     * Private field names read and restored by reflection; a renamed field makes setUp fail with
     * NoSuchFieldException.
     */
    private static final String[] LISTENERS = {"business", "controlListener", "errorListener", "levelListener", "resultListener"};
    private final Object[] appListeners = new Object[LISTENERS.length];

    /** The app's start sets its recorder up on the main thread; the test takes the recorder over after that. */
    @Before
    public void setUp() throws Exception {
        // Idles the main looper for 3 s of wall time so work the app posts at startup runs before
        // its listeners are captured; capturing earlier could save fields the app has not set yet.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < LISTENERS.length; i++) {
            appListeners[i] = field(LISTENERS[i]).get(AudioRecordManager.getInstance());
        }
    }

    /** The recorder goes back to the app's listeners, for the tests after this one. */
    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        for (int i = 0; i < LISTENERS.length; i++) {
            field(LISTENERS[i]).set(AudioRecordManager.getInstance(), appListeners[i]);
        }
    }

    private static java.lang.reflect.Field field(String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = AudioRecordManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A recording is written as WAV files: a slice hands on the first file, stop the second; the course is told in order. */
    @Test
    public void recordsSlicesAndStops() throws Exception {
        // the microphone: a steady tone at a quarter of full scale, 20 ms a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples: low byte 0 and high byte 0x20 make 0x2000 =
                // 8192, a quarter of 32768. With an odd size the last byte is left untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = 0;
                    data[i + 1] = 0x20;
                }
                try {
                    // The sleep paces each read at about 20 ms; an interrupt ends the read with 0
                    // bytes.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        List<String> events = new ArrayList<>();
        List<RecordResult> results = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        AudioRecordManager manager = AudioRecordManager.getInstance();
        manager.setBusiness("test");
        manager.setControlListener(new AudioRecorder.ControlListener() {
            public void onStart() { events.add("start"); }
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
            public void onStop() { events.add("stop"); }
        });
        manager.setLevelListener(levels::add);
        manager.setResultListener(new RecordResultHelper.ResultListener() {
            public void onResult(RecordResult result) { results.add(result); }
            public void onResultError(RecordResult result, int code, Throwable error) { events.add("error " + code); }
        });

        manager.startRecord();
        waitUntil(() -> events.contains("start"));
        // About 150 ms, roughly seven reads, go into the first file before it is sliced, so it
        // holds sound.
        Thread.sleep(150);
        manager.sliceAudioFile();
        waitUntil(() -> results.size() == 1);
        manager.pauseRecord();
        // startRecord after pauseRecord resumes: the events list shows "resume", not a second
        // "start".
        manager.startRecord();
        Thread.sleep(100);
        manager.stopRecord();
        waitUntil(() -> events.contains("stop"));

        // Slicing adds no control event, only a result.
        assertEquals(Arrays.asList("start", "pause", "resume", "stop"), events);
        // Two results: the sliced file and the file closed by stop.
        assertEquals(2, results.size());
        for (RecordResult result : results) {
            assertTrue(result.file.getName().startsWith("test_"));
            try (RandomAccessFile file = new RandomAccessFile(result.file, "r")) {
                byte[] header = new byte[44];
                file.readFully(header);
                assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
                // Bytes 40 to 42 are the low three bytes of the little-endian data-chunk size in
                // the 44-byte header. Byte 43 is ignored, so this reading is exact only below 16
                // MiB.
                long data = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16;
                assertTrue("no sound written", data > 0);
                // The data size must match what follows the header in the file.
                assertEquals(file.length() - 44, data);
            }
        }
        assertEquals(25, (int) levels.get(0));
    }

    /**
     * Idles the main looper every 10 ms so posted callbacks can run, gives up after 10 s, and
     * fails with "timed out" if the condition is still false.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
