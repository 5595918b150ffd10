package com.peltelin.driver.home.main.homepage.component.controlpanelcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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


import standin.BackendStandIn;

/** The home screen's control panel: it shows the server's state at start, and its taps change it. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelComponentTest {
    private BackendStandIn server;
    /**
     * Assigned in the test after launch; the helpers read it, so they must not run before.
     */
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

    /**
     * Succeeds only when both hold at once: shown is VISIBLE and hidden is GONE. This rules out
     * the moment where both buttons are visible.
     */
    private void awaitButton(int shown, int hidden) {
        assertTrue(MainLooperWait.idleUntil(() -> home.findViewById(shown).getVisibility() == View.VISIBLE
                && home.findViewById(hidden).getVisibility() == View.GONE));
    }

    /** Taps the button of the confirm dialog the tap opened. */
    private void answer(String button) {
        // The dialog appears after a posted step, so the test waits for it before looking up the
        // button by its text.
        MainLooperWait.await(() -> confirm() != null);
        AppHost.tap(AppHost.find(confirm().getView(), button));
    }

    private DialogFragment confirm() {
        // Only a DialogFragment with an inflated view counts; it returns null while none is on
        // screen.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theDriverGoesOfflineAndOnlineFromThePanel() throws Exception {
        // The initial state must be online, so the panel starts with go-offline shown and
        // start-online gone.
        server.state.online = true;
        home = AppHost.launch();
        awaitButton(R.id.control_panel_go_offline, R.id.control_panel_start_online);

        AppHost.tap(home.findViewById(R.id.control_panel_go_offline));
        awaitButton(R.id.control_panel_start_online, R.id.control_panel_go_offline);
        assertFalse(server.state.online);

        // going online asks first; a cancel leaves the driver offline
        AppHost.tap(home.findViewById(R.id.control_panel_start_online));
        answer(home.getString(android.R.string.cancel));
        // A cancel changes nothing visible to wait for, so the test settles pending work before
        // checking that nothing went out.
        AppHost.settle();
        assertFalse(server.state.online);
        assertEquals(View.VISIBLE, home.findViewById(R.id.control_panel_start_online).getVisibility());

        AppHost.tap(home.findViewById(R.id.control_panel_start_online));
        answer(home.getString(android.R.string.ok));
        awaitButton(R.id.control_panel_go_offline, R.id.control_panel_start_online);
        assertTrue(server.state.online);
    }
}
