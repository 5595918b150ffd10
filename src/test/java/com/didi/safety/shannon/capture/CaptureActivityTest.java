/*
 * Runs the capture scene through SceneTestSupport. start puts the scene, card list and guide
 * switch into a Bundle, launches "GodComponent" with it, and returns the CaptureActivity page the
 * tests then click through and read. One test takes two cards from guide page to detection view in
 * turn and checks the end code and card list. The other presses back on the guide page and checks
 * the cancel result.
 */
package com.didi.safety.shannon.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didi.safety.god.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A God scene: the legacy capture takes the scene's cards one after the other. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    /**
     * cardArray is a comma-separated string that may hold spaces. The end data shows "vice_seat,
     * back_left_seat" coming back as a trimmed JSON array in the same order.
     */
    private CaptureActivity start(String cards) throws Exception {
        Bundle params = new Bundle();
        params.putString("scene", "vehicle");
        params.putString("cardArray", cards);
        params.putBoolean("guidePageSwitch", true);
        run.start("GodComponent", params);
        return run.page(CaptureActivity.class);
    }

    /**
     * Reads the current text of a TextView on the page; a cast error here means the id names
     * another kind of view.
     */
    private static String text(CaptureActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCardIsGuidedAndRecognizedInTurnThenTheSceneEndsWithThem() throws Exception {
        CaptureActivity page = start("vice_seat, back_left_seat");
        // The guide title is the fixed prompt prefix followed by the card's string resource, so
        // the expected text is built from the same resource.
        assertEquals("请拍摄" + page.getString(R.string.safety_onesdk_vice_seat), text(page, R.id.guide_title));

        page.findViewById(R.id.start_capture).performClick();
        assertTrue(page.findViewById(R.id.shannon_detection_title).isShown());
        assertEquals("请拍摄" + page.getString(R.string.safety_onesdk_vice_seat), text(page, R.id.shannon_detection_title));
        // Simulates the detector reporting that recognition started for the current card.
        page.detector.handRecognizeStart();
        // Running 800 ms of main-looper time lets the work the page posts after recognition happen
        // before the next check, here moving to the second card.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals("请拍摄" + page.getString(R.string.safety_onesdk_back_left_seat), text(page, R.id.guide_title));
        // One card is still left, so the scene has not ended.
        assertFalse(run.ended());

        page.findViewById(R.id.start_capture).performClick();
        assertEquals("请拍摄" + page.getString(R.string.safety_onesdk_back_left_seat), text(page, R.id.shannon_detection_title));
        page.detector.handRecognizeStart();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        // After the last card the scene ends with code 0 and hands back every card in order.
        assertEquals(0, run.code());
        assertEquals("[\"vice_seat\",\"back_left_seat\"]", run.data().getJSONArray("cards").toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheGuideEndsTheSceneAsCancelled() throws Exception {
        CaptureActivity page = start("vice_seat");
        page.findViewById(R.id.back_layout).performClick();
        // Back on the guide page ends the scene with code 100 and msg "Cancel", and the page
        // finishes.
        assertEquals(100, run.code());
        assertEquals("Cancel", run.data().getString("msg"));
        assertTrue(page.isFinishing());
    }
}
