/*
 * Robolectric tests for MapHelper's static state: which activity owns the one-key report listener
 * held by MapRouterSetting, and the once-per-trip flags behind the 200 m arrival broadcasts.
 * Registration passes ownership to the latest page, and only the owner's destroy clears the
 * listener. tearDown resets the arrival flags and clears the listener, so neither leaks into the
 * next test.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didichuxing.map.maprouter.sdk.base.MapRouterSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {

    @After
    public void tearDown() {
        MapHelper.resetArrivalFlags();
        MapRouterSetting.setOneKeyReportListener(null);
    }

    /** The one-key report listener belongs to the last page that registered: an older page cannot clear it, the owner's destroy does. */
    @Test
    public void oneKeyReportListenerFollowsLastRegisteredPage() {
        // Two live pages; the second registration replaces the listener of the first.
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        MapHelper.registerOneKeyReportListener(first.get());
        MapHelper.registerOneKeyReportListener(second.get());
        MapRouterSetting.OneKeyReportListener held = MapRouterSetting.getOneKeyReportListener();
        assertSame(second.get(), ((OneKeyReportListenerImpl) held).getActivity());

        // Unregistering from the page that no longer owns the listener leaves the held one in
        // place.
        MapHelper.unregisterOneKeyReportListener(first.get());
        assertSame(held, MapRouterSetting.getOneKeyReportListener());

        // Destroying the owner clears the listener without an explicit unregister, so MapHelper is
        // expected to follow the activity's lifecycle.
        second.pause().stop().destroy();
        assertNull(MapRouterSetting.getOneKeyReportListener());
        first.pause().stop().destroy();
    }

    /** Each 200 m arrival broadcast goes out once per trip, and again after the flags are reset. */
    @Test
    public void arrivalBroadcastsOncePerTrip() {
        List<String> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        // One receiver hears both arrival actions through BroadcastHelper.
        BroadcastHelper.registerReceiver(receiver, MapHelper.ACTION_ARRIVAL_START_POSITION_BEFORE_200,
                MapHelper.ACTION_ARRIVAL_DESTINATION_BEFORE_200);
        // Repeated reports of each arrival send only once, and after resetArrivalFlags the start
        // report goes out again, so three broadcasts are expected in this order.
        MapHelper.reportArrivalStartPositionBefore200();
        MapHelper.reportArrivalStartPositionBefore200();
        MapHelper.reportArrivalDestinationBefore200();
        MapHelper.reportArrivalDestinationBefore200();
        MapHelper.resetArrivalFlags();
        MapHelper.reportArrivalStartPositionBefore200();
        // Idle in case delivery is posted to the main looper, then unregister so the receiver does
        // not outlive the test.
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastHelper.unregisterReceiver(receiver);

        assertEquals(List.of(MapHelper.ACTION_ARRIVAL_START_POSITION_BEFORE_200,
                MapHelper.ACTION_ARRIVAL_DESTINATION_BEFORE_200,
                MapHelper.ACTION_ARRIVAL_START_POSITION_BEFORE_200), heard);
    }
}
