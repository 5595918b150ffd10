/*
 * Runs the month-pay method the factory returns for channel 308 against a local server. pay hands
 * it a PrepayInfo that carries only the month-pay order id and amount, captures the Hebe activity
 * it starts, and brings that page up. The page posts the order to hebe/order/pay and waits for the
 * server's pay result, which tests set through PayRoutes. Callbacks are recorded in told as
 * strings, so tests compare the exact order of success, failure and third-pay results; the other
 * callbacks are ignored.
 */
package com.kf.universal.pay.sdk.method.finmonthpay;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.activity.HebeBaseActivity;
import com.garmetro.finance.hebe.view.state.HebeStateView;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

/** Month pay (channel 308) as the UniversalPay presenter runs it: the method of the channel pays the prepay answer. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayMethodTest {
    private BackendStandIn server;
    private Activity host;
    /**
     * In call order: "success", "fail:" plus the code, or the ThirdPayResult name.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pays the month-pay order of a prepay answer the way the presenter does, and opens the Hebe page it starts. */
    private HebeBaseActivity pay(String orderId, long amount) {
        PayMethod method = PayMethodFactory.getMethod(host, 308);
        method.setCallback(new PayMethod.Callback() {
            @Override public void onPayMethodSuccess() { told.add("success"); }
            @Override public void onPayMethodFail(int code, String msg) { told.add("fail:" + code); }
            @Override public void onGetPayInfo() { }
            @Override public void onPrepayReady(String deepLink) { }
            @Override public void onThirdPayReturn(Intent data, int type) { }
            @Override public void onThirdPayResult(ThirdPayResult result) { told.add(result.name()); }
            @Override public void onPayCancel() { }
        });
        PrepayInfo info = new PrepayInfo();
        info.monthPayParams = new PrepayInfo.MonthPayParams();
        info.monthPayParams.orderId = orderId;
        info.monthPayParams.actualAmount = amount;
        method.pay(info);
        // pay only starts the Hebe page; nothing is reported until the page's round trip with the
        // server ends.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HebeBaseActivity.PAGE_PAY, next.getStringExtra(HebeBaseActivity.EXTRA_PAGE));
        return Robolectric.buildActivity(HebeBaseActivity.class, next).setup().get();
    }

    @Test
    public void monthPayPaysTheOrderOnHebesPageAndReportsSuccessOnceTheServerDoes() throws Exception {
        HebeBaseActivity page = pay("m1", 2560);
        waitFor(() -> !server.received("hebe/order/pay").isEmpty(), 100);
        BackendStandIn.Request request = server.received("hebe/order/pay").get(0);
        assertEquals("m1", request.param("orderId"));
        // The amount arrives as the type parameter and may be written as a double, so 2560 sent as
        // "2560.0" has its ".0" removed before comparing.
        assertEquals("2560", request.param("type").replace(".0", ""));
        // Posting the order alone reports nothing; the outcome waits on the server's result.
        assertTrue(told.isEmpty());

        // Only now does the server hold a result for m1, which lets the page finish with success.
        PayRoutes.setPayResult(server, "m1", "SUCCESS");
        waitFor(() -> !told.isEmpty(), 100);
        // Success is reported twice and in this order: the method callback first, then the
        // third-pay result.
        assertEquals(List.of("success", "PAY_SUCCESS"), told);
        // After success the page closes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingTheFailedPayPageReportsACancelOnly() throws Exception {
        // Here FAIL is set before paying, so the result is already waiting when the page asks.
        PayRoutes.setPayResult(server, "m2", "FAIL");
        HebeBaseActivity page = pay("m2", 500);
        HebeStateView state = page.findViewById(R.id.hebe_stateView);
        // A failed pay only shows the fail state; it reports nothing by itself.
        waitFor(() -> state.getState() == HebeStateView.STATE_FAIL, 100);
        page.findViewById(R.id.hebe_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing after a failure reports only PAY_CANCEL, with neither a success nor a fail code
        // recorded.
        assertEquals(List.of("PAY_CANCEL"), told);
    }
}
