package com.didi.sdk.business.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.unifylogin.api.LoginStoreServiceImpl;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class OnlineStateServiceProviderImplTest {

    private BackendStandIn server;
    private OnlineStateServiceProviderImpl provider;
    private Object loginStore;
    private Object appEnv;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        setClient(new HttpRpcClient.Builder().build());
        // without the service registry in the build, the app's context and sign-in are handed over here
        appEnv = handOver(AppContextService.getInstance(), "delegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEnv.class}, (proxy, method, args) -> "getActivity".equals(method.getName())
                        ? null : RuntimeEnvironment.getApplication()));
        loginStore = handOver(LoginService.getInstance(), "store", new LoginStoreServiceImpl());
        CarStatusManager.getInstance().setOnline(false);
        provider = new OnlineStateServiceProviderImpl();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        provider.addListener(new OnlineStateServiceProvider.InterceptListener() {
            @Override
            public void onStartOffIntercepted(boolean intercepted) {
                events.add("start-off intercepted");
            }

            @Override
            public void onEndOffIntercepted(boolean intercepted) {
                events.add("end-off intercepted");
            }

            @Override
            public void onOnline(boolean ignoreWaybill, Bundle dialogOptions) {
                events.add("online");
            }

            @Override
            public void onOffline(boolean ignoreWaybill, Bundle dialogOptions) {
                events.add("offline");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        setClient(null);
        putBack(AppContextService.getInstance(), "delegate", appEnv);
        putBack(LoginService.getInstance(), "store", loginStore);
    }

    /** Hands the service the field's value when the registry gave it none; returns the one it had. */
    private static Object handOver(Object service, String name, Object value) throws Exception {
        Field field = service.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(service);
        if (old == null) {
            field.set(service, value);
        }
        return old;
    }

    private static void putBack(Object service, String name, Object value) throws Exception {
        Field field = service.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(service, value);
    }

    /** Going online and then offline: each request reaches the server and the listeners hear the change. */
    @Test
    public void goOnlineThenOffline() {
        assertFalse(provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.online()));
        waitFor(1);
        assertEquals("online", events.get(0));
        assertTrue(provider.isOnline());
        assertTrue(server.state.online);
        assertEquals("1", server.received("dSetOnlineStatus/index").get(0).param("online_status"));

        provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.offline());
        waitFor(2);
        assertEquals("offline", events.get(1));
        assertTrue(provider.isOffline());
        assertFalse(server.state.online);
    }

    /** A start-off the server refuses leaves the driver offline and tells intercept listeners. */
    @Test
    public void refusedStartOffIsIntercepted() {
        server.state.driver.put("blocked", "documents expired");
        provider.changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.online());
        waitFor(1);
        assertEquals("start-off intercepted", events.get(0));
        assertTrue(provider.isOffline());
        assertFalse(server.state.online);
    }

    /** The state read from the server is taken over. */
    @Test
    public void refreshReadsServerState() {
        server.state.online = true;
        provider.refreshStatus();
        long end = System.currentTimeMillis() + 10000;
        while (!provider.isOnline() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue(provider.isStatusReady());
        assertTrue(provider.isOnline());
    }

    private void waitFor(int count) {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(events.toString(), count, events.size());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void setClient(HttpRpcClient client) throws Exception {
        Field field = NetClient.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(NetClient.getInstance(), client);
    }
}
