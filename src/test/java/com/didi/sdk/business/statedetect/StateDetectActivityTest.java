package com.didi.sdk.business.statedetect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.config.ConfigServiceProviderImpl;
import com.didi.sdk.foundation.net.NetClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {

    private BackendStandIn server;
    private Object appEnv;
    private Object config;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        setClient(new HttpRpcClient.Builder().build());
        // without the service registry in the build, the app's context and configuration are handed over here
        appEnv = handOver(AppContextService.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEnv.class}, (proxy, method, args) -> "getActivity".equals(method.getName())
                        ? null : RuntimeEnvironment.getApplication()));
        config = handOver(ConfigService.getInstance(), new ConfigServiceProviderImpl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        setClient(null);
        putBack(AppContextService.getInstance(), appEnv);
        putBack(ConfigService.getInstance(), config);
    }

    /** Hands the service the delegate when the registry gave it none; returns the one it had. */
    private static Object handOver(Object service, Object delegate) throws Exception {
        Field field = service.getClass().getDeclaredField("delegate");
        field.setAccessible(true);
        Object old = field.get(service);
        if (old == null) {
            field.set(service, delegate);
        }
        return old;
    }

    private static void putBack(Object service, Object delegate) throws Exception {
        Field field = service.getClass().getDeclaredField("delegate");
        field.setAccessible(true);
        field.set(service, delegate);
    }

    /** Opening the self-check asks the server and shows its verdict: normal, then blocked after a retry. */
    @Test
    public void selfCheckShowsServerVerdict() {
        ActivityController<StateDetectActivity> controller = Robolectric.buildActivity(StateDetectActivity.class).setup();
        StateDetectActivity activity = controller.get();
        TextView summary = activity.findViewById(R.id.state_detect_summary);
        String normal = activity.getString(R.string.state_detect_default_normal_summary);
        String error = activity.getString(R.string.state_detect_default_error_summary);

        waitForText(summary, normal);
        assertEquals(1, server.received("dCheckDriverStatus/index").size());

        server.state.driver.put("blocked", "documents expired");
        activity.findViewById(R.id.state_detect_retry).performClick();
        waitForText(summary, error);
        assertEquals(2, server.received("dCheckDriverStatus/index").size());
        controller.pause().stop().destroy();
    }

    private static void waitForText(TextView view, String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(text, view.getText().toString());
    }

    private static void setClient(HttpRpcClient client) throws Exception {
        Field field = NetClient.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(NetClient.getInstance(), client);
    }
}
