/*
 * Sends NetClient requests to a BackendStandIn server whose routes are set per test. It checks the
 * sent method, path and merged parameters, and that callbacks arrive on the main thread. It also
 * checks that HTTP errors and unparsable bodies both come back as failures with ERRNO_NET. Result
 * records the single callback, and its await idles the main looper so that callback can be
 * delivered.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A reply of the tests' path. */
    public static class Reply extends BaseNetResponse {
        public String got;
    }

    @Test
    public void requestGoesToEnvironmentServerWithItsOwnAndCommonParams() {
        server.route("dTest/index", (req, state) -> "{\"errno\":0,\"got\":\"" + req.param("order_id") + "\"}");
        // The fix supplies the common lat and lng parameters, which the assertions below tell
        // apart from the request's own.
        LocationSdkManager.deliverLocation(new DIDILocation(39.91, 116.39, 5f, "gps"));
        Result result = new Result();
        NetClient.getInstance().send(new NetRequest.Builder().setPath("dTest/index").setNeedLogin(true)
                .addParam("order_id", "o1").addParam("lat", 30.5).build(), result);

        // Without waiting, the asserts would run before the reply is posted back to the main
        // looper.
        result.await();
        assertEquals("o1", result.value.got);
        assertEquals(Looper.getMainLooper().getThread(), result.thread);
        BackendStandIn.Request sent = server.received("dTest/index").get(0);
        assertEquals("POST", sent.method);
        // The request path is "dTest/index", but the server sees "/driver/dTest/index".
        assertEquals("the environment's base path is kept", "/driver/dTest/index", sent.path);
        assertEquals("android", sent.param("os"));
        // The request's 30.5 overrides the fix's 39.91 for lat, while lng still comes from the
        // fix.
        assertEquals("the request's own value wins", "30.5", sent.param("lat"));
        assertEquals("the driver's location goes along", "116.39", sent.param("lng"));
        assertTrue(sent.params.containsKey("is_background"));
    }

    @Test
    public void httpErrorAndUnreadableReplyAreFailures() {
        // A route that throws makes the server answer with HTTP 500, which the errmsg check below
        // looks for.
        server.route("dBroken/index", (req, state) -> {
            throw new IllegalStateException("broken");
        });
        // The body is not valid JSON, so the failure comes from parsing, not from the HTTP status.
        server.route("dGarbled/index", (req, state) -> "not json {");
        Result broken = new Result();
        NetClient.getInstance().send(new NetRequest.Builder().setPath("dBroken/index").build(), broken);
        Result garbled = new Result();
        NetClient.getInstance().send(new NetRequest.Builder().setPath("dGarbled/index").build(), garbled);

        broken.await();
        garbled.await();
        assertNull(broken.value);
        assertEquals(BaseNetResponse.ERRNO_NET, broken.error.errno);
        assertTrue(broken.error.errmsg, broken.error.errmsg.contains("HTTP 500"));
        assertNull(garbled.value);
        assertEquals(BaseNetResponse.ERRNO_NET, garbled.error.errno);
    }

    /** Records the one call a callback gets, and the thread it came on. */
    static final class Result implements NetCallback<Reply> {
        volatile Reply value;
        volatile BaseNetResponse error;
        volatile Thread thread;
        volatile boolean done;

        @Override
        public void onSuccess(String path, Reply response) {
            value = response;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onFailure(String path, BaseNetResponse response) {
            error = response;
            thread = Thread.currentThread();
            done = true;
        }

        /**
         * Polls for at most 10 s and idles the main looper each round, since callbacks are posted
         * there. It fails with "no reply" if neither callback has run.
         */
        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no reply", done);
        }
    }
}
