package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceImplTest {

    private BackendStandIn server;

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
    public void tearDown() {
        ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder("rec-1");
        com.didi.sdk.audiorecorder.AudioRecordManager.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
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
        service.getAudioRecorder().addListener(new RecordServiceProvider.RecordListener() {
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
        });
        List<RecordServiceProvider> started = new ArrayList<>();
        service.init(started::add);
        waitUntil(() -> !started.isEmpty());
        assertSame(service, started.get(0));

        AudioRecordHelper.getInstance().getRecordControlModule().confirmProtocol();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "rec-1";
        order.mStatus = 4;
        OrderCache.getInstance().saveOrder(order);
        ServingManager.getInstance().setServingStatus(order);
        new OrderServingPushListener().onReceive(new JSONObject().put("oid", "rec-1").put("status", 4));

        waitUntil(() -> events.contains("start"));
        assertTrue(service.getAudioRecorder().isRecording());
        assertEquals("start", events.get(0));
    }

    /** Sharing the trip from the guard icon offers the server's link of the order to the apps that send it. */
    @Test
    public void tripShareOffersTheLinkOfTheOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordServiceImpl service = (RecordServiceImpl) ServiceLoader.load(RecordServiceProvider.class).get();

        service.shareTrip(activity, "rec-2");

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/share/trip/rec-2"));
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
