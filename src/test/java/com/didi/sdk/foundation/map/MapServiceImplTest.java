/*
 * Exercises the map service end to end under Robolectric: picking a place on the address page,
 * picking from a fragment, opening navigation settings, starting navigation and hosting the heat
 * map. Each test drives the service and then reads the intent it started from the host activity's
 * shadow. The first test also launches the app against a BackendStandIn server and checks what
 * that server received. Tests that touch app-wide singletons (AppHost, the server, NaviManager)
 * return them to their idle state before ending.
 */
package com.didi.sdk.foundation.map;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.LoginService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.AppHost;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.address.view.AddressTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MapServiceImplTest {

    /**
     * Used for the calls that need no app running; the first test instead takes the provider
     * registered through ServiceLoader.
     */
    private final MapServiceProvider service = new MapServiceImpl();

    /**
     * A driver picks a place on the address page the app opens through its map service: the
     * signed-in driver's recommendations in the app's city, no result for a place nobody knows,
     * and the place searched and tapped goes to the listener.
     */
    @Test
    public void poiSelectOpensAddressPageAndItsResultReachesTheListener() throws Exception {
        // Started before the app so the app's first requests already reach it; it is stopped last
        // in the finally block.
        BackendStandIn server = BackendStandIn.start();
        ActivityController<AddressActivity> opened = null;
        try {
            FragmentActivity home = (FragmentActivity) AppHost.launch();
            // A GPS fix is delivered before waiting on the city id, and the recommend request
            // asserted below must carry that city id.
            LocationSdkManager.deliverLocation(new DIDILocation(39.9042, 116.4074, 5f, "gps"));
            await(() -> ConfigService.getInstance().getCityId() != null);
            AtomicReference<MapServiceProvider.Poi> heard = new AtomicReference<>();
            // The listener is heard::set, so whatever Poi the page returns lands in heard; request
            // code 7 is checked against the captured intent below.
            ServiceLoader.load(MapServiceProvider.class).get()
                    .startPoiSelect(home, 7, "test", null, heard::set, null, true);

            // Robolectric records the start but does not open the page, so the test builds
            // AddressActivity from the captured intent itself.
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(7, started.requestCode);
            opened = Robolectric.buildActivity(AddressActivity.class, started.intent).setup();
            AddressActivity page = opened.get();
            ListView list = page.findViewById(com.sdk.address.R.id.list_content);
            // Waits for 1 + 3 = 4 rows; until then the recommend request may not have been
            // received, and the get(0) below would fail.
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
            BackendStandIn.Request rec = server.received("/poiservice/v1/recommend").get(0);
            assertEquals(ConfigService.getInstance().getCityId(), rec.param("city_id"));
            assertEquals(LoginService.getInstance().getUid(), rec.param("uid"));

            // An unknown query must show the error view before the known query is tried, so the
            // empty case is checked on the same page.
            AddressTestSupport.search(page, "nowhere");
            await(() -> page.findViewById(com.sdk.address.R.id.empty_view_error).getVisibility() == View.VISIBLE);
            AddressTestSupport.search(page, "park");
            await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1 + 1);
            AddressTestSupport.tapRow(list, 0);

            // The Poi parsed from the page's result intent must equal the one the listener got, so
            // both paths carry the same place.
            MapServiceProvider.Poi poi = service.parsePoi(shadowOf(page).getResultIntent());
            assertEquals("Central Park", poi.address);
            assertEquals(poi, heard.get());
        } finally {
            // opened stays null if the test fails before the page is built, hence the guard; the
            // page is destroyed before the app closes.
            if (opened != null) {
                opened.pause().stop().destroy();
            }
            AppHost.close();
            server.stop();
        }
    }

    @Test
    public void fragmentPoiSelectReturnsToTheFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // Starting from a fragment still records the start on the host activity's shadow, which is
        // where it is read back.
        service.startPoiSelect(fragment, 9);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("ExtraAddressParam"));
    }

    @Test
    public void navigationSettingsOpenOnlyFromAnActivityWithTheirUrl() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An application context is not an Activity, so nothing may be started; the assertion
        // expects no intent at all.
        service.openMapSettingNavigation(activity.getApplicationContext(), "http://settings/nav");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        service.openMapSettingNavigation(activity, "http://settings/nav");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapSettingNavigationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://settings/nav", started.getStringExtra("url"));
    }

    @Test
    public void navigationRecordsItsDestinationAndMapsUnknownTypesToDefault() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Destination type 9 must come out as mode 0, the default asserted below.
        service.startNavigation(activity, new MapServiceProvider.NaviParams(31.2, 121.5, "Pier", 9));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getData().toString().startsWith("geo:31.2"));
        assertTrue(service.isNavigating());
        assertEquals(0, com.didi.sdk.foundation.map.navi.NaviManager.getInstance().getMode());
        // NaviManager is a singleton, so the navigating state is stopped here to keep it from
        // leaking into later tests.
        com.didi.sdk.foundation.map.navi.NaviManager.getInstance().onStopped();
    }

    @Test
    public void heatMapPageHostsTheMapFragment() {
        Activity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.activity_hotmap_content) instanceof com.didi.sdk.foundation.map.hotmap.HotMapFragment);
    }
}
