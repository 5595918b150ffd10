/*
 * Checks navigation-settings sync against a local backend server that is started once for the
 * whole class. At app launch the app fetches the signed-in driver's settings and, because the
 * server holds none, pushes its own. A later sign-in fetches again and stores the server's newer
 * copy. The server's stored entries and recorded requests are static and shared, so they are
 * emptied after each test and the next launch starts against an empty server. Recorded protobuf
 * request bodies are decoded with Wire, so fields can be compared.
 */
package com.didi.map.setting.sdk;

import static com.didi.sdk.tools.utils.MainLooperWait.await;
import static com.didi.sdk.tools.utils.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.setting.sdk.business.MapSettingDriverInfo;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.LoginService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkManager;
import com.peltelin.driver.AppHost;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendStandIn;

/**
 * The navigation settings sync as the app runs it, against the stand-in's settings server: for the
 * driver signed in when the app starts, and again on each sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSettingManagerTest {
    /**
     * Started before any app launch and stopped after the last test, so every launch in the class
     * syncs against it.
     */
    private static BackendStandIn server;

    @BeforeClass
    public static void serverUp() throws Exception {
        // Up before the app starts, so that the start's sync reaches it.
        server = BackendStandIn.start();
    }

    @AfterClass
    public static void serverDown() {
        server.stop();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Each test launches its own app, so this test's app is closed before the next test
        // launches one.
        AppHost.close();
        // The next test's app start finds a server that holds no settings yet.
        server.state.driver.clear();
        server.received.clear();
    }

    @Test
    public void signedInDriverSyncsAtStartAndANewerServerCopyIsPulledOnSignIn() throws Exception {
        // Launching starts the sync. The wait ends only when exactly one update has reached the
        // server and the stored data marks the upload as done.
        Context context = AppHost.launch().getApplicationContext();
        // The server had nothing, so the app's settings are pushed.
        await(() -> server.received("/navi-conf/v1/update").size() == 1
                && SettingStorage.getInstance(context).getSettingData().isUploadSuccess);
        // The first fetch must carry the signed-in uid as a Long, business type 101, and the
        // session token.
        Request fetch = sent("/navi-conf/v1/fetch", 0);
        assertEquals(Long.valueOf(LoginService.getInstance().getUid()), fetch.driverId);
        assertEquals(101, (int) fetch.bizType);
        assertEquals(LoginService.getInstance().getToken(), fetch.token);
        // The pushed copy holds the app's own settings, whose night mode is Auto at that point.
        assertEquals(NightMode.Auto, sent("/navi-conf/v1/update", 0).confInfo.nightmode);

        // Another device changes the settings, and the driver signs in once the city is known.
        ConfInfo conf = new ConfInfo.Builder().naviType(NaviType.BaiduMap).nightmode(NightMode.NightOnly)
                .viewMode(ViewMode.North).traffic(false).build();
        // The key is "navi_conf_" plus the driver id from the first fetch; for example, driver 12
        // gives "navi_conf_12". Version 7 in this response is the value the later wait watches for
        // in the stored confVersion.
        server.state.driver.put("navi_conf_" + fetch.driverId, new Response(null, null, 7L, conf));
        // A location fix lets the config service resolve a city id. The sign-in waits for it, and
        // the driver info later reports it as the business id.
        LocationSdkManager.deliverLocation(new DIDILocation(39.9042, 116.4074, 5f, "gps"));
        await(() -> ConfigService.getInstance().getCityId() != null);
        LoginService.getInstance().login(context);
        await(() -> SettingStorage.getInstance(context).getSettingData().confVersion == 7);

        MapSettingData stored = SettingStorage.getInstance(context).getSettingData();
        // The server's copy is stored in mapped form: the navi type enum becomes a package-name
        // string, NightOnly becomes 3, North becomes 2, and traffic stays false.
        assertEquals("com.baidu.BaiduMap", stored.naviType);
        assertEquals(3, stored.nightMode);
        assertEquals(2, stored.viewModel);
        assertEquals(false, stored.traffic);
        // The second fetch, made by the sign-in, must carry the token too.
        assertEquals(LoginService.getInstance().getToken(), sent("/navi-conf/v1/fetch", 1).token);
        MapSettingDriverInfo driver = MapSettingManager.getInstance(context).getDriverInfo();
        // The driver info takes its certificate from the phone number and its business id from the
        // resolved city id.
        assertEquals(LoginService.getInstance().getPhone(), driver.getCertificate());
        assertEquals(ConfigService.getInstance().getCityId(), String.valueOf(driver.getBusinessId()));
    }

    /** A refused fetch is a failure: no worker dies, and nothing is pushed or stored. */
    @Test
    public void refusedSyncIsAFailureThatChangesNothing() throws Exception {
        Context context = AppHost.launch().getApplicationContext();
        await(() -> server.received("/navi-conf/v1/update").size() == 1);
        // Snapshot of the stored settings after the start's push, compared with equals at the end.
        MapSettingData before = SettingStorage.getInstance(context).getSettingData();
        // Collects uncaught exceptions from any thread. The previous default handler is restored
        // in the finally block, so later tests keep their normal handling.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // The "navi_conf_refused" entry makes the server refuse fetches.
            server.state.driver.put("navi_conf_refused", true);
            LoginService.getInstance().login(context);
            // The start's fetch, then the sign-in's: one a sign-in listener, and each app start in
            // this run of the tests added one.
            await(() -> server.received("/navi-conf/v1/fetch").size() > 1);
            // Gives a worker up to one second after the fetches to throw before the checks below
            // run.
            waitFor(() -> !uncaught.isEmpty(), 1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(String.valueOf(uncaught), uncaught.isEmpty());
        // Still only the start's single update: a refused fetch must not lead to a push.
        assertEquals(1, server.received("/navi-conf/v1/update").size());
        assertEquals(before, SettingStorage.getInstance(context).getSettingData());
    }

    /**
     * Decodes the index-th recorded body for the path as a protobuf Request, counting from 0 as
     * the earliest. Wire throws IOException if the bytes do not parse.
     */
    private static Request sent(String path, int index) throws IOException {
        return new Wire().parseFrom(server.received(path).get(index).bytes, Request.class);
    }
}
