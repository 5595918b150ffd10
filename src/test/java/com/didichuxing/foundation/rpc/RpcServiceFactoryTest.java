/*
 * Checks that RpcServiceFactory turns annotated service interfaces into HTTP clients. Each test
 * routes a path on the server from BackendStandIn.start(), calls a proxy method with a Result
 * callback, waits in Result.await, and then checks both the reply delivered and the request the
 * server recorded. Result also records which thread ran the callback, so the tests show where
 * replies are dispatched: on the main thread by default, and on another thread when @TargetThread
 * asks for WORKER. setUp starts a fresh server for each test and tearDown stops it, so routes and
 * recorded requests never carry over between tests.
 */
package com.didichuxing.foundation.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.payment.sign.server.SignMarketingService;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.HeaderParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RpcServiceFactoryTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws IOException {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signMarketingRequestReachesServerAndReplyComesBackOnMainThread() {
        // The handler wraps the raw request body in JSON, so the assertion below shows what the
        // client serialised: the map {channel_id=150} arrives as {"channel_id":150}.
        server.route("/freepay/info", (req, state) -> "{\"sent\":" + req.body + "}");
        SignMarketingService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(SignMarketingService.class, "https://common.payment.example");
        Result<String> result = new Result<>();
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", 150);
        // The call returns at once and the reply comes later through result, which is why await
        // follows.
        service.getSignMarketingData(params, result);

        result.await();
        assertEquals("{\"sent\":{\"channel_id\":150}}", result.value);
        // This callback has no TargetThread, so success is expected on the main looper's thread;
        // await idles that looper so the posted delivery can run.
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        BackendStandIn.Request sent = server.received("/freepay/info").get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.headers.get("content-type").startsWith("application/json"));
    }

    /** A reply shape of the tests' API. */
    static class Echo {
        String got;
        int n;
    }

    static class Body {
        String name = "ann";
        int age = 7;
    }

    /**
     * Class-level annotations apply to every method. "/api" is joined after the base URL's
     * "/base/" path. The 300 timeout is short enough that the 2000 ms sleep in the failure test
     * trips it. Gson builds each reply into the callback's type.
     */
    @Path("/api")
    @Timeout(300L)
    @Deserialization(GsonDeserializer.class)
    interface TestApi extends RpcService {

        @Path("/json")
        @Serialization(GsonSerializer.class)
        @ContentType("application/json")
        Object json(@QueryParameter("") Map<String, Object> query, @QueryParameter("q") String q,
                    @HeaderParameter("") Map<String, Object> headers, @BodyParameter("") Body body,
                    @BodyParameter("extra") String extra,
                    @TargetThread(ThreadType.WORKER) RpcService.Callback<Echo> callback);

        /**
         * There is no serializer here, so the test expects the body to be form-encoded.
         */
        @Path("/form")
        void form(@BodyParameter("") Map<String, Object> fields, RpcService.Callback<Echo> callback);

        /**
         * There is no body parameter, so the test expects a GET with id carried in the query.
         */
        @Path("/get")
        void get(@QueryParameter("id") long id, RpcService.Callback<Echo> callback);
    }

    /**
     * Builds a new factory and proxy on every call, always with the base URL whose "/base/" path
     * prefixes every route.
     */
    private TestApi api() {
        return new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(TestApi.class, "https://api.service.example/base/");
    }

    @Test
    public void annotationsPlaceEachParameterAndWorkerThreadGetsReply() {
        server.route("/base/api/json", (req, state) -> Collections.singletonMap("got", req.body));
        Result<Echo> result = new Result<>();
        api().json(Collections.singletonMap("a", 1), "x y", Collections.singletonMap("X-Token", "t1"),
                new Body(), "e", result);

        result.await();
        assertNotSame(Looper.getMainLooper().getThread(), result.thread);
        // The echoed body holds Body's default fields plus the named "extra" parameter, merged
        // into one JSON object.
        assertEquals("{\"name\":\"ann\",\"age\":7,\"extra\":\"e\"}", result.value.got);
        BackendStandIn.Request sent = server.received("/api/json").get(0);
        assertEquals("/base/api/json", sent.path);
        assertEquals("1", sent.param("a"));
        // "x y" is read back decoded, so the space survived query encoding.
        assertEquals("x y", sent.param("q"));
        assertEquals("t1", sent.headers.get("x-token"));
        assertEquals("application/json", sent.headers.get("content-type"));
    }

    @Test
    public void bodyWithoutSerializerIsFormAndNoBodyIsGet() {
        server.route("/api/form", (req, state) -> Collections.singletonMap("got", req.body));
        server.route("/api/get", (req, state) -> Collections.singletonMap("n", req.longParam("id", 0) + 1));
        Result<Echo> form = new Result<>();
        Map<String, Object> fields = new HashMap<>();
        // The "&" in the value must be percent-encoded or the form would split into two fields;
        // the expected body k=v%26w shows that it was.
        fields.put("k", "v&w");
        api().form(fields, form);
        Result<Echo> get = new Result<>();
        api().get(41L, get);

        form.await();
        get.await();
        assertEquals("k=v%26w", form.value.got);
        assertEquals(Looper.getMainLooper().getThread(), form.thread);
        assertEquals("GET", server.received("/api/get").get(0).method);
        // The route answers id + 1, so sending 41 as a long query parameter gives back n = 42.
        assertEquals(42, get.value.n);
    }

    @Test
    public void httpErrorUnparsableReplyAndTimeoutAreFailures() {
        // Gson cannot build an Echo from this reply, so the form call must end in onFailure rather
        // than in a success with null.
        server.route("/api/form", (req, state) -> "not json {");
        // Sleeping 2000 ms outlasts the interface's 300 timeout, so the get call must fail with
        // SocketTimeoutException.
        server.route("/api/get", (req, state) -> {
            Thread.sleep(2000);
            return "{}";
        });
        Result<Echo> missing = new Result<>();
        // No route serves /api/json in this test, so the failure message is expected to carry 404;
        // null is passed for every optional parameter.
        api().json(null, null, null, new Body(), null, missing);
        Result<Echo> garbled = new Result<>();
        api().form(new HashMap<>(), garbled);
        Result<Echo> slow = new Result<>();
        api().get(1L, slow);

        missing.await();
        garbled.await();
        slow.await();
        assertNull(missing.value);
        assertTrue(missing.error.getMessage(), missing.error.getMessage().contains("404"));
        assertNotNull(garbled.error);
        assertTrue(slow.error instanceof SocketTimeoutException);
        // Failures also arrive on the main thread, just as successes do when no worker thread is
        // asked for.
        assertEquals(Looper.getMainLooper().getThread(), slow.thread);
    }

    /** Records the one call a callback gets, and the thread it came on. */
    static final class Result<T> implements RpcService.Callback<T> {
        /**
         * The fields are volatile because a callback may write them on a worker thread while await
         * polls them from the test thread.
         */
        volatile T value;
        volatile IOException error;
        volatile Thread thread;
        /**
         * Both callbacks set done last, so once await sees it true, value or error and thread are
         * already visible.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            thread = Thread.currentThread();
            done = true;
        }

        @Override
        public void onFailure(IOException e) {
            error = e;
            thread = Thread.currentThread();
            done = true;
        }

        /**
         * Polls for up to 10 seconds, idling the main looper each round so that deliveries posted
         * there can run. The 10 ms sleep between rounds lets worker threads make progress. Fails
         * with "no reply" if neither callback fires in time.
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
