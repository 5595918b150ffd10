/*
 * Runs HebeSdk's pay, contract, identity and face-verification flows under Robolectric from a
 * plain host activity, against a local BackendStandIn server. Each flow asks the host to start
 * HebeBaseActivity. Robolectric does not launch started activities itself, so openStarted takes
 * that intent off the host's queue and builds it. All callbacks append tagged strings to events,
 * which lets each test assert the SDK's answers, in order, as one list. Polling and delayed steps
 * only advance while waitFor or idleFor moves the main looper's clock.
 */
package com.garmetro.finance.hebe;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.onehybrid.FusionWebActivity;
import com.didi.sdk.foundation.hybrid.WebPageTestSupport;
import com.garmetro.finance.hebe.activity.HebeBaseActivity;
import com.garmetro.finance.hebe.view.state.HebeStateView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class HebeSdkTest {
    private BackendStandIn server;
    /**
     * Entries look like "result:2", "verified:face-77", "verifyFail", "finish", "cancel", "close",
     * "skip" or "open:<status>".
     */
    private final List<String> events = new ArrayList<>();
    private final IHebeCallBack callback = new IHebeCallBack() {
        @Override public void notifyResult(String status) { events.add("result:" + status); }
        @Override public void onVerifySuccess(String sessionId) { events.add("verified:" + sessionId); }
        @Override public void onVerifyFail() { events.add("verifyFail"); }
        @Override public void onPayFinish() { events.add("finish"); }
        @Override public void onCancel() { events.add("cancel"); }
    };
    private final IHebeCallBack.ContractCallBack contractCallback = new IHebeCallBack.ContractCallBack() {
        @Override public void onClose() { events.add("close"); }
        @Override public void onSkip() { events.add("skip"); }
        @Override public void onOpen(String openStatus) { events.add("open:" + openStatus); }
    };
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        // A bare Activity built and resumed, used only as the context the SDK starts its pages
        // from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fails the test if the flow started anything other than HebeBaseActivity, then resumes that
     * page.
     */
    private HebeBaseActivity openStarted() {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HebeBaseActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HebeBaseActivity.class, next).setup().get();
    }

    @Test
    public void payPollsUntilTheServerReportsSuccessThenCloses() throws Exception {
        HebeSdk.getInstance().startPay(host, new HebePayKfParams("o1", "ch1", 1234, null, (byte) 1), callback);
        HebeBaseActivity page = openStarted();
        HebeStateView state = page.findViewById(R.id.hebe_stateView);
        // The pay request is sent first and then payResult is polled. At least two polls with no
        // result seeded show that polling continues, the page stays in STATE_PAYING and no
        // callback has fired.
        waitFor(() -> server.received("hebe/order/payResult").size() >= 2, 100);
        BackendStandIn.Request pay = server.received("hebe/order/pay").get(0);
        assertEquals("o1", pay.param("orderId"));
        // The amount arrives as the type parameter and may be formatted as a decimal, such as
        // 1234.0, so a trailing ".0" is dropped before comparing.
        assertEquals("1234", pay.param("type").replace(".0", ""));
        assertEquals(HebeStateView.STATE_PAYING, state.getState());
        assertTrue(events.isEmpty());

        // Once the server answers SUCCESS, the next poll ends the flow with "finish" and closes
        // the page.
        PayRoutes.setPayResult(server, "o1", "SUCCESS");
        waitFor(() -> events.contains("finish"), 100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedPayResultShowsFailureAndCloseCancels() throws Exception {
        // Seeded before starting, so the very first poll already sees FAIL.
        PayRoutes.setPayResult(server, "o2", "FAIL");
        HebeSdk.getInstance().startPay(host, new HebePayKfParams("o2", "ch1", 500, null, (byte) 0), callback);
        HebeBaseActivity page = openStarted();
        HebeStateView state = page.findViewById(R.id.hebe_stateView);
        waitFor(() -> state.getState() == HebeStateView.STATE_FAIL, 100);
        assertEquals(page.getString(R.string.hebe_pay_result_failure), state.getMessage());
        // Closing after a failure reports only "cancel", and the SDK's stored pay params are
        // cleared.
        page.findViewById(R.id.hebe_close).performClick();
        assertEquals(List.of("cancel"), events);
        assertNull(HebeSdk.getInstance().getPayParams());
    }

    @Test
    public void pollingGivesUpAfterMaxTimesAndRetryPollsAgain() throws Exception {
        HebeSdk.getInstance().startPay(host, new HebePayKfParams("o3", "ch1", 500, null, (byte) 0), callback);
        HebeBaseActivity page = openStarted();
        HebeStateView state = page.findViewById(R.id.hebe_stateView);
        // With no result ever seeded, polling stops after exactly MAX_POLLING_TIMES requests and
        // the page offers a retry with the timeout message.
        waitFor(() -> state.getState() == HebeStateView.STATE_FAIL_RETRY, 100);
        assertEquals(MainViewEvent.MAX_POLLING_TIMES, server.received("hebe/order/payResult").size());
        assertEquals(page.getString(R.string.hebe_pay_timeout), state.getMessage());
    }

    @Test
    public void contractOpenWaitsForTheStatusQueryAndReportsNotOpened() throws Exception {
        // The contract page is only started after the status query replies, so the test waits for
        // the host to queue it before taking it.
        HebeSdk.getInstance().startContract(host, new HebePayParams("o4", "ch1"), callback, contractCallback);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 100);
        HebeBaseActivity page = openStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user reads the sheet
        page.findViewById(R.id.open_textView).performClick();
        waitFor(page::isFinishing, 100);
        assertEquals(List.of("result:2"), events);
        // Two status queries, one before the sheet was shown and one after the open tap. The flow
        // reports "result:2" and finishes.
        assertEquals(2, server.received("hebe/contract/status").size());
    }

    /** The driver fills the identity form and agrees; the form closes once the server accepts, opening the face page. */
    private Intent passIdentityCheck() throws Exception {
        HebeSdk.getInstance().startIdentityVerify(host, new HebePayParams("o5", "ch9"), 1999,
                new JSONObject().put("sdkButtonTitle", "Pay %1s").toString(), callback);
        HebeBaseActivity page = openStarted();
        android.widget.TextView open = page.findViewById(R.id.open_textView);
        assertEquals("Pay 19.99", open.getText().toString());
        ((EditText) page.findViewById(R.id.name_editText)).setText("Li Lei");
        ((EditText) page.findViewById(R.id.identify_editText)).setText("110101199003074258");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // apart from the other test's tap
        open.performClick();
        // The form finishes only after the identity request is accepted, and the intent it started
        // last is the face page.
        waitFor(page::isFinishing, 100);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void identityCheckSendsNameAndIdThenOpensTheFacePage() throws Exception {
        Intent face = passIdentityCheck();
        assertEquals("110101199003074258", server.received("hebe/identity/verify").get(0).param("idNo"));
        // The face URL carries the hebe_goto=face marker and ends with the channel from the
        // params, "ch9".
        assertTrue(face.getStringExtra("url").contains("hebe_goto=face"));
        assertTrue(face.getStringExtra("url").endsWith("&channelId=ch9"));
    }

    /** The face page hands its session back when it closes; closed without one, or left with back, the check fails. */
    @Test
    public void facePageHandsItsSessionBackWhenItCloses() throws Exception {
        Intent opened = passIdentityCheck();
        // another page, closed or left, is not the face page's answer
        ActivityController<FusionWebActivity> other = WebPageTestSupport.openUrl(host, "https://h5.example/other");
        // A closePage call with a session id from a page that was not opened by the flow, and a
        // back press on another page, must leave events empty.
        WebPageTestSupport.call(other.get().getWebView(), "PageModule", "closePage", "{\"hebeFaceSessionId\":\"other-1\"}", 1);
        other.destroy();
        WebPageTestSupport.openUrl(host, "https://h5.example/other").get().onBackPressed();
        assertTrue(events.isEmpty());
        // The real face page is built from the intent the form started. Its closePage with
        // "face-77" finishes it and reports the session.
        ActivityController<FusionWebActivity> face = Robolectric.buildActivity(FusionWebActivity.class, opened).setup();
        WebPageTestSupport.call(face.get().getWebView(), "PageModule", "closePage", "{\"hebeFaceSessionId\":\"face-77\"}", 1);
        assertTrue(face.get().isFinishing());
        assertEquals(List.of("verified:face-77"), events);
        face.destroy();

        // Two more runs of the flow: one face page closed with a blank session id and one left
        // with back. Each adds one "verifyFail" after the earlier success.
        face = Robolectric.buildActivity(FusionWebActivity.class, passIdentityCheck()).setup();
        WebPageTestSupport.call(face.get().getWebView(), "PageModule", "closePage", "{\"hebeFaceSessionId\":\"\"}", 2);
        face.destroy();
        face = Robolectric.buildActivity(FusionWebActivity.class, passIdentityCheck()).setup();
        face.get().onBackPressed();
        face.destroy();
        assertEquals(List.of("verified:face-77", "verifyFail", "verifyFail"), events);
    }
}
