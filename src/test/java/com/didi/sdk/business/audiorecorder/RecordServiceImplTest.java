/*
 * Tests RecordServiceImpl as loaded through ServiceLoader. One test checks that init reports the
 * same provider back and that, once the protocol is confirmed, a status push for the served order
 * starts recording. The other checks that shareTrip starts a chooser whose send intent carries the
 * server's trip link. setUp starts the server and a silent microphone; tearDown revokes the
 * protocol and clears rec-1.
 */
package com.didi.sdk.business.audiorecorder;

import static com.didi.sdk.business.audiorecorder.RecordTestSupport.recordEventsInto;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.clearRecording;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.serveOrder;
import static com.didi.sdk.business.audiorecorder.RecordTestSupport.useSilentMicrophone;
import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceImplTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        useSilentMicrophone();
    }

    @After
    public void tearDown() {
        AudioRecordHelper.getInstance().getRecordControlModule().revokeProtocol();
        clearRecording("rec-1");
        server.stop();
    }

    /**
     * The record service, once started and the recording protocol confirmed, records the order
     * being served as soon as its status push comes in, and its listeners hear the start.
     */
    @Test
    public void servedOrderIsRecordedWhenItsStatusPushComesIn() throws Exception {
        RecordServiceProvider service = ServiceLoader.load(RecordServiceProvider.class).get();
        List<String> events = new CopyOnWriteArrayList<>();
        service.getAudioRecorder().addListener(recordEventsInto(events));
        List<RecordServiceProvider> started = new ArrayList<>();
        // init reports readiness through a callback; started collects whatever provider it passes.
        service.init(started::add);
        await(() -> !started.isEmpty());
        // The callback receives the very instance that was loaded.
        assertSame(service, started.get(0));

        // Confirmed after init, before the order is served.
        AudioRecordHelper.getInstance().getRecordControlModule().confirmProtocol();
        // Serves rec-1 in status 4 with availability 0 and delivers its status push.
        serveOrder("rec-1", 0);

        await(() -> events.contains("start"));
        assertTrue(service.getAudioRecorder().isRecording());
        // The first event heard is the start.
        assertEquals("start", events.get(0));
    }

    /** Sharing the trip from the guard icon offers the server's link of the order to the apps that send it. */
    @Test
    public void tripShareOffersTheLinkOfTheOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Cast to the implementation, because shareTrip is called on it directly.
        RecordServiceImpl service = (RecordServiceImpl) ServiceLoader.load(RecordServiceProvider.class).get();

        service.shareTrip(activity, "rec-2");

        // The chooser can start after shareTrip returns, so the test waits for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is built from the server's base URL: a server at url() gives text ending in
        // url()/share/trip/rec-2.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/share/trip/rec-2"));
    }
}
