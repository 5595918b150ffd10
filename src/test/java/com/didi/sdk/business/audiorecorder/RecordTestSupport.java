/*
 * Static helpers shared by the record tests. useSilentMicrophone grants RECORD_AUDIO and installs
 * an AudioRecord source; serveOrder puts an order into the cache and the serving status and feeds
 * its status push; clearRecording undoes both, stops the recorder and removes the source;
 * recordEventsInto turns listener callbacks into the strings the tests assert. Tests call
 * useSilentMicrophone in setUp and clearRecording in tearDown.
 */
package com.didi.sdk.business.audiorecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.order_serving.push.OrderServingPushListener;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.List;

/** Test support of the record tests: the microphone, the served order and its push. */
final class RecordTestSupport {

    private RecordTestSupport() {
    }

    /** The app may record, and the microphone gives silence, 20 ms a read. */
    static void useSilentMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The buffer is left as the caller gave it and the full size is reported, so
                    // each read yields size bytes after about 20 ms; an interrupt returns 0.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** The served and cached order goes, the recording ends and the microphone is taken away. */
    static void clearRecording(String oid) {
        // Order matters only in that the microphone source is removed after stopRecord.
        ServingManager.getInstance().setServingStatus(null);
        OrderCache.getInstance().removeOrder(oid);
        com.didi.sdk.audiorecorder.AudioRecordManager.getInstance().stopRecord();
        ShadowAudioRecord.clearSource();
    }

    /** The order is served in status 4 and its status push comes in. */
    static void serveOrder(String oid, int available) throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        // Always status 4, the same status the push below carries, so cache and push agree.
        order.mStatus = 4;
        order.mAvailable = available;
        OrderCache.getInstance().saveOrder(order);
        ServingManager.getInstance().setServingStatus(order);
        // The push is fed straight to OrderServingPushListener on the calling thread, not through
        // the push client.
        new OrderServingPushListener().onReceive(new JSONObject().put("oid", oid).put("status", 4));
    }

    /** A listener that writes each recording event into the list. */
    static RecordServiceProvider.RecordListener recordEventsInto(List<String> events) {
        // The event names match the ones the record tests expect, in the order each callback
        // fires.
        return new RecordServiceProvider.RecordListener() {
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
        };
    }
}
