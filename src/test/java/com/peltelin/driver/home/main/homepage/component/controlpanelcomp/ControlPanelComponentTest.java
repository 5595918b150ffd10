package com.peltelin.driver.home.main.homepage.component.controlpanelcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.peltelin.driver.AppHost;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.BackendStandIn;

/** The home screen's control panel: it shows the server's state at start, and its taps change it. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelComponentTest {
    private BackendStandIn server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.close();
        server.stop();
    }

    private void awaitButton(int shown, int hidden) {
        assertTrue(MainLooperWait.idleUntil(() -> home.findViewById(shown).getVisibility() == View.VISIBLE
                && home.findViewById(hidden).getVisibility() == View.GONE));
    }

    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the confirm dialog the tap opened. */
    private void answer(String button) {
        DialogFragment dialog = null;
        long end = System.currentTimeMillis() + 5000;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) {
                    dialog = (DialogFragment) f;
                }
            }
        }
        assertNotNull("no confirm dialog", dialog);
        tap(AppHost.find(dialog.getView(), button));
    }

    @Test
    public void theDriverGoesOfflineAndOnlineFromThePanel() throws Exception {
        server.state.online = true;
        home = AppHost.launch();
        awaitButton(R.id.control_panel_go_offline, R.id.control_panel_start_online);

        tap(home.findViewById(R.id.control_panel_go_offline));
        awaitButton(R.id.control_panel_start_online, R.id.control_panel_go_offline);
        assertFalse(server.state.online);

        // going online asks first; a cancel leaves the driver offline
        tap(home.findViewById(R.id.control_panel_start_online));
        answer(home.getString(android.R.string.cancel));
        AppHost.settle();
        assertFalse(server.state.online);
        assertEquals(View.VISIBLE, home.findViewById(R.id.control_panel_start_online).getVisibility());

        tap(home.findViewById(R.id.control_panel_start_online));
        answer(home.getString(android.R.string.ok));
        awaitButton(R.id.control_panel_go_offline, R.id.control_panel_start_online);
        assertTrue(server.state.online);
    }
}
