/*
 * Drives the pay-password verification page end to end under Robolectric against a local
 * BackendStandIn server. Each test seeds the server's password for "token-1" and opens the page
 * through FinPayPageSDK. It waits for the page's start-up requests (encKey and ctrlInfo) to reach
 * the server, then types or taps on the page. It checks what the SDK callback wrote into results
 * and which web page the verify page started for a result. The server is started before and
 * stopped after every test, so seeded passwords never carry from one test to the next.
 */
package com.fennevex.pay.pay.presenter.page;

import static com.kf.universal.PayTestSupport.find;
import static com.kf.universal.PayTestSupport.shown;
import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.pay.pay.FinPayPageActivity;
import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.fennevex.pay.pay.model.pay.FinPayWebParams;
import com.fennevex.pay.web.FinPayWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.FinPayRoutes;

@RunWith(RobolectricTestRunner.class)
public class VerifyPwdPageTest {
    private BackendStandIn server;
    private Application app;
    /**
     * One string per SDK callback, so an empty list means the page has not answered yet and the
     * first entry is its only answer.
     */
    private final List<String> results = new ArrayList<>();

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
     * Opens the page with default params, which leaves no agreement row and no source set.
     */
    private ActivityController<FinPayPageActivity> open() {
        return open(new FinPaySDKVerifyPwdPageParams());
    }

    /**
     * The token is forced to "token-1" because every password route is seeded for that token.
     * openPageWithParams only asks the application to start FinPayPageActivity, so the intent is
     * taken from the application shadow's queue and built into a resumed activity by hand.
     * Callback example: code 2 with tokenType verifyPwd, payPwdToken ppt-x and needAgreement 0
     * gives "2:verifyPwd:ppt-x:agreement 0". A code of -2 with no extra map gives "-2:null".
     */
    private ActivityController<FinPayPageActivity> open(FinPaySDKVerifyPwdPageParams params) {
        params.token = "token-1";
        FinPayPageSDK.openPageWithParams(app, params, (code, message, ext) ->
                results.add(code.getCode() + ":" + (ext == null ? null : ext.get("tokenType") + ":" + ext.get("payPwdToken")
                        + (ext.containsKey("needAgreement") ? ":agreement " + ext.get("needAgreement") : ""))));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FinPayPageActivity.class, intent).setup();
    }

    /** Lets the page's last start-up replies come in. */
    private static void settle() throws InterruptedException {
        // Each round pairs a real 20 ms sleep, so work off the main looper can progress, with 200
        // ms of main-looper time, so the replies it posts are delivered. Ten rounds give up to two
        // seconds of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneHandsTheCallerAPayPasswordToken() throws Exception {
        FinPayRoutes.setPayPassword(server, "token-1", "135790");
        ActivityController<FinPayPageActivity> page = open();
        View root = page.get().findViewById(android.R.id.content);
        EditText input = find(root, EditText.class, null);
        // Nothing is typed until the input is shown and the page has asked for its encKey and
        // ctrlInfo. settle then drains any later start-up reply so it cannot arrive mid-entry.
        waitFor(() -> shown(input) && !server.received("/finpay/verify/encKey").isEmpty(), 200);
        waitFor(() -> server.received("/finpay/verify/ctrlInfo").size() == 1, 200);
        settle();

        // Six digits submit by themselves with no button press. The server refuses them, the
        // tries-left message appears and no callback fires.
        input.setText("000000");
        waitFor(() -> find(root, TextView.class, "Wrong password, 4 tries left") != null
                && shown(find(root, TextView.class, "Wrong password, 4 tries left")), 200);
        assertTrue(results.isEmpty());
        // Confirming the error leaves the input shown and emptied for another try.
        find(root, Button.class, "Confirm").performClick();
        assertTrue(shown(input));
        assertEquals("", input.getText().toString());

        // the right one typed on the digit keyboard, one slip deleted
        for (String key : new String[]{"1", "3", "5", "8", "Delete", "7", "9", "0"}) {
            find(root, Button.class, key).performClick();
        }
        waitFor(() -> !results.isEmpty(), 200);
        assertTrue(results.get(0), results.get(0).startsWith("2:verifyPwd:ppt-"));
        assertTrue(page.get().isFinishing());
        // One password request for the wrong entry and one for the right one. Partial entries and
        // the Delete keystroke sent nothing.
        assertEquals(2, server.received("/finpay/verify/password").size());
    }

    @Test
    public void theForgotPasswordPageLeavesTheVerifyPageWaitingForItsReturn() throws Exception {
        FinPayRoutes.setPayPassword(server, "token-1", "135790");
        ActivityController<FinPayPageActivity> page = open();
        View root = page.get().findViewById(android.R.id.content);
        waitFor(() -> server.received("/finpay/verify/ctrlInfo").size() == 1, 200);
        settle();

        // The forgot link starts the web page for a result, passing its params under the
        // "didipay_extra_key_model" extra.
        find(root, TextView.class, "Forgot the password?").performClick();
        Intent web = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals("https://finpay-web.example/forget",
                ((FinPayWebParams) web.getSerializableExtra("didipay_extra_key_model")).url);
        // Pausing and stopping, as the web page covering it would, must neither report a result
        // nor finish the verify page.
        page.pause().stop();
        assertTrue(results.toString(), results.isEmpty());
        assertTrue(!page.get().isFinishing());
    }

    @Test
    public void withoutAPasswordThePageOffersToSetOneAndClosingItIsACancel() throws Exception {
        // No password is seeded, so the page starts in the set-a-password state instead of asking
        // for one.
        ActivityController<FinPayPageActivity> page = open();
        View root = page.get().findViewById(android.R.id.content);
        waitFor(() -> find(root, TextView.class, "Set a pay password first") != null
                && shown(find(root, TextView.class, "Set a pay password first")), 200);

        // Confirm starts FinPayWebActivity for a result at the set-password URL.
        find(root, Button.class, "Confirm").performClick();
        Intent web = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(FinPayWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://finpay-web.example/setpwd",
                ((FinPayWebParams) web.getSerializableExtra("didipay_extra_key_model")).url);

        // The close control is found as the first ImageButton on the page. Closing reports code -2
        // with no extra map and finishes the page.
        find(root, android.widget.ImageButton.class, null).performClick();
        assertEquals("[-2:null]", results.toString());
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void atTheCashierTheAgreementRowUntickedIsReportedWithTheToken() throws Exception {
        // Source 1 with needOpenAgreement "1" adds the agreement row. agreementSelected 1 starts
        // it ticked, and agreementName becomes the CheckBox text the row is found by.
        FinPayRoutes.setPayPassword(server, "token-1", "246801");
        FinPaySDKVerifyPwdPageParams params = new FinPaySDKVerifyPwdPageParams();
        params.source = 1;
        params.agreementParams = new FinPaySDKVerifyPwdPageParams.AgreementParams();
        params.agreementParams.needOpenAgreement = "1";
        params.agreementParams.agreementSelected = 1;
        params.agreementParams.agreementName = "Secret-free pay";
        ActivityController<FinPayPageActivity> page = open(params);
        View root = page.get().findViewById(android.R.id.content);
        EditText input = find(root, EditText.class, null);
        waitFor(() -> shown(input) && server.received("/finpay/verify/ctrlInfo").size() == 1
                && !server.received("/finpay/verify/encKey").isEmpty(), 200);
        settle();

        android.widget.CheckBox agreement = find(root, android.widget.CheckBox.class, "Secret-free pay");
        assertTrue(agreement.isChecked());
        // Unticking the row before the password completes is what makes the answer end in
        // ":agreement 0".
        agreement.performClick();
        for (String key : new String[]{"2", "4", "6", "8", "0", "1"}) {
            find(root, Button.class, key).performClick();
        }
        waitFor(() -> !results.isEmpty(), 200);
        assertTrue(results.get(0), results.get(0).startsWith("2:verifyPwd:ppt-") && results.get(0).endsWith(":agreement 0"));
        page.pause().stop().destroy();
    }
}
