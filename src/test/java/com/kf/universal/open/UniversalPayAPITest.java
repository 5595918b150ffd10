/*
 * Drives the public prepay entry point end to end under Robolectric. A host activity starts the
 * prepay page, and the test builds that page from the recorded intent. It waits for the order's
 * three channels, picks the first and pays. It then hands the page's result back to the host so
 * the PrepayCallback fills answer[0]. Each test seeds order o-1 at 2350 and steers the outcome by
 * setting the pay result on the server. openStarted must run before answerHost, because answerHost
 * replays the intent that openStarted saved.
 */
package com.kf.universal.open;

import static com.kf.universal.PayTestSupport.answerInto;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.LoginService;
import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class UniversalPayAPITest {
    private BackendStandIn server;
    private FragmentActivity host;
    /**
     * answer[0] stays 0 until the callback records a code. The tests expect 1 for a paid order, 2
     * for a page closed unpaid and 0 after a failed payment.
     */
    private final int[] answer = {0};
    /**
     * The intent of the page the host started for a result, kept so answerHost can match the
     * returned result to that request.
     */
    private android.content.Intent started;
    private final PrepayCallback callback = answerInto(answer);

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // The fee is in hundredths: 2350 is shown on the page as ¥23.50.
        PayRoutes.setOrderFee(server, "o-1", 2350);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the prepay page the way the host does and waits for the order's channels. */
    private UniversalPrePayActivity openPrepay() throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "o-1";
        UniversalPayAPI.startPrepayActivity(host, params, callback);
        UniversalPrePayActivity page = openStarted();
        UniversalPayThirdView channels = page.findViewById(R.id.universal_prepay_channels);
        // The seeded order yields three channels, and a row can only be clicked once they have
        // arrived.
        waitFor(() -> channels.getAdapter().getItemCount() == 3);
        // Lays the channel list out at exactly 400 wide and at most 800 tall so its row views
        // exist for getViewAt.
        channels.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 400, 800);
        return page;
    }

    /** Builds the page the host started, keeping its intent for the answer. */
    private UniversalPrePayActivity openStarted() {
        // Takes the start request off the host's queue, so each call consumes one started
        // activity.
        started = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UniversalPrePayActivity.class, started).setup().get();
    }

    /** Picks the balance (the first channel) and pays. */
    private void payWithBalance(UniversalPrePayActivity page) throws Exception {
        UniversalPayThirdView channels = page.findViewById(R.id.universal_prepay_channels);
        channels.getViewAt(0).findViewById(R.id.universal_pay_third_container).performClick();
        View pay = page.findViewById(R.id.universal_prepay_btn);
        waitFor(pay::isEnabled);
        pay.performClick();
    }

    private void answerHost(UniversalPrePayActivity page) {
        // Delivers the page's result code and intent to the host as if the page had returned, and
        // that is what makes the host call the callback.
        shadowOf(host).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void paysWithBalanceAndAnswersSuccessOnceTheServerReportsTheOrderPaid() throws Exception {
        UniversalPrePayActivity page = openPrepay();
        assertEquals("¥23.50", ((TextView) page.findViewById(R.id.universal_prepay_amount)).getText().toString());
        // the pay requests carry the signed-in driver's token, which the app hands the pay SDK at start
        assertEquals(LoginService.getInstance().getToken(), server.received("/universal/getPayInfo").get(0).param("token"));
        View pay = page.findViewById(R.id.universal_prepay_btn);
        // Pay stays disabled until a channel is selected.
        assertFalse(pay.isEnabled());

        UniversalPayThirdView channels = page.findViewById(R.id.universal_prepay_channels);
        channels.getViewAt(0).findViewById(R.id.universal_pay_third_container).performClick();
        waitFor(pay::isEnabled);
        // The first row's channel id, 126, is the value the prepay request later sends as
        // channel_id.
        assertEquals(126, channels.getSelectId());
        pay.performClick();
        // The first getPayStatus request shows the prepay has completed and polling has begun, so
        // the prepay request can now be inspected.
        waitFor(() -> !server.received("/universal/getPayStatus").isEmpty());
        BackendStandIn.Request prepay = server.received("/universal/prepay").get(0);
        assertEquals("o-1", prepay.param("oid"));
        assertEquals("126", prepay.param("channel_id"));
        // While the server reports no final status, the page keeps polling instead of finishing.
        assertFalse(page.isFinishing());

        PayRoutes.setPayResult(server, "o-1", "SUCCESS");
        waitFor(page::isFinishing);
        // The page finishes with code 1 in its result extra, and the same 1 reaches the callback
        // once the host receives it.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("code", 0));
        answerHost(page);
        assertEquals(1, answer[0]);
    }

    @Test
    public void anOrderThatStaysUnpaidEndsTheResultPollInARetryDialog() throws Exception {
        UniversalPrePayActivity page = openPrepay();
        payWithBalance(page);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.universal_pay_fail_title), shadowOf(dialog).getMessage().toString());
        assertFalse(page.isFinishing());
        // No pay result is set for o-1, so every poll sees the order unpaid, and the retry dialog
        // appears after exactly 10 polls.
        int polls = server.received("/universal/getPayStatus").size();
        assertEquals(10, polls);
    }

    @Test
    public void aPaymentTheServerReportsFailedEndsThePollAsAFailedPayment() throws Exception {
        // Setting FAIL before the page opens means the first status poll already ends the loop.
        // Only one getPayStatus request is made, and the callback is never answered.
        PayRoutes.setPayResult(server, "o-1", "FAIL");
        UniversalPrePayActivity page = openPrepay();
        payWithBalance(page);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(page.getString(R.string.universal_pay_fail_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, server.received("/universal/getPayStatus").size());
        assertEquals(0, answer[0]);
    }

    @Test
    public void closeEndsTheOpenPrepayPageUnpaid() throws Exception {
        UniversalPrePayActivity page = openPrepay();
        // Closes the page through the API with no UI action, and the host then receives code 2.
        UniversalPayAPI.closePrepayActivity();
        assertTrue(page.isFinishing());
        answerHost(page);
        assertEquals(2, answer[0]);
    }

    @Test
    public void anOrderThePayServerDoesNotKnowShowsItsErrorWithRetry() throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        // No fee is seeded for o-unknown, so getPayInfo fails and the page shows the server's
        // message in its fail view.
        params.oid = "o-unknown";
        // startPayActivity also starts a UniversalPrePayActivity, which openStarted builds from
        // the host's queue.
        UniversalPayAPI.startPayActivity(host, params, callback);
        UniversalPrePayActivity page = openStarted();
        View fail = page.findViewById(R.id.universal_prepay_fail);
        waitFor(() -> fail.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) page.findViewById(R.id.universal_fail_message)).getText().toString().contains("order not found"));
    }
}
