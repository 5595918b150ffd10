package com.didi.sdk.business.location_report.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LoginService;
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

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploadReceiverTest {

    private BackendStandIn server;
    private Object store;
    private Object location;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        setField(NetClient.getInstance(), "client", new HttpRpcClient.Builder().build());
        // without the service registry in the build, sign-in is handed over here; the location device is the test's
        store = setField(LoginService.getInstance(), "store", new LoginStoreServiceImpl());
        LocationServiceProvider.Location fix = (LocationServiceProvider.Location) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LocationServiceProvider.Location.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLatitude": return 39.9;
                        case "getLongitude": return 116.4;
                        case "isGpsLocation": return true;
                        default: return method.getReturnType().isPrimitive()
                                ? (method.getReturnType() == boolean.class ? (Object) false
                                : method.getReturnType() == float.class ? (Object) 0f
                                : method.getReturnType() == double.class ? (Object) 0d
                                : method.getReturnType() == long.class ? (Object) 0L : (Object) 0) : null;
                    }
                });
        location = setField(LocationService.getInstance(), "delegate", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LocationServiceProvider.class},
                (proxy, method, args) -> "getLastLocation".equals(method.getName()) ? fix : null));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        setField(NetClient.getInstance(), "client", null);
        setField(LoginService.getInstance(), "store", store);
        setField(LocationService.getInstance(), "delegate", location);
    }

    /** The upload alarm's broadcast sends the driver's position to the server; signed out, nothing is sent. */
    @Test
    public void alarmUploadsPosition() throws Exception {
        Intent alarm = new Intent("HH_ACTION_UPLOAD_BASIC_COLLECT_INFO").putExtra("force", true);
        new UploadReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);

        long end = System.currentTimeMillis() + 10000;
        while (server.received(UploadThread.PATH).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, server.received(UploadThread.PATH).size());
        assertEquals("1", server.received(UploadThread.PATH).get(0).param("force"));
        assertTrue(String.valueOf(server.state.driver.get("lat")).startsWith("39.9"));

        setField(LoginService.getInstance(), "store", null);
        new UploadReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        Thread.sleep(300);
        assertEquals(1, server.received(UploadThread.PATH).size());
    }

    /** Sets the field; returns what it held. */
    private static Object setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(target);
        field.set(target, value);
        return old;
    }
}
