/*
 * Runs the God2020 scene end to end through SceneTestSupport, which starts the component, returns
 * the scan page it opens and records server calls plus the scene's end code and data. Each scan
 * feeds the page's detector a result whose image bytes are the frame text, then signals that
 * recognition has started. The page then uploads and shows the read VIN. Two taps on the first
 * button take the VIN and submit it, which ends the scene or moves on to the next card.
 */
package com.didi.safety.god2020.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didi.safety.god.R;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.sdk.tools.utils.MainLooperWait;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** A God2020 scene whose card the OCR facade does not take: the licence scan reads it and ends the scene. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    /** Starts the scene with its cards and scans the first, the detector finding it in a frame that carries the text. */
    private ScanActivity scan(String cards, String frame) throws Exception {
        // The bundle carries the scene name, token and comma-separated card list that the
        // component reads at start.
        Bundle params = new Bundle();
        params.putString("scene", "register");
        params.putString("token", "tok-1");
        params.putString("cardArray", cards);
        run.start("God2020Component", params);
        return scanNext(frame);
    }

    /** The scan page the app opens next finds its card in a frame that carries the text. */
    private ScanActivity scanNext(String frame) {
        ScanActivity page = run.page(ScanActivity.class);
        ImageDetector.DetectionResult found = new ImageDetector.DetectionResult();
        found.image = frame.getBytes(StandardCharsets.UTF_8);
        // The frame is handed over before recognition starts, so the page has something to read
        // when it does.
        page.detector.handResult(found);
        page.detector.handRecognizeStart();
        return page;
    }

    @Test
    public void theScannedLicenceIsReadTakenAndCheckedAndItsReadDataEndsTheScene() throws Exception {
        ScanActivity page = scan("DRIVING_LICENCE", "vin=LSVAB12345;brandId=77;seriesId=5");
        // The read and the upload answer later, so the test waits for the result body to appear.
        MainLooperWait.await(() -> page.findViewById(R.id.god2020_result_body) != null);
        assertEquals(page.getString(R.string.verify5_result_body, "LSVAB12345"),
                ((TextView) page.findViewById(R.id.god2020_result_body)).getText().toString());
        // The upload names the card being scanned.
        assertEquals("DRIVING_LICENCE", run.server.received("dd_god_upload").get(0).param("cardName"));

        // The first tap takes the read VIN, and the second submits it.
        page.findViewById(R.id.god2020_result_first_btn).performClick();
        page.findViewById(R.id.god2020_result_first_btn).performClick();

        // Code 0 with the read data under result means the scene ended in success.
        assertEquals(0, run.code());
        JSONObject read = run.data().getJSONObject("result");
        assertEquals("LSVAB12345", read.getString("vin"));
        assertEquals("DRIVING_LICENCE", read.getString("cardName"));
        // The brandId parsed from the frame text, 77, goes to the rule check.
        assertEquals("77", run.server.received("dd_god_x1_rule_check").get(0).param("brandId"));
        assertTrue(page.isFinishing());
    }

    /** Both licences of a two-card scene are scanned, one after the other; the second's read ends the scene. */
    @Test
    public void eachCardOfTheSceneIsScannedInTurn() throws Exception {
        // With two cards, finishing the first scan closes its page but leaves the scene running.
        ScanActivity first = scan("DRIVING_LICENCE,VEHICLE_LICENCE", "vin=LSVAB12345;brandId=77;seriesId=5");
        MainLooperWait.await(() -> first.findViewById(R.id.god2020_result_body) != null);
        first.findViewById(R.id.god2020_result_first_btn).performClick();
        first.findViewById(R.id.god2020_result_first_btn).performClick();
        MainLooperWait.await(first::isFinishing);
        assertFalse(run.ended());

        // The page the app opens next is the scan for the second card.
        ScanActivity second = scanNext("vin=LFV9876543;brandId=12;seriesId=3");
        MainLooperWait.await(() -> second.findViewById(R.id.god2020_result_body) != null);
        second.findViewById(R.id.god2020_result_first_btn).performClick();
        second.findViewById(R.id.god2020_result_first_btn).performClick();
        assertEquals(0, run.code());
        assertEquals("VEHICLE_LICENCE", run.data().getJSONObject("result").getString("cardName"));
        assertEquals("DRIVING_LICENCE", run.server.received("dd_god_upload").get(0).param("cardName"));
        // Uploads are recorded in order, one per card.
        assertEquals("VEHICLE_LICENCE", run.server.received("dd_god_upload").get(1).param("cardName"));
    }

    @Test
    public void aFrameWithNothingToReadEndsTheSceneAsReadFailed() throws Exception {
        // A frame with no key-value text reads nothing, and the scene ends at once with code 107
        // and that message.
        ScanActivity page = scan("DRIVING_LICENCE", "glare");
        assertEquals(107, run.code());
        assertEquals("nothing read", run.data().getString("msg"));
        assertTrue(page.isFinishing());
    }
}
