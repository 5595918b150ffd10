/*
 * Checks SignManager against the server from BackendStandIn. sign sends channel_id and
 * sign_channel_appid to /withholdSign. It hands back a SignResult whose newSignUrl joins its first
 * two arguments, for example sign-133-13. poll queries /withholdPollingQuery. With the contract
 * unsigned, poll reports -3 with the sign-failed string after three queries. Once the contract is
 * signed, poll stops at the first answer with 0. Signing a channel that is already signed reports
 * 1 through onError.
 */
package com.didi.payment.sign.sdk.sign;

import static com.kf.universal.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.server.bean.SignResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class SignManagerTest {
    private BackendStandIn server;
    private Context context;
    /**
     * Filled by callbacks and read through waitFor. It holds either a SignResult or an "errno:err"
     * or "code:msg" string.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SignManager.SignCallback signCallback() {
        return new SignManager.SignCallback() {
            @Override
            public void onError(int errno, String err) {
                results.add(errno + ":" + err);
            }

            @Override
            public void onSuccess(SignResult result) {
                results.add(result);
            }
        };
    }

    @Test
    public void signHandsBackTheChannelsSignPageAndThePollEndsUnsigned() throws Exception {
        SignManager manager = new SignManager(context);
        manager.sign(133, 13, "wx-app", null, signCallback());
        // sign answers asynchronously, so the test waits for the first callback before reading it.
        waitFor(() -> !results.isEmpty());
        SignResult result = (SignResult) results.get(0);
        assertEquals("sign-133-13", result.newSignUrl);
        BackendStandIn.Request request = server.received("/withholdSign").get(0);
        assertEquals("133", request.param("channel_id"));
        assertEquals("wx-app", request.param("sign_channel_appid"));

        results.clear();
        manager.poll(133, (code, msg, uiData) -> results.add(code + ":" + msg));
        waitFor(() -> !results.isEmpty());
        assertEquals("-3:" + context.getString(R.string.paymethod_dialog_sign_failed), results.get(0));
        // The unsigned case makes exactly three queries before it reports -3.
        assertEquals(3, server.received("/withholdPollingQuery").size());
    }

    @Test
    public void thePollStopsAtTheFirstAnswerThatTheContractIsSigned() throws Exception {
        SignManager manager = new SignManager(context);
        manager.sign(133, 13, "wx-app", null, signCallback());
        waitFor(() -> !results.isEmpty());
        results.clear();
        // Marking the channel signed before poll makes the very first poll answer signed.
        PayRoutes.setWithholdSigned(server, 133, true);
        manager.poll(133, (code, msg, uiData) -> results.add(code + ":" + msg));
        waitFor(() -> !results.isEmpty());
        // Advancing the main looper by 30 seconds would run any retry still scheduled. One result
        // and one query then prove the poll stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, results.size());
        assertEquals("0:Auto-pay is on", results.get(0));
        assertEquals(1, server.received("/withholdPollingQuery").size());
    }

    @Test
    public void signingAnAlreadySignedContractReportsCodeOne() throws Exception {
        PayRoutes.setWithholdSigned(server, 133, true);
        // With the contract already signed, sign reports errno 1 and the has-signed string through
        // onError, never a SignResult.
        new SignManager(context).sign(133, 13, null, null, signCallback());
        waitFor(() -> !results.isEmpty());
        assertEquals("1:" + context.getString(R.string.paymethod_dialog_has_signed), results.get(0));
    }
}
