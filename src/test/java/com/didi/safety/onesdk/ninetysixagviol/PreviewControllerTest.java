/*
 * Drives PreviewController through its capture and detection paths by calling static hooks on
 * CameraController and FrameDetector in place of a live camera. open builds a controller and
 * attaches two listeners before initDetect: a RecordResultListener that keeps the last file list
 * and log bytes in fields, and a FrameResultListener that appends each frame's result to frames.
 * The first test queues two capture steps and shoots two pictures. The second feeds preview frames
 * and reads the rotation the detector last received. JUnit creates a fresh instance for each test
 * method, so these fields start empty in every test.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.didi.safety.onesdk.DetectConfig;
import com.didi.safety.onesdk.camera.CameraController;
import com.didi.safety.onesdk.detector.FrameDetector;
import com.didi.safety.onesdk.listener.FrameResultListener;
import com.didi.safety.onesdk.listener.RecordResultListener;
import com.didi.safety.onesdk.model.CaptureStep;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both stay null until onResult fires, which lets a test prove that no result arrives before
     * the last queued step is shot.
     */
    private List<File> files;
    private byte[] log;
    /**
     * Holds detection results in arrival order, so frames.get(0) is the result of the first frame
     * that reached the detector.
     */
    private final List<DetectResultBean> frames = new ArrayList<>();

    private PreviewController open(DetectConfig config) throws Throwable {
        PreviewController controller = new PreviewController(config, context, null);
        controller.setResultSink(new RecordResultListener() {
            public void onStarted() { }
            public void onResult(List<File> list, byte[] logData) { files = list; log = logData; }
            public void onData(byte[] data) { }
            public void onThrowable(Throwable th) { }
            public void onException(Exception e) { }
        });
        controller.setDetectCallback(new FrameResultListener() {
            public void onFrameResult(byte[] data, DetectResultBean result) { frames.add(result); }
        });
        controller.initDetect();
        return controller;
    }

    /**
     * Builds a step that asks for a photo. The assertions below show the saved file is named
     * name_mode.jpg: for example, "front" with mode 1 becomes front_1.jpg inside dir.
     */
    private static CaptureStep step(String name, File dir, int mode) {
        CaptureStep step = new CaptureStep();
        step.hasPhotoInfo = true;
        step.photoName = name;
        step.photoPath = dir.getAbsolutePath();
        step.mode = mode;
        return step;
    }

    /** Each step saves one photo, the header goes before each, and the last step reports them all. */
    @Test
    public void capturesOnePhotoPerStepWithHeader() throws Throwable {
        PreviewController controller = open(new DetectConfig().setFileHeader("HDR"));
        File dir = new File(context.getCacheDir(), "steps");
        // Queue order decides which shot fills which step: the first shoot goes to "front" (mode
        // 1), the second to "back" (mode 2).
        controller.queueFrames(new CaptureStep[]{step("front", dir, 1), step("back", dir, 2)});

        CameraController.shoot("one".getBytes("UTF-8"));
        // After the first of two steps no file list has been reported yet.
        assertNull(files);
        CameraController.shoot("two".getBytes("UTF-8"));

        assertEquals(2, files.size());
        assertEquals("front_1.jpg", files.get(0).getName());
        assertEquals("back_2.jpg", files.get(1).getName());
        // Each file holds the configured header followed by the shot bytes: "HDR" plus "one" gives
        // "HDRone".
        assertEquals("HDRone", new String(Files.readAllBytes(files.get(0).toPath()), "UTF-8"));
        assertEquals("HDRtwo", new String(Files.readAllBytes(files.get(1).toPath()), "UTF-8"));
        // The log bytes name only the last step's mode, 2.
        assertArrayEquals("mode=2".getBytes("UTF-8"), log);
    }

    /** Frames reach the detector only while running; mode 0 turns them 90 (back) or 270 (front), mode 1 not at all. */
    @Test
    public void framesGoToDetectorWithRotationOfModeAndSide() throws Throwable {
        // The config object is kept so the test can flip camera side and detect mode between
        // frames; each change shows up on the very next frame.
        DetectConfig config = new DetectConfig().setAutoDetect(true);
        PreviewController controller = open(config);
        DetectResultBean bean = new DetectResultBean();
        // Primes the detector with the bean it will hand back, so the listener's result can be
        // compared by identity.
        FrameDetector.report(bean);

        CameraController.handFrame(new byte[4]);
        // Before markRunning, frames are dropped and the detector never answers.
        assertEquals(0, frames.size());

        controller.markRunning();
        CameraController.handFrame(new byte[4]);
        // Default config (back camera, mode 0) rotates by 90.
        assertEquals(90, FrameDetector.lastRotation);
        assertEquals(bean, frames.get(0));

        config.setBackCamera(false);
        CameraController.handFrame(new byte[4]);
        // The same mode on the front camera rotates by 270.
        assertEquals(270, FrameDetector.lastRotation);

        config.setDetectMode(1);
        CameraController.handFrame(new byte[4]);
        // Mode 1 passes the frame with no rotation, whatever the camera side.
        assertEquals(0, FrameDetector.lastRotation);
    }
}
