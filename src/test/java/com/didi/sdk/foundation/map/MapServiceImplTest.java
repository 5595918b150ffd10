package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviModel;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MapServiceImplTest {

    private final MapServiceProvider service = new MapServiceImpl();

    @Test
    public void poiSelectOpensAddressPageAndItsResultReachesTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<MapServiceProvider.Poi> heard = new AtomicReference<>();
        service.startPoiSelect(activity, 7, "test", new NaviModel.WayPoint(39.9, 116.4), heard::set, "3", false);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        AddressParam param = (AddressParam) started.intent.getSerializableExtra("ExtraAddressParam");
        assertEquals(39.9, param.currentAddress.lat, 1e-9);
        assertEquals(3, param.city_id);
        assertFalse(param.canSelectCity);

        RpcPoi picked = new RpcPoi();
        picked.base_info = new RpcPoiBaseInfo();
        picked.base_info.lat = 40.0;
        picked.base_info.lng = 116.3;
        picked.base_info.displayname = "North Gate";
        picked.base_info.city_id = 3;
        AddressResult result = new AddressResult();
        result.address = picked;
        MapServiceProvider.Poi poi = service.parsePoi(new Intent().putExtra("ExtraAddressResult", result));

        assertEquals("North Gate", poi.address);
        assertEquals("3", poi.cityId);
        assertEquals(poi, heard.get());
    }

    @Test
    public void fragmentPoiSelectReturnsToTheFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        service.startPoiSelect(fragment, 9);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("ExtraAddressParam"));
    }

    @Test
    public void navigationSettingsOpenOnlyFromAnActivityWithTheirUrl() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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
        service.startNavigation(activity, new MapServiceProvider.NaviParams(31.2, 121.5, "Pier", 9));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getData().toString().startsWith("geo:31.2"));
        assertTrue(service.isNavigating());
        assertEquals(0, com.didi.sdk.foundation.map.navi.NaviManager.getInstance().getMode());
        com.didi.sdk.foundation.map.navi.NaviManager.getInstance().onStopped();
    }

    @Test
    public void heatMapPageHostsTheMapFragment() {
        Activity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.activity_hotmap_content) instanceof com.didi.sdk.foundation.map.hotmap.HotMapFragment);
    }
}
