/*
 * Drives ReaderController's handler on the Robolectric main looper by posting Message codes to it.
 * Every call received by the singleton ReaderSession listener and the controller's InitCallback is
 * recorded as a string. The shared state is the static ReaderConfig fields, which tests set before
 * a message to steer the handler and read after it; tearDown restores them. Each send runs its
 * message at once, so the heard list is complete when it is asserted.
 */
package com.veltefen.idocr.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderHandlerTest {

    /**
     * A prefix the read result's packet carries twice ahead of its data; the success the first
     * test expects shows neither copy.
     */
    private static final String HEADER = "AAAAAA9669050800009001000400";

    private final List<String> heard = new ArrayList<>();
    private ReaderController controller;

    @Before
    public void setUp() {
        // Built on the main looper, so messages sent to its handler run when the test idles that
        // looper.
        controller = new ReaderController(Looper.getMainLooper());
        // Uses the same singleton that receives the listener below, so its calls land in heard.
        controller.session = ReaderSession.getInstance();
        ReaderSession.getInstance().setListener(new ReaderSession.Listener() {
            @Override
            public void onReadStart() {
                heard.add("start");
            }

            @Override
            public void onCommand() {
                heard.add("command");
            }

            @Override
            public void onSuccess(VeltefenResult result) {
                // Records the request id and packet data as given, so a null field shows as the
                // word null.
                heard.add("ok " + result.getReqId() + " " + result.getPacketData());
            }

            @Override
            public void onFailed(int code, String message) {
                heard.add("fail " + code + " " + message);
            }
        });
        controller.initCallback = new ReaderController.InitCallback() {
            @Override
            public void onInitSuccess() {
                heard.add("init ok");
            }

            @Override
            public void onInitFailed(int code) {
                heard.add("init " + code);
            }
        };
    }

    @After
    public void tearDown() {
        // These ReaderConfig fields and the session listener are static and shared by every test;
        // resetting them here keeps one test's values from reaching the next.
        ReaderConfig.cardData = null;
        ReaderConfig.pendingReqId = null;
        ReaderConfig.fixCardNo = false;
        ReaderConfig.isBusy = false;
        ReaderConfig.useSecureMode = true;
        ReaderSession.getInstance().setListener(null);
    }

    private void send(int what, int arg1, Object obj) {
        // arg2 is always 0; what selects the handler's branch, and arg1 carries a code for it.
        Message.obtain(controller.handler, what, arg1, 0, obj).sendToTarget();
        // Runs the message now, so its effects are visible on the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReadRunsFromStartThroughCommandsToTheDecryptedCard() {
        send(20000000, 0, null);
        send(10000001, 0, null);
        send(10000002, 0, null);
        // Set before the result so that it matches the result's id "req-1"; the assertions expect
        // it cleared once the read succeeds.
        ReaderConfig.pendingReqId = "req-1";
        send(30000003, 0, new VeltefenResult("req-1", HEADER + HEADER + "0a0b"));

        // Expected in order: one init success, one start, one command, and a success whose packet
        // keeps only the trailing 0a0b, upper-cased to 0A0B.
        assertEquals("[init ok, start, command, ok req-1 0A0B]", heard.toString());
        assertNull(ReaderConfig.pendingReqId);
        assertTrue(ReaderConfig.lastReadTime > 0);
    }

    @Test
    public void storedCardDataReplacesThePacketWithThePendingIdPatchedIn() {
        // Traced: 18 digits, then XX at indexes 18 and 19, then 20 more characters. With fixCardNo
        // on, the pending id 77 replaces XX, giving 123456789012345678, then 77, then
        // 901234567890123456AB.
        String card = "123456789012345678XX901234567890123456AB"; // 40 characters
        ReaderConfig.cardData = card;
        ReaderConfig.fixCardNo = true;
        ReaderConfig.pendingReqId = "77";
        ReaderConfig.useSecureMode = false;
        // The stored card data replaces the packet "ignored", while the request id stays the
        // result's own "r".
        send(30000003, 0, new VeltefenResult("r", "ignored"));
        assertEquals("ok r 12345678901234567877901234567890123456AB", heard.get(0));
    }

    @Test
    public void failuresAndBusyReaderAndJsonResults() {
        send(21111111, -13010, null);
        send(90000009, -93001, null);
        // While busy is set, neither the failure nor the message after it may reach a listener:
        // the expected list has nothing between "fail -93001" and "ok q9".
        ReaderConfig.isBusy = true;
        send(90000009, -20001, null);
        send(10000001, 0, null);
        ReaderConfig.isBusy = false;
        send(50000005, 0, "{\"reqID\":\"q9\",\"packetData\":\"FF\"}");
        send(50000005, 0, "not json");

        // "not json" still yields a success, with a null id and a null packet.
        assertEquals("[init -13010, fail -93001 network error, ok q9 FF, ok null null]", heard.toString());
        // After this sequence the handler is expected to leave lastError at -1.
        assertEquals(-1, ReaderConfig.lastError);
    }
}
