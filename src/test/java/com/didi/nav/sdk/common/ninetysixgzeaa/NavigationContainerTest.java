/*
 * Drives a NavigationContainer with the engine singleton. The test attaches a view, registers
 * mission and event listeners, and starts navigation on a two-point route. It then pushes traffic,
 * an event and mission callbacks through NaviEngine and checks what the page widget and the
 * listeners received. After destroy, further engine callbacks must add nothing.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.navi.outer.navigation.NaviEngine;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The navigation page's presenter hands its callbacks to the engine when it starts a navigation:
 * the engine's route, traffic, events and missions reach the page and the host's listeners, and
 * none reaches them once the page is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationContainerTest {

    @Test
    public void engineEventsReachThePageUntilItIsDestroyed() {
        Context context = RuntimeEnvironment.getApplication();
        // Every listener appends a string here, so the order in which callbacks were delivered is
        // checked as one list.
        List<String> heard = new ArrayList<>();
        NavigationContainer page = new NavigationContainer(context, new DidiMap(), null);
        page.attachNavView(new FrameLayout(context), null);
        page.setMissionListener(new NaviMissionListener() {
            @Override
            public void onMissionShow(long errno) {
                heard.add("mission " + errno);
            }

            @Override
            public void onMissionHide() {
                heard.add("mission hidden");
            }
        });
        page.setNavListener(new NaviEventListener() {
            @Override
            public void onNaviEvent(String event) {
                heard.add("event " + event);
            }

            // Recorded, but the engine is never made to report a yaw, so no "yaw" entry is
            // expected.
            @Override
            public void onRoadYaw(int confidence, boolean isMainRoad) {
                heard.add("yaw " + confidence);
            }
        });
        page.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
        page.startNavigation(new NaviRoute("r1", Arrays.asList(new LatLng(1, 1), new LatLng(1, 2))));
        // Starting the navigation is expected to put the route status at 1.
        assertEquals(1, page.getRouteStatus());

        NaviEngine engine = NaviEngine.getEngine();
        NavigationTrafficResult traffic = new NavigationTrafficResult();
        // With segment statuses 3, 1, 3, the road-condition widget's second child is expected to
        // show "2".
        traffic.getSegmentStatus().addAll(Arrays.asList(3, 1, 3));
        engine.deliverTraffic(traffic);
        engine.deliverEvent("turn");
        engine.deliverMission(7);
        engine.deliverMissionHide();

        // The traffic bar is the child at index 1 of the road-condition widget.
        TextView trafficBar = (TextView) page.getNavView().getRoadConditionWidget().getChildAt(1);
        assertEquals("2", trafficBar.getText().toString());
        assertEquals(Arrays.asList("event turn", "mission 7", "mission hidden"), heard);

        // After destroy, the event and mission delivered below must not reach the listeners, so
        // the list stays at three entries.
        page.destroy();
        engine.deliverEvent("after");
        engine.deliverMission(8);
        assertEquals(3, heard.size());
    }
}
