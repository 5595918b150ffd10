package com.didi.sdk.business.audiorecorder;

import static com.didi.sdk.business.audiorecorder.RecordTestSupport.recordEventsInto;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.clearRecording;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.serveOrder;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.useSilentMicrophone;
import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private final RecordServiceProvider.RecordListener listener = recordEventsInto(events);

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        useSilentMicrophone();
    }

    @After
    public void tearDown() throws Exception {
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.stop();
                await(() -> events.contains("stop"));
            }
            recorder.removeListener(listener);
        }
        CallStateReceiver.registerStateTasks();
        AudioRecordHelper.getInstance().getRecordControlModule().revokeProtocol();
        clearRecording("rec-13");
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

        serveOrder("rec-13", 1);

        await(() -> events.contains("start"));
        assertTrue(recorder.isRecording());

        // a phone call rings in (the telephony service tells the app's call-state listener): the
        // recording pauses until the call ends
        new PhoneCallStateListener().onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, null);
        // the listener takes a ring 200 ms after it begins
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> events.contains("pause"));
        assertFalse(recorder.isRecording());

        new PhoneCallStateListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
        await(() -> events.contains("resume"));
        assertTrue(recorder.isRecording());
    }
}
