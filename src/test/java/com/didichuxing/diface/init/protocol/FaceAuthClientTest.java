/*
 * Tests FaceAuthClient's query and sync calls against a BackendStandIn server. into() turns a
 * callback outcome into the string "apiCode apiMsg" or "failed code" inside an AtomicReference.
 * await() idles the main looper in 10 ms steps until that reference is set, for up to about 5 s.
 * One test shows that a device reads as unsigned until syncAuth runs and that the sign request is
 * a POST with an "extra" field. The other test points the client at an unreachable address and
 * expects failure code -1.
 */
package com.didichuxing.diface.init.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthClientTest {

    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper so callbacks posted there can run, and sleeps so work on other threads
     * can finish. It fails with "no reply" after 500 rounds.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no reply", ref.get());
        return ref.get();
    }

    /**
     * Generic over the result type, so one factory serves both queryAuth and syncAuth.
     */
    private static <T extends BaseResult> AbsHttpCallback<T> into(AtomicReference<String> outcome) {
        return new AbsHttpCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // A success is recorded as the API code and message, for example "200 signed".
                outcome.set(result.apiCode + " " + result.apiMsg);
            }

            @Override
            public void onFailed(int code, String message) {
                outcome.set("failed " + code);
            }
        };
    }

    @Test
    public void queryShowsTheDeviceSignedOnlyAfterSyncAuth() throws Exception {
        FaceAuthClient client = new FaceAuthClient(RuntimeEnvironment.getApplication());

        AtomicReference<String> before = new AtomicReference<>();
        client.queryAuth(new AuthCheckParam(), into(before));
        // Before any sync, the server answers 200 with "unsigned".
        assertEquals("200 unsigned", await(before));

        AtomicReference<String> sign = new AtomicReference<>();
        client.syncAuth(new AuthSynParam(), into(sign));
        assertEquals("200 signed", await(sign));

        AtomicReference<String> after = new AtomicReference<>();
        client.queryAuth(new AuthCheckParam(), into(after));
        // After syncAuth, a new query gets "signed", so the server keeps the signed state between
        // requests.
        assertEquals("200 signed", await(after));

        // The device facts travel both as query parameters and in the JSON body.
        BackendStandIn.Request request = server.received("dd_face_auth_sign").get(0);
        // The first request recorded under "dd_face_auth_sign" is the syncAuth call, sent as a
        // POST.
        assertEquals("POST", request.method);
        assertEquals(true, request.body.contains("\"extra\""));
    }

    @Test
    public void unreachableServerReportsAFailure() throws Exception {
        // Nothing listens on port 1 of the loopback address, so every request fails to connect.
        server.stop();
        System.setProperty(BackendStandIn.SERVER_PROPERTY, "http://127.0.0.1:1");
        AtomicReference<String> outcome = new AtomicReference<>();
        // The client is created after the property is set.
        new FaceAuthClient(RuntimeEnvironment.getApplication()).queryAuth(new AuthCheckParam(), into(outcome));
        assertEquals("failed -1", await(outcome));
        // Starting a new server leaves tearDown a running server to stop.
        server = BackendStandIn.start();
    }
}
