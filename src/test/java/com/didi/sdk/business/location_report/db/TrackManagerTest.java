/*
 * Follows track points from location fixes to their upload. Once AppHost has launched and
 * TrackManager has registered for location, each fix delivered by LocationSdkManager is stored as
 * a Track row. A broadcast to UploadReceiver then sends the stored rows to a BackendStandIn
 * server, after which loadUnreported returns none. setUp empties the track store and clears the
 * serving status. tearDown closes the app and unregisters TrackManager before stopping the server.
 */
package com.didi.sdk.business.location_report.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.location_report.upload.UploadReceiver;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.tools.TrackSession;
import com.didi.mapbizinterface.track.ExtraPointData;
import com.didi.mapbizinterface.track.ExtraPointSerializer;
import com.didi.sdk.tools.utils.SafeUtil;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // the app's start has signed the driver in and started the location service; no order is served
        ServingManager.getInstance().setServingStatus(null);
        // clearCache returns a future, and get() blocks until earlier rows are gone, so the row
        // count starts from zero.
        TrackManager.clearCache().get();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.close();
        TrackManager.unregister();
        server.stop();
    }

    /** With the app in the foreground each fix is stored as a billing point of the driver; the upload alarm sends the stored points, and the server's taking them removes them. */
    @Test
    public void foregroundStoresFixesUntilUploaded() throws Exception {
        // Reads the listener collection inside LocationService's delegate by reflection, so the
        // test can tell when launching the app has added a location listener.
        Collection<?> listeners = (Collection<?>) field(field(LocationService.getInstance(), "delegate"), "listeners");
        int before = listeners.size();
        AppHost.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the listener count to grow past the value taken before the launch.
        while (listeners.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        DIDILocation fix = new DIDILocation(39.91, 116.39, 8f, "gps");
        LocationSdkManager.deliverLocation(fix);
        LocationSdkManager.deliverLocation(new DIDILocation(39.92, 116.40, 5f, "gps"));
        // Running the main looper lets both fixes be handled before the store is read.
        ShadowLooper.idleMainLooper();

        // loadUnreported also returns a future. Both fixes are stored, and the first row holds the
        // first fix's data.
        List<Track> tracks = TrackManager.loadUnreported().get();
        assertEquals(2, tracks.size());
        Track first = tracks.get(0);
        // The phone is stored encoded with SafeUtil, and resolveUserId maps it back to the
        // driver's phone.
        assertEquals(SafeUtil.encode(UnifyLoginApi.DRIVER_PHONE), first.phone);
        assertEquals(UnifyLoginApi.DRIVER_PHONE, TrackManager.resolveUserId(first.phone));
        assertNotNull(first.trackId);
        // Each row carries the current TrackSession id as its trackId.
        assertEquals(TrackSession.getInstance().getId(), first.trackId);
        // orderStatus 0 goes with the null serving status set in setUp.
        assertEquals(Integer.valueOf(0), first.orderStatus);
        // The map extra data is the serialised ExtraPointData built from the same fix.
        assertArrayEquals(ExtraPointSerializer.getInstance().serialize(new ExtraPointData(fix)), first.mapExtraPointData);

        Context app = RuntimeEnvironment.getApplication();
        // the upload alarm goes off
        app.sendBroadcast(new Intent(app, UploadReceiver.class).setAction("HH_ACTION_UPLOAD_BASIC_COLLECT_INFO")
                .putExtra("force", false));
        // The upload and the removal that follows it run asynchronously, so the loop polls until
        // the store is empty or 10 s pass.
        long until = System.currentTimeMillis() + 10000;
        while (!TrackManager.loadUnreported().get().isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(TrackManager.loadUnreported().get().isEmpty());
        // The server counts two billing points, one for each stored fix.
        assertEquals(2, server.state.driver.get("billing_points"));
    }

    /**
     * Reads a field declared on the object's own class by reflection. A field inherited from a
     * superclass is not found and throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
