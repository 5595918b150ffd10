package com.didichuxing.carface.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.security.carface.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CarFaceComponentTest {

    @Test
    public void theGuideShowsTheSceneTextsAndClosingEndsTheCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Bundle page = new Bundle();
        page.putStringArrayList("title", new ArrayList<>(Arrays.asList("Car face", "Front of the car", "What to capture")));
        page.putStringArrayList("cont", new ArrayList<>(Arrays.asList("Stand 3 m in front", "Plate readable")));
        Bundle params = new Bundle();
        params.putBundle("keyCarFaceComponent", page);
        AtomicReference<Object[]> result = new AtomicReference<>();

        new CarFaceComponent().onCreate("CarFaceComponent", params, (code, data) -> result.set(new Object[]{code, data}));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CarFaceGuideActivity.class.getName(), started.getComponent().getClassName());
        CarFaceGuideActivity activity = Robolectric.buildActivity(CarFaceGuideActivity.class, started).setup().get();
        assertEquals("Car face", text(activity, R.id.carface_guide_page_title));
        assertEquals("Front of the car", text(activity, R.id.carface_guide_info_title));
        assertEquals("Stand 3 m in front", text(activity, R.id.carface_guide_info_content));

        activity.findViewById(R.id.start_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("What to capture", text(activity, R.id.shannon_capture_require_info_title));
        assertEquals("Plate readable", text(activity, R.id.shannon_capture_require_info_content));
        activity.findViewById(R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.capture_require_close));
        assertNull("nothing reported while the guide is open", result.get());

        activity.findViewById(R.id.carface_guide_close).performClick();
        assertTrue(activity.isFinishing());
        assertNotNull(result.get());
        assertEquals(1, result.get()[0]);
        assertEquals("用户关闭", ((JSONObject) result.get()[1]).getString("msg"));
    }

    @Test
    public void captureOnTheRequirementPageOpensTheSessionsCapturePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        List<Integer> opened = new ArrayList<>();
        OneSdkManager.setListener(new BusinessListener() {
            @Override
            public void openPage(int pageType) {
                opened.add(pageType);
            }
        });
        try {
            CarFaceGuideActivity activity = Robolectric.buildActivity(CarFaceGuideActivity.class).setup().get();
            activity.findViewById(R.id.start_capture).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            activity.findViewById(R.id.capture_require_capture).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.findViewById(R.id.capture_require_capture));
            assertEquals(Arrays.asList(2), opened);
        } finally {
            OneSdkManager.setListener(null);
        }
    }

    private static String text(CarFaceGuideActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
