/*
 * Tests the car-face scene's capture page end to end. Each test opens the page by starting the
 * scene and clicking through its guide, then drives the page with view clicks. The camera is fed
 * fixed bytes through CameraController.shoot, and the main looper is idled so posted UI work runs.
 * The tests then check the upload the scene sent and the result code and data it ended with. The
 * camera permission is granted only in the first test, so the second test sees the page close at
 * once.
 */
package com.didichuxing.security.ocr.shannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didi.safety.onesdk.camera.CameraController;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.didichuxing.carface.component.CarFaceGuideActivity;
import com.didichuxing.security.ocr.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The car-face scene's capture page: its photo, taken through the OneSDK capture core, goes to the upload. */
@RunWith(RobolectricTestRunner.class)
public class ShannonVerticalDetectViewTest {

    /**
     * Owns the scene run, its result code and data, and the server that records requests; the
     * tests read all of these after the page finishes.
     */
    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    /** The car-face scene for the card, from its guide's requirement page to the capture page. */
    private ShannonCaptureActivity openCapturePage(String card) throws Exception {
        // The scene reads its scene name and card from this bundle; the card passed here comes
        // back as the answer's tag.
        Bundle params = new Bundle();
        params.putString("scene", "carcheck");
        params.putString("cardName", card);
        run.start("CarFaceComponent", params);
        CarFaceGuideActivity guide = run.page(CarFaceGuideActivity.class);
        guide.findViewById(com.didichuxing.security.carface.R.id.start_capture).performClick();
        // The click on the guide's start button posts its work, so the looper must run before the
        // requirement page's capture button can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(com.didichuxing.security.carface.R.id.capture_require_capture).performClick();
        // The guide finishes itself once capture begins, so the next page the run hands back is
        // the capture page.
        assertTrue(guide.isFinishing());
        return run.page(ShannonCaptureActivity.class);
    }

    @Test
    public void aPhotoIsTakenLookedAtTakenAgainAndUploadedAndItsAnswerEndsTheScene() throws Exception {
        // The page needs the camera permission; without this grant it closes as soon as it opens,
        // as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShannonCaptureActivity page = openCapturePage("car_front");
        // The page's views are not touched until the detect controller reports preview state 2.
        MainLooperWait.await(() -> OneSdkManager.getDetectController().getPreviewState() == 2);
        View captureArea = page.findViewById(R.id.shannon_detect_function_area);
        View uploadArea = page.findViewById(R.id.shannon_upload_function_area);
        View bigImage = page.findViewById(R.id.shannon_big_upload_img_container);

        // Each toggle swaps its icon drawable, so the test checks the drawable's source resource
        // rather than any internal flag.
        ImageView torch = page.findViewById(R.id.shannon_detect_flashlight_icon);
        torch.performClick();
        assertEquals(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on,
                shadowOf(torch.getDrawable()).getCreatedFromResId());
        ImageView volume = page.findViewById(R.id.shannon_detect_volume_icon);
        volume.performClick();
        assertEquals(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off,
                shadowOf(volume.getDrawable()).getCreatedFromResId());

        // Pressing capture starts the shot, and shoot then hands these bytes to the page as the
        // photo taken.
        page.findViewById(R.id.shannon_detect_capture).performClick();
        CameraController.shoot("blurred".getBytes(StandardCharsets.UTF_8));
        // The result of the shot is posted to the main looper, so the capture area swaps for the
        // upload area only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captureArea.getVisibility());
        assertEquals(View.VISIBLE, uploadArea.getVisibility());
        page.findViewById(R.id.shannon_btn_zoom_in).performClick();
        assertEquals(View.VISIBLE, bigImage.getVisibility());
        page.findViewById(R.id.shannon_close_big_upload_img).performClick();
        assertEquals(View.GONE, bigImage.getVisibility());

        // Recapture brings back the capture area and discards the first photo; only the second
        // photo is uploaded.
        page.findViewById(R.id.shannon_upload_recapture_btn).performClick();
        assertEquals(View.VISIBLE, captureArea.getVisibility());
        page.findViewById(R.id.shannon_detect_capture).performClick();
        CameraController.shoot("front of the car".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.shannon_upload_confirm).performClick();

        // A code of 0 ends the scene with success, and the upload body is exactly the second
        // shot's bytes. The size is 16, the length of "front of the car".
        assertEquals(0, run.code());
        assertEquals("front of the car", run.server.received("dd_onesdk_upload").get(0).body);
        JSONObject answer = run.data();
        assertEquals("car_front", answer.getString("tag"));
        assertEquals("front of the car".length(), answer.getInt("size"));
        assertEquals("Success", answer.getString("msg"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheCameraThePageClosesAndTheSceneEndsAsCameraUnavailable() throws Exception {
        // No camera permission is granted here, so the page finishes while it opens, with code 1,
        // and nothing is uploaded.
        ShannonCaptureActivity page = openCapturePage("car_front");
        assertTrue(page.isFinishing());
        assertEquals(1, run.code());
        assertEquals("Camera unavailable", run.data().getString("msg"));
        assertTrue(run.server.received("dd_onesdk_upload").isEmpty());
    }
}
