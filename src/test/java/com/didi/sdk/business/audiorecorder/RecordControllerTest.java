/*
 * Runs the whole in-trip recording flow through the launched app. The server holds order rec-13,
 * and each status change is written to the server's order and then pushed as a unify message.
 * Calls are simulated by setting the TelephonyManager call state and broadcasting
 * ACTION_PHONE_STATE_CHANGED. Recorder events are collected as strings and checked for the order
 * start, pause, resume, stop, and the upload is then awaited on the server. tearDown removes the
 * listener, restores call-state tasks, revokes the protocol, closes the app and clears the order
 * before stopping the server.
 */
package com.didi.sdk.business.audiorecorder;

import static com.didi.sdk.business.audiorecorder.RecordTestSupport.recordEventsInto;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.clearRecording;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.useSilentMicrophone;
import static com.didi.sdk.business.orderselector.view.instant_list.OrderTestSupport.unify;
import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;
import standin.routes.RecordRoutes;

/**
 * The in-trip recording as the driver has it: an order on trip (its detail says nothing of its
 * availability) is recorded, a phone call pauses the recording until it ends, the trip's end
 * stops it, and the recordings reach the server. The record service starts once a process, so the
 * test has a sandbox of its own (the package it names holds no class; it only keys the sandbox):
 * the service starts here, with this test's server and phone, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.didi.sdk.business.audiorecorder.newprocess")
public class RecordControllerTest {

    private BackendStandIn server;
    /**
     * A CopyOnWriteArrayList, since the recorder adds to it while await reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final RecordServiceProvider.RecordListener listener = recordEventsInto(events);
    /**
     * Fetched once when the test instance is created, before setUp runs.
     */
    private final RecordServiceProvider.AudioRecorder recorder =
            ServiceLoader.load(RecordServiceProvider.class).get().getAudioRecorder();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        useSilentMicrophone();
    }

    @After
    public void tearDown() throws Exception {
        recorder.removeListener(listener);
        CallStateReceiver.registerStateTasks();
        AudioRecordHelper.getInstance().getRecordControlModule().revokeProtocol();
        AppHost.close();
        clearRecording("rec-13");
        server.stop();
    }

    @Test
    public void tripIsRecordedPausedByACallStoppedAtItsEndAndUploaded() throws Exception {
        Map<String, Object> order = new HashMap<>();
        // The order starts in status 1, before the trip.
        order.put("status", 1);
        server.state.orders.put("rec-13", order);
        // the driver agreed to in-trip recording before
        AudioRecordHelper.getInstance().getRecordControlModule().confirmProtocol();
        recorder.addListener(listener);

        AppHost.launch();
        // Waits until the app has picked up a served order before pushing the trip status.
        await(() -> ServingManager.getInstance().getServingStatus() != null);
        // Status 4 starts recording.
        orderStatus(order, 4);
        await(() -> events.contains("start"));
        // By the time recording runs, a receiver for phone-state broadcasts is registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)));

        // A ringing call pauses the recording; going back to idle resumes it.
        phone(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        await(() -> events.contains("pause"));
        phone(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        await(() -> events.contains("resume"));

        // Status 5 ends the trip and stops recording.
        orderStatus(order, 5);
        await(() -> events.contains("stop"));
        assertEquals(Arrays.asList("start", "pause", "resume", "stop"), events);

        // The upload comes after stop, so it is awaited separately; its speech_detect_params name
        // the order.
        await(() -> !server.received(RecordRoutes.UPLOAD_PATH).isEmpty());
        assertTrue(server.received(RecordRoutes.UPLOAD_PATH).get(0).param("speech_detect_params").contains("rec-13"));
    }

    /** The server's order takes the status and pushes it to the driver. */
    private static void orderStatus(Map<String, Object> order, int status) {
        // The server's order is changed before the push, so both agree when the push arrives.
        order.put("status", status);
        // For status 4 the payload is {"oid":"rec-13","status":4}, sent under the hh_order_status
        // topic.
        PushClient.getClient().deliver(MsgType.kMsgTypeUnifyReq.getValue(),
                unify("hh_order_status", "{\"oid\":\"rec-13\",\"status\":" + status + "}"));
    }

    /** The phone's call state changes and the system tells the apps that listen. */
    private static void phone(int state, String extra) {
        Context context = RuntimeEnvironment.getApplication();
        // Both the call state the app can query and the broadcast it receives are set, so either
        // way of reading gives the same state.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(state);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extra));
        // the app takes a ring 200 ms after it begins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
