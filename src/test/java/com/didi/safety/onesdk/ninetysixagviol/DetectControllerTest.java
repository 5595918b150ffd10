/*
 * Runs one OneSDK capture session in Robolectric against OneSdkManager's shared static state.
 * setUp grants the camera permission, initialises the manager and sets a no-op business listener.
 * It also sets a pending callback that collects the session's final result, then starts detection
 * on a controller whose only recording hook is onResult. Tests call startDetect, wait on the
 * preview state, feed a camera shot or an upload, and end the session through finishUploadSimple,
 * whose result reaches collected. tearDown resets the engine init code and turns reporting off,
 * because both are static and would carry into later tests.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.DetectConfig;
import com.didi.safety.onesdk.DetectResult;
import com.didi.safety.onesdk.DetectView;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.callback.FrameQueue;
import com.didi.safety.onesdk.camera.CameraController;
import com.didi.safety.onesdk.model.CaptureStep;
import com.didichuxing.alphaonesdk.AlphaDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** One OneSDK capture session: permission, engine init, camera, capture steps, and its end. */
@RunWith(RobolectricTestRunner.class)
public class DetectControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Results the controller reports through onResult; a successful capture reports none here.
     */
    private final List<DetectResult> ends = new ArrayList<>();
    private final List<CollectResult> collected = new ArrayList<>();
    /**
     * The detection result the frame queue receives after a shot.
     */
    private com.didi.safety.onesdk.core.result.DetectResult captured;
    private boolean started;

    private DetectController controller;

    @Before
    public void setUp() {
        // The permission is granted before the controller starts, since the session begins by
        // checking it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OneSdkManager.init(app);
        OneSdkManager.setListener(new BusinessListener() { });
        OneSdkManager.setPendingCallback(collected::add);
        // getCameraIndex always picks camera 0, and the other hooks are empty, so only onResult is
        // observed.
        controller = new DetectController(app, new DetectConfig()) {
            @Override
            public void onPreviewFailed(int mode) { }

            @Override
            public int getCameraIndex(int mode) {
                return 0;
            }

            @Override
            public void onStartDetect() { }

            @Override
            public void onStopDetect(int mode) { }

            @Override
            public void onResult(DetectResult result) {
                ends.add(result);
            }
        };
        controller.startDetection(new DetectView() {
            public boolean isReady() { return true; }
            public boolean isShown() { return true; }
        }, new GLSurfaceView(app), null);
    }

    @After
    public void tearDown() {
        // Restores the init code the success test relies on after the failure test sets 100015.
        AlphaDetector.initCode = 100000;
        OneSdkManager.setReportEnabled(false);
    }

    /**
     * Polls for up to five seconds, sleeping 10 ms and then idling the main looper each pass, and
     * fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The engine starts, the camera opens, each queued step saves a photo, and the session ends in success. */
    @Test
    public void capturesTheQueuedStepsAndEndsWithSuccess() throws Exception {
        controller.startDetect(0);
        // Preview state 2 is reached once the camera is open; a failed engine init leaves it at 1.
        await(() -> controller.getPreviewState() == 2);
        controller.startWithCallback(() -> started = true);

        // One step with photo info: name front and mode 1 give the file front_1.jpg under the
        // session directory.
        CaptureStep front = new CaptureStep();
        front.hasPhotoInfo = true;
        front.photoName = "front";
        front.photoPath = new File(app.getCacheDir(), "session").getAbsolutePath();
        front.mode = 1;
        controller.startFrameQueue(new FrameQueue() {
            public void onResult(com.didi.safety.onesdk.core.result.DetectResult result) { captured = result; }
            public void onError(Exception e) { }
        }, new CaptureStep[]{front});
        assertTrue(started);
        // shoot hands in raw bytes as a camera picture, and idling delivers the detection result
        // to the frame queue.
        CameraController.shoot("jpeg".getBytes("UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(captured);
        assertEquals("front_1.jpg", captured.files.get(0).getName());
        // Capturing alone does not end the session.
        assertTrue(ends.isEmpty());

        // Finishing with SUCCESS gives the pending callback code 100000, clears the controller's
        // static instance and leaves the manager not ready.
        OneSdkManager.finishUploadSimple(ResultCode.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, collected.size());
        assertEquals(100000, collected.get(0).code);
        assertNull(DetectController.instance);
        assertTrue(!OneSdkManager.isReady());
    }

    /** A captured file goes to the gateway on the worker thread; its answer comes back tagged. */
    @Test
    public void uploadsAFileAndTagsTheAnswer() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        try {
            final List<com.didi.safety.onesdk.net.UploadListener.Response> answers = new ArrayList<>();
            final List<ResultCode> failures = new ArrayList<>();
            com.didi.safety.onesdk.net.UploadListener listener = new com.didi.safety.onesdk.net.UploadListener() {
                public void onSuccess(Response response) { answers.add(response); }
                public void onFailure(ResultCode code) { failures.add(code); }
            };
            // The same listener gets both answers: one upload has bytes and a tag, the other empty
            // bytes and no tag.
            OneSdkManager.upload("jpeg".getBytes("UTF-8"), 2, "front", listener);
            OneSdkManager.upload(new byte[0], 2, null, listener);
            await(() -> answers.size() + failures.size() == 2);

            assertEquals(1, answers.size());
            // The server's answer echoes the tag as a JSON field.
            assertTrue(new String(answers.get(0).data, "UTF-8").contains("\"tag\":\"front\""));
            // The empty, untagged upload fails with NO_RESULT.
            assertEquals(ResultCode.NO_RESULT, failures.get(0));
        } finally {
            server.stop();
        }
    }

    /** An engine that fails to start ends the page with INIT_FAILED, opens no camera, and the failure is logged. */
    @Test
    public void engineInitFailureEndsWithoutCameraAndIsReported() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        try {
            // Init code 100015 makes the engine fail, so the session ends with INIT_FAILED and the
            // preview stays at state 1 with no camera opened.
            AlphaDetector.initCode = 100015;
            controller.startDetect(0);
            await(() -> !ends.isEmpty());
            assertEquals(DetectResult.INIT_FAILED, ends.get(0));
            assertEquals(1, controller.getPreviewState());

            // Reporting is turned on only now, so the finish is the event that reaches the log
            // endpoint.
            OneSdkManager.setReportEnabled(true);
            OneSdkManager.finishUploadSimple(ResultCode.INIT_FAILED);
            await(() -> !collected.isEmpty() && !server.received("common/dd_sdk_log").isEmpty());
            // The collected code is the engine's init code, 100015, not the generic INIT_FAILED
            // value.
            assertEquals(100015, collected.get(0).code);
            assertTrue(server.received("common/dd_sdk_log").get(0).body.contains("onesdk_result_code"));
        } finally {
            server.stop();
        }
    }
}
