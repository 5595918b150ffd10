/*
 * Tests the shared HttpManager against the server from BackendStandIn. get hands the callback a
 * parsed JSONObject, post hands over the raw String body, and getWithQuery puts the params in the
 * URL. Each test sends the callback's outcome into a CompletableFuture, waits for it, then checks
 * what the server recorded for that route. setUp starts a fresh server and calls init with the
 * configured headers before any request is made.
 */
package com.didi.payment.base.net.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.NetworkConfig;
import com.didi.payment.base.net.ResponseCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.BackendStandIn;
import standin.routes.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Started in setUp and stopped in tearDown, so received() lists only the requests of the
     * running test.
     */
    private BackendStandIn server;
    /**
     * Taken from getInstance rather than built. init in setUp must configure it before get or post
     * is called.
     */
    private final HttpManager manager = HttpManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        NetworkConfig config = new NetworkConfig();
        // The configured lang is en. The first test passes zh per request and expects zh on the
        // wire, so a per-request header overrides a configured one.
        config.headers = Collections.singletonMap("lang", "en");
        manager.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a request ended with: the body it handed over, or "error code message". */
    private static Object await(CompletableFuture<Object> result) throws Exception {
        // Waits at most 10 seconds. A callback that never fires ends the test with a
        // TimeoutException instead of hanging it.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Adapts a future to ResponseCallback. Success completes it with the body as given, and
     * failure completes it with a string such as "error -1 Network error, please try again".
     * Either outcome can then be compared with equals.
     */
    private static ResponseCallback<Object> into(CompletableFuture<Object> result) {
        return new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                result.complete(response);
            }

            @Override
            public void onFailure(HttpError error) {
                result.complete("error " + error.code + " " + error.message);
            }
        };
    }

    /**
     * Builds a mutable one-entry map. For example, channel(134) gives {channel_id=134}, with an
     * Integer value that the server reads back as the string "134".
     */
    private static Map<String, Object> channel(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", id);
        return params;
    }

    @Test
    public void getHandsOverTheJsonBodyWithTheConfiguredHeadersAndAStatusErrorIsMinusOne() throws Exception {
        // Marks channel 134 as signed on the server before the request, so the reply carries errno
        // 0.
        PayRoutes.setWithholdSigned(server, 134, true);
        CompletableFuture<Object> signed = new CompletableFuture<>();
        manager.get("https://wallet.example/web_wallet/passenger/withholdSignInfo",
                Collections.singletonMap("lang", "zh"), channel(134), into(signed));
        // For get the body arrives already parsed, so this cast is part of what is checked.
        JSONObject body = (JSONObject) await(signed);
        assertEquals(0, body.getInt("errno"));
        // received is keyed by route name, and get(0) is the first request to that route in this
        // test.
        BackendStandIn.Request request = server.received("withholdSignInfo").get(0);
        assertEquals("GET", request.method);
        assertEquals("134", request.param("channel_id"));
        assertEquals("zh", request.headers.get("lang"));

        CompletableFuture<Object> missing = new CompletableFuture<>();
        // Null headers and null params must both be accepted by get.
        manager.get("https://wallet.example/web_wallet/passenger/nothing", null, null, into(missing));
        // A reply of another status than 2xx fails as no reply does.
        assertEquals("error -1 Network error, please try again", await(missing));
    }

    @Test
    public void postSendsTheParamsAsAFormBodyAndHandsOverTheRawBody() throws Exception {
        PayRoutes.setWithholdSigned(server, 134, true);
        CompletableFuture<Object> cancelled = new CompletableFuture<>();
        manager.post("https://wallet.example/web_wallet/passenger/withholdCancel", null, channel(134), into(cancelled));
        // For post the callback gets an unparsed String, which the test parses itself to read
        // hint_msg.
        Object body = await(cancelled);
        assertTrue(body instanceof String);
        assertEquals("Auto-pay is off", new JSONObject((String) body).getString("hint_msg"));
        BackendStandIn.Request request = server.received("withholdCancel").get(0);
        assertEquals("POST", request.method);
        // The form body is name=value pairs, so a single param gives exactly channel_id=134.
        assertEquals("channel_id=134", request.body);
    }

    @Test
    public void getWithQueryPutsTheParamsInTheUrl() throws Exception {
        CompletableFuture<Object> status = new CompletableFuture<>();
        // No signed state is set here, because only the shape of the request is checked, not the
        // reply.
        manager.getWithQuery("https://wallet.example/web_wallet/passenger/withholdSignInfo", null, channel(150), into(status));
        await(status);
        BackendStandIn.Request request = server.received("withholdSignInfo").get(0);
        // getWithQuery is expected to send a POST with an empty body and the params only in the
        // query string.
        assertEquals("POST", request.method);
        assertEquals("150", request.param("channel_id"));
        assertEquals("", request.body);
    }
}
