/*
 * Checks the passenger-location poll against an in-process JDK HttpServer on a loopback port. The
 * server decodes each protobuf UserLocationReq, records it together with its query string, and
 * answers with a UserLocationRes. The system property driver.server carries the server's address
 * to the code under test for each test and is cleared afterwards. One test polls two passengers of
 * one order and checks the request fields and the caller in the query, and that only the found
 * passenger gets a location. The other checks that no request is made without a session token.
 */
package com.didi.nav.sdk.driver.psglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.nav.sdk.common.NavSdkSession;
import com.didi.nav.sdk.driver.psglocation.pb.DoublePoint;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserInfo;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationReq;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Polling the passengers' locations as the navigation page runs it. The location service speaks
 * protobuf, which the JSON stand-in server cannot carry, so a protobuf stand-in answers here.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerLocationManagerTest {
    private HttpServer server;
    /**
     * Copy-on-write lists, because the server's handler thread adds to them while the test thread
     * reads.
     */
    private final List<UserLocationReq> requests = new CopyOnWriteArrayList<>();
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        // Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/navi/v1/userlocation/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            UserLocationReq req = new Wire().parseFrom(body.toByteArray(), UserLocationReq.class);
            requests.add(req);
            queries.add(ex.getRequestURI().getQuery());
            // The server knows where passenger 1001 is; any other passenger is not found.
            List<UserLocation> found = new ArrayList<>();
            for (UserInfo user : req.users) {
                boolean known = user.userId == 1001L;
                // A known user gets status 0, a point, GPS as the source and accuracy 15. Any
                // other user gets status 1 with no point and no accuracy.
                found.add(new UserLocation(user.userId, known ? 0 : 1,
                        known ? new DoublePoint(116.40, 39.90) : null, LocationSource.GPS, known ? 15 : null));
            }
            // The whole reply reports status 0, "ok", even when some users were not found.
            byte[] reply = new UserLocationRes(0, "ok", found).toByteArray();
            // The exact body length is declared before writing. Closing the stream in
            // try-with-resources ends the exchange.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        // Set after start, once the chosen port is known.
        System.setProperty("driver.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("driver.server");
    }

    @Test
    public void pollingAsksForEachPassengerAndHandsBackTheFoundLocations() {
        // The token and caller id set here must show up in the request body, and the caller also
        // in the query.
        NavSdkSession.getInstance().init("tok-1", "driver-app", 2);
        PassengerInfo known = new PassengerInfo("1001", "order-9");
        PassengerInfo unknown = new PassengerInfo("1002", "order-9");
        List<List<PassengerInfo>> delivered = new CopyOnWriteArrayList<>();
        PassengerLocationManager manager = new PassengerLocationManager(RuntimeEnvironment.getApplication());
        manager.setLocationProvider(() -> Arrays.asList(known, unknown));
        // A 60-second interval is far longer than the wait below, so exactly one poll, and so one
        // request, is expected.
        manager.setIntervalSeconds(60);
        manager.setListener(delivered::add);
        manager.start2();

        // Waits up to ten seconds, running the main looper, for the first delivery to the
        // listener.
        MainLooperWait.waitFor(() -> !delivered.isEmpty(), 10000);
        manager.stop();

        assertEquals(1, requests.size());
        assertEquals("tok-1", requests.get(0).token);
        assertEquals(2, requests.get(0).users.size());
        assertEquals("order-9", requests.get(0).users.get(0).orderId);
        assertEquals("driver-app", requests.get(0).users.get(0).callerId);
        assertTrue(queries.get(0).contains("caller=driver-app"));
        assertEquals(1, delivered.size());
        // The reply's DoublePoint(116.40, 39.90) is read as longitude then latitude, and
        // LocationSource.GPS becomes the provider "gps".
        assertEquals(39.90, known.getLocation().latitude, 1e-9);
        assertEquals(116.40, known.getLocation().longitude, 1e-9);
        assertEquals("gps", known.getLocation().provider);
        assertEquals(15, known.getLocation().accuracy);
        // Status 1 with no point leaves the passenger's location null.
        assertNull("a passenger the server did not find keeps no location", unknown.getLocation());
        // The listener receives the same list the manager keeps as its passenger list.
        assertEquals(manager.getPassengerList(), delivered.get(0));
    }

    @Test
    public void withoutATokenNothingIsSent() {
        // A null token: the poll must not send anything.
        NavSdkSession.getInstance().init(null, "driver-app", 2);
        PassengerLocationManager manager = new PassengerLocationManager(RuntimeEnvironment.getApplication());
        manager.setLocationProvider(() -> Arrays.asList(new PassengerInfo("1001", "o")));
        manager.setIntervalSeconds(60);
        manager.start2();
        // Fifty rounds of running the main looper about 10 ms apart, roughly half a second, give a
        // poll time to happen. The request list must stay empty.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        manager.stop();
        assertTrue(requests.isEmpty());
    }

    /**
     * An interruption becomes a test failure rather than being swallowed.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
