package com.didi.greatwall.frame.componentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.didichuxing.carface.component.CarFaceGuideActivity;
import com.didichuxing.security.carface.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneLauncherTest {

    @Rule
    public final SceneTestSupport run = new SceneTestSupport();

    /**
     * The scene name is the only parameter the tests set; it reaches dd_greatwall_start_scene as
     * the scene field.
     */
    private static Bundle scene(String name) {
        Bundle params = new Bundle();
        params.putString("scene", name);
        return params;
    }

    @Test
    public void aSceneWithNothingPendingPasses() throws Exception {
        // A null first argument means nothing is pending, so the scene ends at once with code 0
        // and no data.
        run.start(null, scene("login"));
        assertEquals(0, run.code());
        assertNull(run.data());
        assertEquals("login", run.server.received("dd_greatwall_start_scene").get(0).param("scene"));
    }

    @Test
    public void aSceneNeedingAComponentTheAppLacksFails() throws Exception {
        // The app has no FaceComponent, so the scene fails with code 1 and that fixed message.
        run.start("FaceComponent", scene("withdraw"));
        assertEquals(1, run.code());
        assertEquals("其他错误", run.data().getString("msg"));
    }

    @Test
    public void aFinishingActivityGetsNoResult() throws Exception {
        Activity home = run.launch();
        SceneLauncher launcher = new SceneLauncher(home);
        home.finish();
        Integer[] code = new Integer[1];
        launcher.startComponent(scene("login"), (c, data) -> code[0] = c);
        // The condition never holds, so this waits the full 500 ms for any late result. The start
        // request is still sent, but the finished activity's callback never runs.
        MainLooperWait.waitFor(() -> false, 500);
        assertEquals(1, run.server.received("dd_greatwall_start_scene").size());
        assertNull(code[0]);
    }

    @Test
    public void aPendingComponentStartsWithItsInitDataAfterABusyGatewayAndEndsTheScene() throws Exception {
        // The gateway answers busy twice for CarFaceComponent before it serves the init request.
        run.server.state.driver.put("greatwall.busy.CarFaceComponent", 2);
        run.start("CarFaceComponent", scene("carcheck"));
        CarFaceGuideActivity guide = run.page(CarFaceGuideActivity.class);

        // Two busy answers plus the one that succeeds make three init requests.
        assertEquals("busy twice, then served", 3, run.server.received("dd_greatwall_init_component").size());
        Bundle page = guide.getIntent().getBundleExtra("page");
        assertEquals(Arrays.asList("CarFaceComponent"), page.getStringArrayList("title"));
        assertEquals("carcheck", page.getString("scene"));
        // The scene stays open while the component's guide page is showing.
        assertFalse(run.ended());

        // Closing the guide ends the scene with code 1 and the close message.
        guide.findViewById(R.id.carface_guide_close).performClick();
        assertEquals(1, run.code());
        assertEquals("Closed by the user", run.data().getString("msg"));
    }

    @Test
    public void aRefusedComponentInitFailsTheSceneWithoutRetrying() throws Exception {
        // A refused init fails the scene with the network-error message, after exactly one request
        // and no retry.
        run.server.state.driver.put("greatwall.refused.CarFaceComponent", true);
        run.start("CarFaceComponent", scene("refund"));
        assertEquals(1, run.code());
        assertEquals("执行过程中，发生网络请求错误", run.data().getString("msg"));
        assertEquals(1, run.server.received("dd_greatwall_init_component").size());
    }
}
