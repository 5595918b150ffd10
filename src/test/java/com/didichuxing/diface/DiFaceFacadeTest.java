/*
 * Tests DiFaceFacade.startFaceVerification directly against a BackendStandIn server. setUp starts
 * the server, resets the AlphaFaceNative scores, initializes the facade and the business manager,
 * and configures the facade with the application and a security app version. check() starts a
 * verification and, when the session has a camera, feeds one preview frame per offered score. It
 * then idles the main looper in 10 ms steps until the callback sets a result, for up to about 5 s.
 * The tests cover a passing face, no face, a revoked token and a missing token.
 */
package com.didichuxing.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;

import com.didi.greatwall.business.BusinessManager;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.sdk.alphaface.core.AlphaFaceNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiFaceFacadeTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        AlphaFaceNative.reset();
        Application app = RuntimeEnvironment.getApplication();
        DiFaceFacade.initialize();
        BusinessManager.getInstance().init(app);
        DiFaceFacade.config(new GlobalParam.NEWRetrofitGlobalParamBuilder()
                .setContext(app).setSecurityAppVersion("6.1.2").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the verification result, and fails if none arrives within 500 rounds.
     */
    private DiFaceResult check(String token, float... scores) throws InterruptedException {
        DiFaceParam param = new DiFaceParam();
        param.bizCode = 7;
        param.token = token;
        param.bizSession = "trip-1";
        AtomicReference<DiFaceResult> result = new AtomicReference<>();
        DiFaceFacade.startFaceVerification(param, result::set);
        // The session is read right after the call, so startFaceVerification must have set it by
        // the time it returns.
        Camera camera = DiFaceFacade.session.camera;
        // With no camera, no frames are fed and the loop below just waits for a result.
        if (camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The same buffer is reused for every frame, and only the queued score differs.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            for (float score : scores) {
                AlphaFaceNative.offerScore(score);
                Shadows.shadowOf(camera).invokePreviewCallback(frame);
            }
        }
        // Idling runs callbacks posted to the main looper, and sleeping gives work on other
        // threads time to finish.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no result", result.get());
        return result.get();
    }

    @Test
    public void aFaceCheckOfAGoodFacePassesOnTheGateway() throws Exception {
        DiFaceResult result = check("tok-1", 0.3f, 0.95f, 0.85f);
        assertEquals(DiFaceResult.ResultCode.SUCCESS, result.resultCode);
        List<BackendStandIn.Request> sent = server.received("dd_face_compare");
        assertEquals(1, sent.size());
        assertEquals("tok-1", sent.get(0).param("token"));
        // The best score, 0.95, is sent rather than the last one, 0.85.
        assertEquals(0.95f, Float.parseFloat(sent.get(0).param("score")), 0.001f);
        assertEquals(result.sessionId, sent.get(0).param("sessionId"));
        // requestId joins sessionId and bizCode with a dash. With bizCode 7 it is the sessionId
        // followed by "-7".
        assertEquals(result.sessionId + "-" + sent.get(0).param("bizCode"), result.requestId);
        // All three frames went through detection, including the one after the good face.
        assertEquals(3, AlphaFaceNative.detectCount);
    }

    @Test
    public void noFaceInAnyFrameEndsWithoutACompare() throws Exception {
        // No score is above 0.2, so the result is FACE_NOT_FOUND and no compare request is sent.
        DiFaceResult result = check("tok-1", 0.1f, 0f, 0.2f);
        assertEquals(DiFaceResult.ResultCode.FACE_NOT_FOUND, result.resultCode);
        assertTrue(server.received("dd_face_compare").isEmpty());
    }

    @Test
    public void aRevokedTokenIsReportedAsTokenInvalid() throws Exception {
        // This driver-state flag makes the server treat tok-2 as revoked.
        server.state.driver.put("face.revoked.tok-2", Boolean.TRUE);
        assertEquals(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE, check("tok-2", 0.9f, 0.9f, 0.9f).resultCode);
    }

    @Test
    public void aCheckWithoutATokenFailsAtOnce() throws Exception {
        // A fresh DiFaceParam has no token. One idle of the main looper is enough to get
        // PARAM_INVALID, and no compare request is sent.
        DiFaceParam param = new DiFaceParam();
        AtomicReference<DiFaceResult> result = new AtomicReference<>();
        DiFaceFacade.startFaceVerification(param, result::set);
        ShadowLooper.idleMainLooper();
        assertEquals(DiFaceResult.ResultCode.PARAM_INVALID, result.get().resultCode);
        assertTrue(server.received("dd_face_compare").isEmpty());
    }
}
