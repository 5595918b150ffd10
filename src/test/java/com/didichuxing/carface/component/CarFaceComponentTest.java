/*
 * Runs CarFaceComponent in a scene through SceneTestSupport. Before the scene starts, the guide
 * texts are placed in the server's driver state under the component's busiMsg key. The test checks
 * that the guide page shows the first entries of the title and cont lists and that the
 * capture-requirement panel shows the later entries and then closes. It also checks that nothing
 * is reported while the guide stays open, and that closing the guide finishes it and ends the
 * scene with code 1 and a message.
 */
package com.didichuxing.carface.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.didi.greatwall.frame.componentflow.SceneTestSupport;
import com.didichuxing.security.carface.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarFaceComponentTest {

    /**
     * The rule supplies the scene runner, its server and the code and data that the scene reports.
     */
    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    @Test
    public void theGuideShowsTheSceneTextsAndClosingEndsTheCheck() throws Exception {
        Map<String, Object> texts = new LinkedHashMap<>();
        // Title entries in order: page title, info title, capture-requirement title, matching the
        // assertions below.
        texts.put("title", Arrays.asList("Car face", "Front of the car", "What to capture"));
        // Content entries in order: info content, then capture-requirement content.
        texts.put("cont", Arrays.asList("Stand 3 m in front", "Plate readable"));
        run.server.state.driver.put("greatwall.busiMsg.CarFaceComponent", texts);
        Bundle params = new Bundle();
        params.putString("scene", "carcheck");
        // Starts the scene by component name, with "carcheck" as the scene parameter.
        run.start("CarFaceComponent", params);

        CarFaceGuideActivity guide = run.page(CarFaceGuideActivity.class);
        assertEquals("Car face", text(guide, R.id.carface_guide_page_title));
        assertEquals("Front of the car", text(guide, R.id.carface_guide_info_title));
        assertEquals("Stand 3 m in front", text(guide, R.id.carface_guide_info_content));

        // The click's work runs on the main looper. Idling it shows the requirement panel before
        // its texts are read.
        guide.findViewById(R.id.start_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("What to capture", text(guide, R.id.shannon_capture_require_info_title));
        assertEquals("Plate readable", text(guide, R.id.shannon_capture_require_info_content));
        guide.findViewById(R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close click and an idle, the close button is no longer in the view tree, so
        // the panel has been removed.
        assertNull(guide.findViewById(R.id.capture_require_close));
        assertFalse("nothing reported while the guide is open", run.ended());

        // Closing the guide ends the check. The scene receives code 1 and the message "Closed by
        // the user".
        guide.findViewById(R.id.carface_guide_close).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(1, run.code());
        assertEquals("Closed by the user", run.data().getString("msg"));
    }

    /**
     * Reads the text of the view with this id. The cast means the id has to refer to a TextView.
     */
    private static String text(CarFaceGuideActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
