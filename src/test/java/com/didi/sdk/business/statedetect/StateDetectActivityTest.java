/*
 * Runs the driver self-check screen against a BackendStandIn server that is started before each
 * test and stopped after it. The test opens the screen and waits for the normal summary after one
 * request to dCheckDriverStatus/index. It then marks the driver blocked on the server, taps retry,
 * and expects the error summary and a second request.
 */
package com.didi.sdk.business.statedetect;

import static com.didi.sdk.tools.utils.MainLooperWait.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so request counts belong to this test's server
     * alone.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opening the self-check asks the server and shows its verdict: normal, then blocked after a retry. */
    @Test
    public void selfCheckShowsServerVerdict() {
        ActivityController<StateDetectActivity> controller = Robolectric.buildActivity(StateDetectActivity.class).setup();
        StateDetectActivity activity = controller.get();
        TextView summary = activity.findViewById(R.id.state_detect_summary);
        String normal = activity.getString(R.string.state_detect_default_normal_summary);
        String error = activity.getString(R.string.state_detect_default_error_summary);

        waitForText(summary, normal);
        assertEquals(1, server.received("dCheckDriverStatus/index").size());

        // A "blocked" reason on the server's driver state changes the next verdict; the retry tap
        // is what sends that second request.
        server.state.driver.put("blocked", "documents expired");
        activity.findViewById(R.id.state_detect_retry).performClick();
        waitForText(summary, error);
        assertEquals(2, server.received("dCheckDriverStatus/index").size());
        controller.pause().stop().destroy();
    }

    private static void waitForText(TextView view, String text) {
        // idleUntil runs the main looper until the server's answer has updated the view;
        // contentEquals compares against the CharSequence without converting it first.
        idleUntil(() -> text.contentEquals(view.getText()));
        assertEquals(text, view.getText().toString());
    }
}
