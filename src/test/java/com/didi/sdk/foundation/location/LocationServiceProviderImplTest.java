/*
 * Robolectric tests that LocationServiceProviderImpl passes on what LocationSdkManager delivers.
 * Each fix reaches every added listener and becomes the last location, and each error reaches the
 * listeners with its number. startedProvider adds a listener that records into the test's lists
 * and then starts the provider. The lists are checked right after delivery, without idling, so
 * delivery is expected to happen on the calling thread.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceProviderImplTest {

    /**
     * Fresh lists for each test, since JUnit makes a new instance for every test method.
     */
    private final List<LocationServiceProvider.Location> fixes = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();

    private LocationServiceProviderImpl startedProvider() {
        LocationServiceProviderImpl provider = new LocationServiceProviderImpl();
        provider.addListener(new LocationServiceProvider.LocationListener() {
            @Override
            public void onLocationChanged(LocationServiceProvider.Location location) {
                fixes.add(location);
            }

            @Override
            public void onLocationError(int errorCode, LocationServiceProvider.LocateErrorInfo errorInfo) {
                errors.add(errorInfo.errNo);
            }
        });
        provider.start();
        return provider;
    }

    @Test
    public void fixesFromTheSdkReachTheListenersAndBecomeTheLastLocation() {
        LocationServiceProviderImpl provider = startedProvider();

        // A fix with source "gps" should arrive once with the same coordinates, flagged as GPS,
        // and become the provider's last location.
        LocationSdkManager.deliverLocation(new DIDILocation(39.91, 116.39, 8f, "gps"));

        assertEquals(1, fixes.size());
        assertEquals(39.91, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(116.39, fixes.get(0).getLongitude(), 1e-9);
        assertTrue(fixes.get(0).isGpsLocation());
        assertEquals(116.39, provider.getLastLocation().getLongitude(), 1e-9);
    }

    @Test
    public void sdkErrorsReachTheListenersWithTheirNumber() {
        startedProvider();

        // The error's number should arrive as errNo of the error info, and no fix should be
        // reported.
        LocationSdkManager.deliverError(101);

        assertEquals(List.of(101), errors);
        assertTrue(fixes.isEmpty());
    }
}
