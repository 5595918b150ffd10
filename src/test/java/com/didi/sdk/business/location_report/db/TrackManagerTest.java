package com.didi.sdk.business.location_report.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.location.LocationServiceProviderImpl;
import com.didi.sdk.foundation.tools.TrackSession;
import com.didi.mapbizinterface.track.ExtraPointData;
import com.didi.mapbizinterface.track.ExtraPointSerializer;
import com.didi.sdk.tools.utils.SafeUtil;
import com.didi.unifylogin.api.LoginStoreServiceImpl;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ninetysixszompuxqe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    private final LocationServiceProviderImpl provider = new LocationServiceProviderImpl();
    private Object store;
    private Object location;
    private Object env;

    @Before
    public void setUp() throws Exception {
        // without the service registry in the build, sign-in, the location service and the app's
        // context are handed over here
        store = setField(LoginService.getInstance(), "store", new LoginStoreServiceImpl());
        provider.start();
        location = setField(LocationService.getInstance(), "delegate", provider);
        env = setField(AppContextService.getInstance(), "delegate", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppEnv.class}, (p, m, a) -> m.getReturnType().isInstance(RuntimeEnvironment.getApplication())
                        ? RuntimeEnvironment.getApplication() : null));
        TrackManager.clearCache().get();
    }

    @After
    public void tearDown() throws Exception {
        TrackManager.unregister();
        setField(LoginService.getInstance(), "store", store);
        setField(LocationService.getInstance(), "delegate", location);
        setField(AppContextService.getInstance(), "delegate", env);
    }

    /** In the foreground each fix is stored as a billing point of the driver, read back, and removed once reported. */
    @Test
    public void foregroundStoresFixesUntilReported() throws Exception {
        new TrackManager.AppStateListener().onForeground();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Field field = LocationServiceProviderImpl.class.getDeclaredField("listeners");
        field.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (((Collection<?>) field.get(provider)).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        DIDILocation fix = new DIDILocation(39.91, 116.39, 8f, "gps");
        ninetysixszompuxqe.deliverLocation(fix);
        ninetysixszompuxqe.deliverLocation(new DIDILocation(39.92, 116.40, 5f, "gps"));
        ShadowLooper.idleMainLooper();

        List<Track> tracks = TrackManager.loadUnreported().get();
        assertEquals(2, tracks.size());
        Track first = tracks.get(0);
        assertEquals(SafeUtil.encode(UnifyLoginApi.DRIVER_PHONE), first.phone);
        assertEquals(UnifyLoginApi.DRIVER_PHONE, TrackManager.resolveUserId(first.phone));
        assertNotNull(first.trackId);
        assertEquals(TrackSession.getInstance().getId(), first.trackId);
        assertEquals(Integer.valueOf(0), first.orderStatus);
        assertArrayEquals(ExtraPointSerializer.getInstance().serialize(new ExtraPointData(fix)), first.mapExtraPointData);

        assertEquals(Integer.valueOf(1), TrackManager.removeUpTo(first.id).get());
        List<Track> left = TrackManager.loadUnreported().get();
        assertEquals(1, left.size());
        assertTrue(left.get(0).id > first.id);
    }

    private static Object setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(target);
        field.set(target, value);
        return old;
    }
}
