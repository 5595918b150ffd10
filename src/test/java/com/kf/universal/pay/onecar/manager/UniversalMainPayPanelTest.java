/*
 * Drives the main pay panel end to end against a local server: the server is given the fee of
 * order o-21, the panel opens on a plain host activity, and the test waits until the channel list
 * is drawn. Picking the second channel must send changePayInfo with channel 128 and enable the pay
 * button with the formatted fee. Pressing pay must then send prepay with the same channel, while
 * answers never records a paid outcome. Each test gets its own server and activity, and any opened
 * manager is released before the activity is destroyed.
 */
package com.kf.universal.pay.onecar.manager;

import static com.kf.universal.PayTestSupport.openMainPanel;
import static com.kf.universal.PayTestSupport.texts;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

/** The main pay panel as a host page embeds it: its two views joined through the factory. */
@RunWith(RobolectricTestRunner.class)
public class UniversalMainPayPanelTest {
    private BackendStandIn server;
    private ActivityController<FragmentActivity> controller;
    private IUniversalPayManager manager;
    /**
     * Handed to openMainPanel; the test only checks that "paid" is absent from it after prepay.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // manager stays null if a test failed before openMainPanel returned, so only a panel that
        // was opened is released.
        if (manager != null) {
            manager.release();
        }
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void loadsTheOrderThenPaysWithTheChannelTheUserPicksAndLeavesItUnpaid() throws Exception {
        // The fee is in cents: 2350 later shows on the button as "Pay 23.50", that is 2350 / 100
        // with two decimals.
        PayRoutes.setOrderFee(server, "o-21", 2350);
        FragmentActivity host = controller.get();
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "o-21";
        manager = openMainPanel(host, params, answers);
        View panel = host.findViewById(android.R.id.content);
        // Panel content comes back from the server asynchronously, so block until the "Alipay"
        // label is drawn before reading every text.
        waitFor(() -> texts(panel, new ArrayList<>()).contains("Alipay"));
        List<String> shown = texts(panel, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Trip fare") && shown.contains("Balance") && shown.contains("WeChat Pay"));
        TextView pay = host.findViewById(R.id.universal_payment_pay);
        // With no channel picked the button must stay disabled.
        assertFalse("no channel chosen yet", pay.isEnabled());

        UniversalPayThirdView channels = panel.findViewById(R.id.universal_pay_onecar_third);
        // Index 1 is the channel that must map to id 128; clicking it sends changePayInfo, and
        // only then does the button enable.
        channels.getViewAt(1).performClick();
        waitFor(() -> !server.received("/universal/changePayInfo").isEmpty() && pay.isEnabled());
        assertEquals("128", server.received("/universal/changePayInfo").get(0).param("channel_id"));
        assertEquals("Pay 23.50", pay.getText().toString());

        pay.performClick();
        waitFor(() -> !server.received("/universal/prepay").isEmpty());
        assertEquals("128", server.received("/universal/prepay").get(0).param("channel_id"));
        // Starting prepay alone must not count as paid, since no third-party payment finishes in
        // this run.
        assertFalse(answers.contains("paid"));
    }
}
