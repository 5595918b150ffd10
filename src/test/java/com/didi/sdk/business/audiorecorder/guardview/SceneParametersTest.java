/*
 * Launches the app's home page, confirms the in-trip recording protocol, waits for the safety icon
 * to appear, taps it, and expects the latest AlertDialog to be showing. tearDown revokes the
 * protocol and closes the app, so later tests start without the agreement.
 */
package com.didi.sdk.business.audiorecorder.guardview;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.R;
import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SceneParametersTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        AudioRecordHelper.getInstance().getRecordControlModule().revokeProtocol();
        AppHost.close();
        server.stop();
    }

    /** The driver agreed to in-trip recording: the home page shows the safety icon, and a tap, with no order served, opens the guard panel. */
    @Test
    public void homeSafetyIconOpensPanelWithNoOrder() throws Exception {
        Activity home = AppHost.launch();
        // Confirmed after launch, so the icon may appear only later; await polls for it.
        AudioRecordHelper.getInstance().getRecordControlModule().confirmProtocol();

        await(() -> home.findViewById(R.id.safety_center_view) != null);
        home.findViewById(R.id.safety_center_view).performClick();

        // With no order served, the tap opens the panel as a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
