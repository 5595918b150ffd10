/*
 * Checks that the HTTP adapter from HummerAdapterFactory answers a request on the main thread,
 * both while the BackendStandIn server replies and after it has stopped. get() turns the
 * asynchronous callback into a return value by pumping the main looper until a response arrives or
 * 5 seconds pass.
 */
package com.didi.hummer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hummer.adapter.http.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HummerAdapterFactoryTest {

    private static HttpResponse<Map<String, Object>> get(String url) throws InterruptedException {
        @SuppressWarnings("unchecked")
        HttpResponse<Map<String, Object>>[] got = new HttpResponse[1];
        // Captures the thread the callback ran on, so that get() can assert it was the main
        // looper's.
        Thread[] thread = new Thread[1];
        HummerAdapterFactory.getHttpAdapter("Casper").request(url, "GET", 5000, null,
                Collections.singletonMap("app", "driver"), (HttpResponse<Map<String, Object>> response) -> {
                    got[0] = response;
                    thread[0] = Thread.currentThread();
                }, Map.class);
        long end = System.currentTimeMillis() + 5000;
        // The callback only runs when this loop idles the main looper; without idle() the loop
        // would spin until the 5-second limit.
        while (got[0] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame("pages are answered on the UI thread", Looper.getMainLooper().getThread(), thread[0]);
        return got[0];
    }

    @Test
    public void pageRequestIsAnsweredWithItsDataOrAnErrorResponse() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        try {
            HttpResponse<Map<String, Object>> ok = get(server.url() + "/apollo/toggles");
            assertEquals(200, ok.status);
            // The parsed JSON number arrives as a Double, so errno 0 is compared as 0.0.
            assertEquals(0.0, ok.data.get("errno"));
            assertEquals("driver", server.received("apollo/toggles").get(0).param("app"));
        } finally {
            server.stop();
        }
        // The same URL after stop(): with nothing listening, the adapter still calls back, with
        // status -1 and error code -1.
        HttpResponse<Map<String, Object>> down = get(server.url() + "/apollo/toggles");
        assertEquals(-1, down.status);
        assertEquals(-1, down.error.code);
    }
}
