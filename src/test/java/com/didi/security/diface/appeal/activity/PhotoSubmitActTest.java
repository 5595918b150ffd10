/*
 * Drives the face appeal flow end to end under Robolectric. PhotoSubmitAct is launched through its
 * start method, a photo is taken in TakePhotoAct from a JPEG preloaded into
 * CameraController.nextPhoto, and the submit goes to the test server as a multipart request. setUp
 * gives OneSdkManager a token, a BioassayManager and a pending callback that collects each
 * CollectResult, so the tests can check the result code the flow ends with. The server's driver
 * state decides whether the appeal is accepted or comes back with refused items, which sends the
 * flow either to a dialog or to AppealResultAct.
 */
package com.didi.security.diface.appeal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.bioassay.BioassayManager;
import com.didichuxing.dfbasesdk.camera.CameraController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** The face appeal: photo page → camera page → submit → handed in, or refused items shown. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSubmitActTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by OneSdkManager's pending callback; each test reads the code of the first result.
     */
    private final List<CollectResult> collected = new ArrayList<>();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        OneSdkManager.init(app);
        OneSdkManager.setParam(new OneSdkParam.Builder().setToken("t").build());
        OneSdkManager.setModuleManager(new BioassayManager());
        OneSdkManager.setPendingCallback(collected::add);
        // A 40 by 60 bitmap, compressed to JPEG at quality 90, becomes the bytes the camera
        // returns on capture; it matches the 40 by 60 surface the preview gets below.
        Bitmap face = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CameraController.nextPhoto = jpeg.toByteArray();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a later test does not capture this photo.
        CameraController.nextPhoto = null;
    }

    /**
     * Runs up to 500 rounds of a 10 ms sleep plus a main looper idle, about 5 s, then fails if
     * done never holds; the idle lets replies posted to the main thread be handled.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the photo page as its start does, takes and keeps a photo, and submits it. */
    private PhotoSubmitAct submitPhoto(String token) throws Exception {
        AppealParam param = new AppealParam();
        param.name = "Driver";
        // The tests pair this token with the server key appeal.refused.<token>.
        param.addParam("token", token);
        PhotoSubmitAct.start(app, param);
        // start() only records the intent; building the activity from that intent gives the page
        // the same extras start put in.
        PhotoSubmitAct page = Robolectric.buildActivity(PhotoSubmitAct.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Submit stays disabled until a photo has been kept.
        assertFalse(page.findViewById(R.id.submit_btn).isEnabled());

        page.findViewById(R.id.iv_appeal_photo).performClick();
        TakePhotoAct camera = Robolectric.buildActivity(TakePhotoAct.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TextureView preview = camera.findViewById(R.id.take_photo_preview);
        // The preview listener is called by hand with a new SurfaceTexture, so the camera page
        // proceeds as if its surface were ready before capture.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 40, 60);
        camera.findViewById(R.id.take_photo_capture).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.take_photo_result_layout).getVisibility());
        camera.findViewById(R.id.take_photo_confirm).performClick();
        // Confirming finishes the camera page, and the kept photo then enables submit on the photo
        // page.
        assertTrue(camera.isFinishing());

        assertTrue(page.findViewById(R.id.submit_btn).isEnabled());
        page.findViewById(R.id.submit_btn).performClick();
        // Returns once the server has logged a submit request; the reply may still be on its way.
        await(() -> !server.received("common/dd_face_appeal_submit").isEmpty());
        return page;
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the given string;
     * returns null when none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void handsInTheAppealAndEndsTheSession() throws Exception {
        PhotoSubmitAct page = submitPhoto("t1");
        // Waits until the latest dialog is an AppCompatDialog, the dialog that follows a
        // successful hand-in.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AppCompatDialog);

        String body = server.received("common/dd_face_appeal_submit").get(0).body;
        // The photo is sent as face.jpg under bareHeadPhoto, an sc field is present, and the name
        // field is sent with zero length.
        assertTrue(body.contains("name=\"bareHeadPhoto\"; filename=\"face.jpg\""));
        assertTrue(body.contains("name=\"sc\""));
        assertTrue(body.contains("name=\"name\"\r\nContent-Length: 0\r\n"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the button by its df_I_know text within the dialog's view tree and presses it.
        button(dialog.getWindow().getDecorView(), app.getString(R.string.df_I_know)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(1, collected.size());
        // 100011 is the code this test expects the hand-in path to deliver to the pending
        // callback.
        assertEquals(100011, collected.get(0).code);
    }

    @Test
    public void refusedItemsOpenTheResultPageWhoseDoneEndsTheAppeal() throws Exception {
        // Registers hat as a refused item for token t2 before submitting, so this appeal comes
        // back refused.
        server.state.driver.put("appeal.refused.t2", Arrays.asList("hat"));
        PhotoSubmitAct page = submitPhoto("t2");
        // The photo page finishes by itself once the refusal arrives and it has started the result
        // page.
        await(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        Activity result = Robolectric.buildActivity(AppealResultAct.class, next).setup().get();
        // The refused items are listed after "Refused: ".
        assertEquals("Refused: hat", ((TextView) result.findViewById(R.id.appeal_result_msg)).getText().toString());

        result.findViewById(R.id.appeal_result_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done on the result page ends the session with 100013 rather than the 100011 of a
        // hand-in.
        assertEquals(100013, collected.get(0).code);
    }
}
