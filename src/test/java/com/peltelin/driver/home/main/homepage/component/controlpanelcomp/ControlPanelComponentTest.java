package com.peltelin.driver.home.main.homepage.component.controlpanelcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.carstatus.CarStatusManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BackendStandIn;

/** The home screen's control panel shows the button that leaves the state the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DriverApplication.class)
public class ControlPanelComponentTest {
    private BackendStandIn server;
    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> pages =
            new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // the home screen's running-order check ends before its pages and the server go
        com.peltelin.driver.home.main.HomePolling.stop();
        for (org.robolectric.android.controller.ActivityController<MainActivity> page : pages) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity start() {
        pages.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = pages.get(pages.size() - 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void panelShowsGoOfflineWhenOnlineAndGoOnlineWhenOffline() throws Exception {
        server.state.online = true;
        OnlineStateService.getInstance().refreshStatus();
        long end = System.currentTimeMillis() + 10000;
        while (!OnlineStateService.getInstance().isOnline() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(OnlineStateService.getInstance().isOnline());
        MainActivity online = start();
        assertEquals(View.VISIBLE, online.findViewById(R.id.control_panel_go_offline).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.control_panel_start_online).getVisibility());

        CarStatusManager.getInstance().setOnline(false);
        MainActivity offline = start();
        assertEquals(View.GONE, offline.findViewById(R.id.control_panel_go_offline).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.control_panel_start_online).getVisibility());
    }
}
