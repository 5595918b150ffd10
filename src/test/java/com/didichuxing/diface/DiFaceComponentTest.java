/*
 * Runs DiFaceComponent inside a scene through SceneTestSupport. check() starts the scene with a
 * token, business code 7 and session "trip-1", then waits on the main looper for
 * DiFaceFacade.session to appear. It then offers one score to AlphaFaceNative per frame and feeds
 * each frame through the shadow camera's preview callback, and it returns the scene's code. setUp
 * resets the native scores and clears the static session so that the wait sees only the new one.
 */
package com.didichuxing.diface;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.os.Bundle;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.didichuxing.sdk.alphaface.core.AlphaFaceNative;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A scene naming the face component: the face check runs with the scene's token and ends the scene. */
@RunWith(RobolectricTestRunner.class)
public class DiFaceComponentTest {

    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    @Before
    public void setUp() {
        AlphaFaceNative.reset();
        // Without this, the wait in check could return at once on the previous test's session.
        DiFaceFacade.session = null;
    }

    /** The face scene with the token; the camera's frames carry faces of these scores. */
    private int check(String token, float... scores) throws Exception {
        Bundle params = new Bundle();
        params.putString("scene", "withdraw");
        params.putString("token", token);
        params.putInt("bizCode", 7);
        params.putString("sessionId", "trip-1");
        run.start("DiFaceComponent", params);
        // The session is created asynchronously after the scene starts, so the camera is read only
        // once it exists.
        MainLooperWait.await(() -> DiFaceFacade.session != null);
        Camera camera = DiFaceFacade.session.camera;
        // The buffer holds width × height × 3 / 2 bytes, the size of a YUV 4:2:0 preview frame.
        // For example, a 640×480 preview gives 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (float score : scores) {
            // Each score is queued before its frame, so detecting that frame yields this score.
            AlphaFaceNative.offerScore(score);
            Shadows.shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        return run.code();
    }

    @Test
    public void aGoodFacePassesAndTheSceneGetsTheChecksIds() throws Exception {
        // The scores 0.3, 0.95 and 0.85 include a good face, and the scene ends with code 0.
        assertEquals(0, check("tok-1", 0.3f, 0.95f, 0.85f));
        JSONObject data = run.data();
        // The compare request carries the scene's token and its session id as bizSession.
        assertEquals("tok-1", run.server.received("dd_face_compare").get(0).param("token"));
        assertEquals("trip-1", run.server.received("dd_face_compare").get(0).param("bizSession"));
        // requestId is the check's sessionId followed by "-7", where 7 is the bizCode given to the
        // scene.
        assertEquals(data.getString("sessionId") + "-7", data.getString("requestId"));
        assertEquals("success", data.getString("msg"));
    }

    @Test
    public void aRevokedTokenEndsTheSceneAsTokenInvalid() throws Exception {
        // This driver-state flag makes the server treat tok-2 as revoked.
        run.server.state.driver.put("face.revoked.tok-2", Boolean.TRUE);
        // The scene ends with code 4, and its data holds subCode 401.
        assertEquals(4, check("tok-2", 0.9f, 0.9f, 0.9f));
        assertEquals(401, run.data().getInt("subCode"));
        assertEquals("token invalid", run.data().getString("msg"));
    }
}
