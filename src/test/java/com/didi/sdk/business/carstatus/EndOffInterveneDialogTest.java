/*
 * Shows EndOffInterveneDialog from a JSON string while the driver is online on a BackendStandIn
 * server, then checks the dialog and the status switch. setUp starts the server with the driver
 * online and brings a BaseRawActivity to the resumed state, so the dialog has a page in front to
 * appear over. tearDown walks the activity back down before stopping the server.
 */
package com.didi.sdk.business.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.view.BaseRawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class EndOffInterveneDialogTest {

    private BackendStandIn server;
    private ActivityController<BaseRawActivity> page;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // The server starts with the driver online, so confirming has a state to leave.
        server.state.online = true;
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        page.pause().stop().destroy();
        server.stop();
    }

    /** The dialog shows the server's texts over the page in front and holds the switch on; confirm sends the driver offline. */
    @Test
    public void showsJsonAndConfirmGoesOffline() throws Exception {
        // The JSON keys title, content, leftButton and rightButton map to the dialog's title, its
        // message, its negative button and its positive button.
        EndOffInterveneDialog.showEndOffDialog("{\"title\":\"Stop now?\",\"content\":\"You have a long trip\","
                + "\"leftButton\":\"Keep going\",\"rightButton\":\"Stop\"}");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stop now?", shadowOf(dialog).getTitle().toString());
        assertEquals("You have a long trip", shadowOf(dialog).getMessage().toString());
        assertEquals("Keep going", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the dialog is showing, the status switch stays enabled.
        assertTrue(OnlineStateService.getInstance().getStatusSwitch().isEnabled());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The offline request runs asynchronously. The loop drains the looper and sleeps 10 ms
        // until the server sees the request or 10 s pass.
        long end = System.currentTimeMillis() + 10000;
        while (server.received("dSetOnlineStatus/index").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Confirming sends online_status 2. Afterwards the dialog is dismissed and the switch is
        // disabled.
        assertEquals("2", server.received("dSetOnlineStatus/index").get(0).param("online_status"));
        assertFalse(dialog.isShowing());
        assertFalse(OnlineStateService.getInstance().getStatusSwitch().isEnabled());
    }
}
