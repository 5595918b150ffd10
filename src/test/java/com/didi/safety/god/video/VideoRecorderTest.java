/*
 * Exercises the video recorder's naming, scaling and finishing with a GL view that runs queued
 * events inline, so every frame call is done before the next statement. startAt delivers a
 * location fix before the host launches, and the capture code takes the fix's latitude as its
 * scale ratio. Each recorded frame shows up as a line in the output file. The listener appends to
 * heard, which tells the tests the finish callback fired once. tearDown closes the host so each
 * test launches it fresh.
 */
package com.didi.safety.god.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {

    /** Runs queued GL events at once, as the GL thread would. */
    static class ImmediateGlView extends GLSurfaceView {
        ImmediateGlView(Context context) {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r) {
            // Running inline removes the GL thread, so the recorder's frame work and file writes
            // have finished when queueEvent returns.
            r.run();
        }
    }

    /**
     * Listener callbacks in the order they arrived, recorded as finish or error.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Closing the host lets the next test deliver its own fix before a fresh launch.
        AppHost.close();
    }

    /** The app starts with the last fix at this latitude, which the capture SDK's info gives as its ratio. */
    private static void startAt(double latitude) throws Exception {
        // The fix must come before launch so the app starts with this latitude as its last fix.
        LocationSdkManager.deliverLocation(new DIDILocation(latitude, 121.5, 5f, "gps"));
        AppHost.launch();
    }

    private VideoRecorder recorder(boolean landscape) {
        Context context = RuntimeEnvironment.getApplication();
        // 640 by 480 is the landscape size; in portrait the recorder swaps the sides.
        VideoRecorder recorder = new VideoRecorder(640, 480, landscape, new ImmediateGlView(context));
        recorder.setListener(new VideoRecorder.RecordListener() {
            @Override
            public void onFinish() {
                heard.add("finish");
            }

            @Override
            public void onError(Exception e) {
                heard.add("error");
            }
        });
        return recorder;
    }

    @Test
    public void namedRecordingIsScaledToAnEvenSizeAndEndsWithItsPath() throws Exception {
        startAt(0.3);
        VideoRecorder recorder = recorder(false);
        Context context = RuntimeEnvironment.getApplication();

        // Two transforms arrive before stop and one after, and the file ends up with two lines.
        recorder.startWithFileName(context, 2, "face_video");
        recorder.setTransform(new float[16]);
        recorder.setTransform(new float[16]);
        recorder.stop();
        recorder.setTransform(new float[16]);
        String path = recorder.finishAndGetPath();
        recorder.release();

        // A named recording goes to the cache directory under the given name with a .log
        // extension.
        assertEquals(new File(context.getCacheDir(), "face_video.log").getAbsolutePath(), path);
        // Portrait swaps the sides (480x640); 0.3 gives 144 and 192, both even.
        List<String> lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertEquals("frame 1 144x192", lines.get(0));
        // The renderer's mode matches the 2 passed at start.
        assertEquals(2, recorder.renderer.mode);
        assertEquals("[finish]", heard.toString());
        // A second finish answers null, so the path is handed out only once.
        assertNull(recorder.finishAndGetPath());
    }

    @Test
    public void ratioOutsideZeroToOneKeepsTheFullSize() throws Exception {
        // 39.9 lies outside zero to one, so no scaling happens and landscape keeps 640 by 480
        // unswapped.
        startAt(39.9);
        VideoRecorder recorder = recorder(true);
        recorder.startWithFileName(RuntimeEnvironment.getApplication(), 1, "car_video");
        // updateMatrices records a frame just as setTransform does.
        recorder.updateMatrices(new float[16], new float[16]);
        String path = recorder.finishAndGetPath();
        List<String> lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        assertEquals("frame 1 640x480", lines.get(0));

        // An unnamed start on the same recorder gives an .mp4 path.
        recorder.start(RuntimeEnvironment.getApplication(), 1);
        assertTrue(recorder.finishAndGetPath().endsWith(".mp4"));
    }
}
