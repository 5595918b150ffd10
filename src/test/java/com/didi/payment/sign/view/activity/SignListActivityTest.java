/*
 * Drives SignListActivity and SignHalfLayerActivity, opened through SignNavigator, against the
 * server from BackendStandIn. Each channel is a LinearLayout row whose first child is the status
 * text and whose second is a button tagged with the channel id, and the helpers find rows by that
 * tag. Tapping an unsigned channel opens its sign URL with ACTION_VIEW, and resuming the page
 * polls and refreshes that row. Tapping a signed channel turns it off and reloads the list. The
 * half layer shows only the channel in its params and finishes once the sign page starts.
 */
package com.didi.payment.sign.view.activity;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.payment.sign.R;
import com.didi.payment.sign.SignNavigator;
import com.didi.payment.sign.constant.KFSignParms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class SignListActivityTest {
    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the list from the Application, checks that the intent targets SignListActivity,
     * builds the page, and waits for its rows to load.
     */
    private ActivityController<SignListActivity> open() throws Exception {
        KFSignParms parms = new KFSignParms();
        parms.bindType = 13;
        SignNavigator.startSignList(app, parms);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SignListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SignListActivity> page = Robolectric.buildActivity(SignListActivity.class, intent).setup();
        // Rows load asynchronously, so the test waits for both channels before reading the list.
        waitFor(() -> rows(page.get()).getChildCount() == 2);
        return page;
    }

    private static LinearLayout rows(SignListActivity page) {
        return page.findViewById(R.id.sign_list);
    }

    /** The row of a channel: its text and its button. */
    private static LinearLayout row(SignListActivity page, int channelId) {
        LinearLayout list = rows(page);
        // A linear scan over the rows, matching on the button's tag.
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            // The Integer side calls equals, so a button with a null or non-Integer tag simply
            // does not match.
            if (Integer.valueOf(channelId).equals(row.getChildAt(1).getTag())) {
                return row;
            }
        }
        // Throws rather than returning null, so a missing row fails with the channel id in the
        // message.
        throw new AssertionError("no row for " + channelId);
    }

    private static String text(SignListActivity page, int channelId) {
        return ((TextView) row(page, channelId).getChildAt(0)).getText().toString();
    }

    @Test
    public void signingTheBankCardOpensItsSignPageAndTheListShowsItOnOnceTheUserComesBack() throws Exception {
        ActivityController<SignListActivity> page = open();
        assertEquals("Bank card: off", text(page.get(), 134));

        ((Button) row(page.get(), 134).getChildAt(1)).performClick();
        // The sign URL comes from the server first, so the start is awaited rather than read at
        // once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent signPage = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, signPage.getAction());
        // The data is the server's sign URL for channel 134, sign-134-13.
        assertEquals("sign-134-13", signPage.getDataString());

        // the user signs in the bank's page, then comes back
        PayRoutes.setWithholdSigned(server, 134, true);
        // Pause then resume stands for the user coming back. The resume polls channel 134, updates
        // its row and shows a toast.
        page.pause().resume();
        waitFor(() -> "Bank card: on".equals(text(page.get(), 134)));
        assertEquals("134", server.received("/withholdPollingQuery").get(0).param("channel_id"));
        assertEquals("Auto-pay is on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningOffASignedContractRefreshesTheListAndWeChatUnsignedOnThisPhoneGetsADialog() throws Exception {
        PayRoutes.setWithholdSigned(server, 134, true);
        ActivityController<SignListActivity> page = open();
        assertEquals("Bank card: on", text(page.get(), 134));

        ((Button) row(page.get(), 134).getChildAt(1)).performClick();
        // On a signed channel the button turns it off, and the row reads off once the list has
        // reloaded.
        waitFor(() -> "Bank card: off".equals(text(page.get(), 134)));
        assertEquals("Auto-pay is off", ShadowToast.getTextOfLatestToast());

        // no WeChat on the phone: the wallet hands back its page, the flow stops with a dialog
        ((Button) row(page.get(), 133).getChildAt(1)).performClick();
        // The dialog is looked up by its fragment tag in the support fragment manager.
        waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("NormalDialog") != null);
        assertEquals("133", server.received("/withholdSign").get(0).param("channel_id"));
        // Channel 134's row is left as it was by the dialog path.
        assertEquals("Bank card: off", text(page.get(), 134));
    }

    @Test
    public void theHalfLayerShowsOnlyItsChannelAndClosesOnceTheChannelsSignPageOpens() throws Exception {
        KFSignParms parms = new KFSignParms();
        parms.bindType = 13;
        // Setting channelId narrows the half layer to that one channel, hence one row.
        parms.channelId = 134;
        SignNavigator.startSignHalfLayer(app, parms);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SignHalfLayerActivity> page = Robolectric.buildActivity(SignHalfLayerActivity.class, intent).setup();
        waitFor(() -> rows(page.get()).getChildCount() == 1);
        assertEquals("Bank card: off", text(page.get(), 134));

        ((Button) row(page.get(), 134).getChildAt(1)).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("sign-134-13", shadowOf(app).getNextStartedActivity().getDataString());
        // The half layer finishes itself once it has started the sign page.
        assertTrue(page.get().isFinishing());
    }
}
