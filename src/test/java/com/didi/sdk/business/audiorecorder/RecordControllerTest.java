package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.order_serving.push.OrderServingPushListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * The app's start hands the recorder its settings, which builds the record module; its record
 * service client starts the record service, so a served order is recorded with no other call.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordControllerTest {

    private BackendStandIn server;
    private RecordServiceProvider.AudioRecorder recorder;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final RecordServiceProvider.RecordListener listener = new RecordServiceProvider.RecordListener() {
        public void onStart() { events.add("start"); }
        public void onStop() { events.add("stop"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: silence, 20 ms a read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.stop();
                waitUntil(() -> events.contains("stop"));
            }
            recorder.removeListener(listener);
        }
        CallStateReceiver.registerStateTasks();
        AudioRecordHelper.getInstance().getRecordControlModule().revokeProtocol();
        ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("rec-13");
        com.didi.sdk.audiorecorder.AudioRecordManager.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    @Test
    public void servedOrderIsRecordedAndACallPausesIt() throws Exception {
        // the app's start alone built the recorder, whose client started the record service:
        // its config came from the server while the main thread ran
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(AudioRecordHelper.getInstance().getRecordControlModule().hasStateFlag2());
        recorder = ServiceLoader.load(RecordServiceProvider.class).get().getAudioRecorder();
        recorder.addListener(listener);
        AudioRecordHelper.getInstance().getRecordControlModule().confirmProtocol();

        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "rec-13";
        order.mStatus = 4;
        order.mAvailable = 1;
        OrderCache.getInstance().saveOrder(order);
        ServingManager.getInstance().setServingStatus(order);
        new OrderServingPushListener().onReceive(new JSONObject().put("oid", "rec-13").put("status", 4));

        waitUntil(() -> events.contains("start"));
        assertTrue(recorder.isRecording());

        // a phone call rings in (the telephony service tells the app's call-state listener): the
        // recording pauses until the call ends
        new PhoneCallStateListener().onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, null);
        // the listener takes a ring 200 ms after it begins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> events.contains("pause"));
        assertFalse(recorder.isRecording());

        new PhoneCallStateListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
        waitUntil(() -> events.contains("resume"));
        assertTrue(recorder.isRecording());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
