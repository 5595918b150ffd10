package com.didi.map.setting.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The navigation settings sync as the app starts it on sign-in. The settings server speaks
 * protobuf, which the JSON stand-in server cannot carry, so a protobuf stand-in keeps the
 * server's copy and version here.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSettingManagerTest {
    private HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile long serverVersion;
    private volatile ConfInfo serverConf;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/navi-conf/v1/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(body);
            Request req = new Wire().parseFrom(body.toByteArray(), Request.class);
            String path = ex.getRequestURI().getPath();
            paths.add(path);
            requests.add(req);
            Response reply;
            if (path.endsWith("/update")) {
                serverConf = req.confInfo;
                serverVersion++;
                reply = new Response(null, null, serverVersion, null);
            } else {
                reply = new Response(null, null, serverVersion, serverConf);
            }
            byte[] bytes = reply.toByteArray();
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty("driver.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("driver.server");
    }

    @Test
    public void firstSyncPushesTheLocalSettingsAndALaterNewerServerCopyIsPulled() {
        Context context = RuntimeEnvironment.getApplication();
        MapSettingManager manager = MapSettingManager.getInstance(context);
        manager.init("tok", 1, "13800000000", "12345", 101, "1").start();
        await(() -> paths.size() == 2 && SettingStorage.getInstance(context).getSettingData() != null);

        assertTrue(paths.get(0).endsWith("/navi-conf/v1/fetch"));
        assertTrue("the server had nothing, so the app's settings are pushed", paths.get(1).endsWith("/navi-conf/v1/update"));
        assertEquals(12345L, (long) requests.get(0).driverId);
        assertEquals(101, (int) requests.get(0).bizType);
        assertEquals("tok", requests.get(0).token);
        assertEquals(NightMode.Auto, requests.get(1).confInfo.nightmode);
        MapSettingData stored = SettingStorage.getInstance(context).getSettingData();
        assertEquals(1L, stored.confVersion);
        assertTrue(stored.isUploadSuccess);

        // Another device changes the settings: the server's copy is newer now.
        serverVersion = 7;
        serverConf = new ConfInfo.Builder().naviType(NaviType.BaiduMap).nightmode(NightMode.NightOnly)
                .viewMode(ViewMode.North).traffic(false).build();
        manager.start();
        await(() -> SettingStorage.getInstance(context).getSettingData().confVersion == 7);

        assertEquals(1L, (long) requests.get(2).confVersion);
        assertEquals(3, paths.size());
        stored = SettingStorage.getInstance(context).getSettingData();
        assertEquals("com.baidu.BaiduMap", stored.naviType);
        assertEquals(3, stored.nightMode);
        assertEquals(2, stored.viewModel);
        assertEquals(false, stored.traffic);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
