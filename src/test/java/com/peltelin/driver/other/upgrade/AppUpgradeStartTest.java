package com.peltelin.driver.other.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.BackendStandIn;

/** Opening the home page asks the server for a newer build and offers the one it holds. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeStartTest {
    private BackendStandIn server;
    /**
     * Stays null if setup fails before the page is built, which tearDown checks for.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // Home polling is stopped before the page is destroyed and the server stops.
        com.peltelin.driver.home.main.HomePolling.stop();
        if (home != null) {
            home.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theHomePageOffersTheNewerBuildTheServerHolds() throws Exception {
        // The reply the server gives for the latest build; is_force 0 marks it as an offer the
        // driver may ignore.
        Map<String, Object> latest = new LinkedHashMap<>();
        latest.put("version", "9.9.0");
        latest.put("update_title", "Version 9.9.0 is out");
        latest.put("update_msg", "Faster maps");
        latest.put("update_url", server.url() + "/download/driver.apk");
        latest.put("update_btn", "Update");
        latest.put("ignore_btn", "Later");
        latest.put("is_force", 0);
        server.state.driver.put("latest_app", latest);

        home = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = null;
        // An 8 s wall-clock deadline; the check-up reply comes from a background thread.
        long end = System.currentTimeMillis() + 8000;
        // Each pass runs queued main-thread work, then sleeps 30 ms so the network thread can
        // answer; the loop ends early once the latest dialog is a DownloadProgressDialog.
        while (!(dialog instanceof DownloadProgressDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            dialog = ShadowDialog.getLatestDialog();
        }

        // Proves the page really asked the server rather than showing a cached offer.
        assertFalse(server.received("dAppUpdate/index").isEmpty());
        assertTrue(dialog instanceof DownloadProgressDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Version 9.9.0 is out",
                ((TextView) dialog.findViewById(R.id.update_dialog_title)).getText().toString());
    }
}
