package com.didi.greatwall.frame.componentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.carface.component.CarFaceGuideActivity;
import com.didichuxing.dfbasesdk.AppContextHolder;
import com.didichuxing.security.carface.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SceneLauncherTest {

    private BackendStandIn server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] start(String scene) throws InterruptedException {
        Bundle params = new Bundle();
        params.putString("scene", scene);
        AtomicReference<Object[]> result = new AtomicReference<>();
        new SceneLauncher(activity).startComponent(params, (code, data) -> result.set(new Object[]{code, data}));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no result", result.get());
        return result.get();
    }

    @Test
    public void aSceneWithNothingPendingPasses() throws Exception {
        Object[] result = start("login");
        assertEquals(0, result[0]);
        assertNull(result[1]);
        assertEquals("login", server.received("dd_greatwall_start_scene").get(0).param("scene"));
    }

    @Test
    public void aSceneNeedingAComponentTheAppLacksFails() throws Exception {
        server.state.driver.put("greatwall.pending.withdraw", Collections.singletonList("FaceComponent"));
        Object[] result = start("withdraw");
        assertEquals(1, result[0]);
        assertEquals("其他错误", ((JSONObject) result[1]).getString("msg"));
    }

    @Test
    public void aFinishingActivityGetsNoResult() throws Exception {
        Bundle params = new Bundle();
        params.putString("scene", "login");
        AtomicReference<Integer> code = new AtomicReference<>();
        SceneLauncher launcher = new SceneLauncher(activity);
        activity.finish();
        launcher.startComponent(params, (c, data) -> code.set(c));
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, server.received("dd_greatwall_start_scene").size());
        assertNull(code.get());
    }

    @Test
    public void aPendingComponentStartsWithItsInitDataAfterABusyGatewayAndEndsTheScene() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server.state.driver.put("greatwall.pending.carcheck", Collections.singletonList("CarFaceComponent"));
        server.state.driver.put("greatwall.busy.CarFaceComponent", 2);
        Bundle params = new Bundle();
        params.putString("scene", "carcheck");
        AtomicReference<Object[]> result = new AtomicReference<>();
        new SceneLauncher(activity).startComponent(params, (code, data) -> result.set(new Object[]{code, data}));
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull("the component was not started", started);
        assertEquals("busy twice, then served", 3, server.received("dd_greatwall_init_component").size());
        Bundle page = started.getBundleExtra("page");
        assertEquals(Arrays.asList("CarFaceComponent"), page.getStringArrayList("title"));
        assertEquals("carcheck", page.getString("scene"));
        assertNull(result.get());

        CarFaceGuideActivity guide = Robolectric.buildActivity(CarFaceGuideActivity.class, started).setup().get();
        guide.findViewById(R.id.carface_guide_close).performClick();
        assertEquals(1, result.get()[0]);
        assertEquals("用户关闭", ((JSONObject) result.get()[1]).getString("msg"));
    }

    @Test
    public void aRefusedComponentInitFailsTheSceneWithoutRetrying() throws Exception {
        server.state.driver.put("greatwall.pending.refund", Collections.singletonList("CarFaceComponent"));
        server.state.driver.put("greatwall.refused.CarFaceComponent", true);
        Object[] result = start("refund");
        assertEquals(1, result[0]);
        assertEquals("执行过程中，发生网络请求错误", ((JSONObject) result[1]).getString("msg"));
        assertEquals(1, server.received("dd_greatwall_init_component").size());
    }
}
