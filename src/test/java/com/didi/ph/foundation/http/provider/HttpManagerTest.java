/*
 * Checks the foundation HttpManager, built from a Request2 config, against a local HttpServer that
 * records each request. The config supplies device fields, per-service extras, a header source, a
 * common param, and per-path names of params to encrypt. send puts token, version, sig, extras and
 * the common param in the query, the header in X-App, and the encrypted names in
 * kop-encrypted-params. A JSON code of 0 hands data to onSuccess, and any other code reaches
 * onError with that code and message. Results land in a two-slot array that await polls.
 */
package com.didi.ph.foundation.http.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.ph.foundation.net.provider.CallbackTransformer;
import com.didi.ph.foundation.net.provider.ClientInfo;
import com.didi.ph.foundation.net.provider.ExtrasSource;
import com.didi.ph.foundation.net.request.Request2;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.callback.ResultCallback;
import com.didichuxing.kop.request.option.RequestOptions;
import com.didichuxing.kop.security.ParamEncryptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /** Stands for the KOP gateway: replies {code, message, data} and keeps what it was sent. */
    private HttpServer gateway;
    /**
     * One entry per request, holding path, query, body, X-App and kop-encrypted-params in that
     * order. Index 4 is null when that header is absent.
     */
    private final List<String[]> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.clearProperty("driver.server");
        // Port 0 on the loopback address lets the system pick a free port, which manager() reads
        // back through getAddress to build the host URL.
        gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(new String[]{ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(), body,
                    ex.getRequestHeaders().getFirst("X-App"), ex.getRequestHeaders().getFirst("kop-encrypted-params")});
            // Any path ending in /denied gets code 4001 with no data, and every other path gets
            // code 0 with balance 12. Both use HTTP status 200, so failure is carried only by the
            // JSON code.
            String reply = ex.getRequestURI().getPath().endsWith("/denied")
                    ? "{\"code\":4001,\"message\":\"token expired\"}"
                    : "{\"code\":0,\"message\":\"ok\",\"data\":{\"balance\":12}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which is what the stream actually
            // writes.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop(0);
    }

    /**
     * Builds a manager whose fixed inputs make the query checkable: version 7, timestamp 1700,
     * device dev-1, extra city=12 and common lang=zh-CN.
     */
    private HttpManager manager(List<String> transformed) {
        ClientInfo device = new ClientInfo() {
            @Override public int getVersion() { return 7; }
            @Override public long getTimestamp() { return 1700L; }
            @Override public String getDeviceId() { return "dev-1"; }
        };
        ExtrasSource extras = new ExtrasSource() {
            @Override public Map<String, Object> getExtras() { return Collections.emptyMap(); }
            @Override public Map<String, String> getExtra(String serviceId) { return Collections.singletonMap("city", "12"); }
        };
        CallbackTransformer transformer = new CallbackTransformer() {
            // Records each module name into transformed and returns raw unchanged, so the test's
            // own callback still receives the result.
            @Override public <V> ResultCallback<V> transform(ResultCallback<V> raw, String module, String method) {
                transformed.add(module);
                return raw;
            }
        };
        Request2 config = new Request2.RequestBuilder2()
                .setHost("http://127.0.0.1:" + gateway.getAddress().getPort())
                .setParams(device).setExtras(extras).setTransformer(transformer)
                .setHeaderSource(() -> Collections.singletonMap("X-App", "driver"))
                .setOptions(new RequestOptions()
                        .setCommonParam(new AbstractMap.SimpleEntry<>("lang", "zh-CN"))
                        .setAllowedParams(Collections.singletonMap("wallet/bind", Collections.singletonList("phone"))))
                .build();
        HttpManager manager = new HttpManager(RuntimeEnvironment.getApplication(), config);
        return manager;
    }

    private static <N> Object[] await(Object[] result) throws InterruptedException {
        // Idles the main looper and sleeps 10 ms up to 500 times, about five seconds, until either
        // slot is set. Callbacks posted to the main thread run only during idle.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    /**
     * Slot 0 gets the success value and slot 1 the ErrorBean, so a test can tell which path ran.
     */
    private static <N> ResultCallback<N> into(Object[] result) {
        return new ResultCallback<N>() {
            @Override public void onSuccess(N value) { result[0] = value; }
            @Override public void onError(ErrorBean error) { result[1] = error; }
        };
    }

    @Test
    public void aRequestCarriesTokenSignatureAndParametersWithTheListedOnesEncrypted() throws Exception {
        List<String> transformed = new ArrayList<>();
        HttpManager manager = manager(transformed);
        Map<String, Object> body = new HashMap<>();
        body.put("phone", "13800000001");
        body.put("bank", "cmb");
        Object[] result = await(sendInto(manager, body, "wallet/bind"));

        // Any failure message becomes the assertion message, so an unexpected error shows its
        // text.
        assertNull(result[1] == null ? null : ((ErrorBean) result[1]).getMessage(), result[1]);
        Map<String, Object> data = (Map<String, Object>) result[0];
        assertEquals(12, ((Number) data.get("balance")).intValue());
        String[] sent = received.get(0);
        assertEquals("/wallet/bind", sent[0]);
        // Each pair is looked for as a substring of the raw query, so their order does not matter.
        // With manager()'s values, token carries the timestamp 1700 and sig the device id dev-1.
        for (String p : new String[]{"token=1700", "version=7", "sig=dev-1", "city=12", "lang=zh-CN"}) {
            assertTrue(sent[1] + " lacks " + p, sent[1].contains(p));
        }
        assertEquals("driver", sent[3]);
        // The header names the param that was encrypted.
        assertEquals("phone", sent[4]);
        Map<String, Object> sentBody = new Gson().fromJson(sent[2], new TypeToken<Map<String, Object>>() { }.getType());
        // The sent phone must equal ParamEncryptor.encrypt("1700", phone), while bank is sent
        // plain.
        assertEquals(ParamEncryptor.encrypt("1700", "13800000001"), sentBody.get("phone"));
        assertEquals("cmb", sentBody.get("bank"));
        // The transformer ran once, and its module name was the request's url.
        assertEquals(Collections.singletonList("wallet/bind"), transformed);

        // A fresh mutable map, checked after the send so that any change to the caller's map would
        // show.
        Map<String, Object> plain = new HashMap<>(Collections.singletonMap("phone", "13800000001"));
        await(sendInto(manager, plain, "wallet/info"));
        assertNull("a path without encrypted parameters sends them plain", received.get(1)[4]);
        // The caller's map still holds the plain phone after sending.
        assertNotEquals(ParamEncryptor.encrypt("1700", "13800000001"), plain.get("phone"));
    }

    @Test
    public void aGatewayRefusalReachesTheCallerAsItsCodeAndMessage() throws Exception {
        // An empty body sent to a /denied path, where only the reply's code and message matter.
        Object[] result = await(sendInto(manager(new ArrayList<>()), new HashMap<>(), "wallet/denied"));
        ErrorBean error = (ErrorBean) result[1];
        assertEquals(4001, error.getCode());
        assertEquals("token expired", error.getMessage());
        // onSuccess did not run, since slot 0 stays null.
        assertNull(result[0]);
    }

    /**
     * Sends the body to url with a callback and a Map type to parse data into. The result array
     * returns at once, before the reply, for await to poll.
     */
    private static Object[] sendInto(HttpManager manager, Map<String, Object> body, String url) {
        Object[] result = new Object[2];
        manager.send(body, url, into(result), new TypeToken<Map<String, Object>>() { }.getType(), "test");
        return result;
    }
}
