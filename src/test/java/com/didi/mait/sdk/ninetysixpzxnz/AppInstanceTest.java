/*
 * Tests AppInstance as it installs an app's bundle from the config in an Apollo toggle, fetches
 * module zips from the backend's package store, serves pages and installs lazy modules on demand.
 * publishConfig stores the toggle for native version 6.1.0, and publishedPackage stores a zip and
 * returns its MD5 for that config. install builds the instance with a listener that copies local
 * and remote results into two arrays. await polls until slot 0 of an array is set. Assertions then
 * read these arrays together with the requests the backend recorded.
 */
package com.didi.mait.sdk.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.install.InstallListener;
import com.didi.mait.sdk.install.InstallStateListener;
import com.didi.mait.sdk.ninetysixjwgertym.LoadCallback;
import com.didi.mait.sdk.utils.BundleUtils;
import com.didi.sdk.tools.utils.MainLooperWait;
import com.sdk.address.address.view.AddressTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppInstanceTest {
    /** Each test its own app, so that no toggle or download group of another test is met. */
    private String appId;
    private BackendStandIn server;
    private Context context;
    /**
     * Slot 0 holds a result code and slot 1 a BundleConfig; local is filled by onResult, remote by
     * onRemoteResult.
     */
    private final Object[] local = new Object[2];
    private final Object[] remote = new Object[2];

    private final InstallListener installListener = new InstallListener() {
        @Override
        public void onResult(int resultCode, BundleConfig config) {
            local[0] = resultCode;
            local[1] = config;
        }

        @Override
        public void onRemoteResult(int resultCode, BundleConfig config) {
            // The config is stored before the code because await watches slot 0, so once the wait
            // ends slot 1 is already set.
            remote[1] = config;
            remote[0] = resultCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Removes the toggles this test published from the backend's state before stopping it.
        server.state.driver.remove("toggles");
        server.stop();
    }

    /** The bundle server's config of the app for native version 6.1.0 (its Apollo toggle). */
    private void publishConfig(String app, String config) {
        appId = app;
        // The toggle name joins "mait_", the app id and native version 6.1.0 written with
        // underscores, e.g. "mait_mait_home_android_6_1_0"; its "config" param is the JSON config.
        AddressTestSupport.keepToggle(server, "mait_" + app + "_android_6_1_0", true, Collections.singletonMap("config", config));
    }

    /** A module package holding index.js (or the entries named), published in the package server's default folder. */
    @SuppressWarnings("unchecked")
    private String publishedPackage(String module, String js, String... entries) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // With no entries named, the zip holds a single index.js; every entry named gets the
            // same js content.
            for (String entry : entries.length == 0 ? new String[]{"index.js"} : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(js.getBytes(StandardCharsets.UTF_8));
            }
        }
        ((Map<String, Object>) server.state.driver.computeIfAbsent("mait_packages", k -> new HashMap<String, Object>()))
                .put("packages/" + module + ".zip", zip.toByteArray());
        byte[] digest = MessageDigest.getInstance("MD5").digest(zip.toByteArray());
        // %032x pads to 32 lowercase hex digits, and BigInteger(1, …) reads the digest as
        // positive, so a digest starting with zero bytes still yields a full 32-character MD5.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private AppInstance install(Mait.ExtConfig.Builder ext) {
        Mait.ExtConfig config = ext.setInstallListener(installListener).build();
        // Bundles go under "/mait_bundle/" for native version 6.1.0, and install is called with
        // the same version.
        AppInstance app = new AppInstance(context, appId, "/mait_bundle/", "6.1.0", config);
        app.install("6.1.0", config);
        return app;
    }

    /** Installs the app whose bundle 3 holds the lazy module trip, its package (js, in the entries named) on the package server. */
    private AppInstance installLazyTrip(String app, String js, String... entries) throws Exception {
        appId = app;
        String md5 = publishedPackage("trip", js, entries);
        // lazy_download 1 marks trip to be downloaded only on demand, not during the install.
        publishConfig(appId, "{\"appId\":\"driver\",\"version\":\"3\",\"modules\":[{\"id\":\"9\",\"moduleName\":\"trip\",\"version\":\"2.0\",\"md5\":\""
                + md5 + "\",\"key\":\"trip.zip\",\"lazy_download\":1}]}");
        AppInstance instance = install(new Mait.ExtConfig.Builder());
        // Waits for the remote result so the config is known before any module install.
        await(remote);
        return instance;
    }

    private static void await(Object[] result) {
        // Returns after 10 s even when nothing arrived; the assertions that follow catch that
        // case.
        MainLooperWait.waitFor(() -> result[0] != null, 10000);
    }

    /** Installs the module on demand; gives what the listener heard last: a state or the module. */
    private static Object[] moduleInstall(AppInstance app, String module) throws InterruptedException {
        // await stops at the first callback, and a later one may still overwrite the slot.
        Object[] ready = new Object[1];
        app.moduleInstall(module, null, new InstallStateListener() {
            @Override public void onStart() { }
            @Override public void onProgress(float percent) { }
            @Override public void onStateChanged(int state) { ready[0] = state; }
            @Override public void onModuleReady(ModuleInfo moduleInfo) { ready[0] = moduleInfo; }
        });
        await(ready);
        return ready;
    }

    /**
     * Collects one page load: result gets the BundleResult or the Exception, and queued stays null
     * until onCompleted reports.
     */
    private static final class Page implements LoadCallback {
        final Object[] result = new Object[1];
        Boolean queued;

        @Override
        public void onLoaded(BundleResult bundleResult) {
            result[0] = bundleResult;
        }

        @Override
        public void onFailed(Exception e) {
            result[0] = e;
        }

        @Override
        public void onCompleted(boolean isSuccess) {
            queued = isSuccess;
        }
    }

    @Test
    public void aPageAskedForDuringTheInstallIsLoadedFromTheNewBundleItsModulesInstalledFrom() throws Exception {
        appId = "mait_home";
        String md5 = publishedPackage("home", "page of bundle 2");
        publishConfig(appId, "{\"appId\":\"driver\",\"version\":\"2\",\"modules\":[{\"id\":\"7\",\"moduleName\":\"home\",\"version\":\"1.2\",\"md5\":\""
                + md5 + "\",\"key\":\"home.zip\"}]}");
        // Install mode 2; the page is asked for right after install starts, while the remote
        // install is still running.
        AppInstance app = install(new Mait.ExtConfig.Builder().setInstallMode(2));

        Page page = new Page();
        app.load("hummer://home/index", false, page);
        await(page.result);
        await(remote);

        assertEquals(Boolean.TRUE, page.queued);
        BundleResult result = (BundleResult) page.result[0];
        assertEquals("page of bundle 2", result.jsContent);
        assertEquals("2", result.jsVersion);
        // In this flow the local result is -100 and the remote result is 0, and config version 2
        // is saved in app dir 1.
        assertEquals(-100, local[0]);
        assertEquals(0, remote[0]);
        assertEquals("2", BundleUtils.readConfig(BundleUtils.getAppDir(context, appId, 1)).version);
        // The URL lookup asked for the key as a JSON array, and the package was then fetched by
        // its path.
        assertEquals("[\"home.zip\"]", server.received("getPublicUrls.node").get(0).param("urls"));
        assertEquals("packages/home.zip", server.received("/packages").get(0).param("file"));
    }

    @Test
    public void aRemoteConfigNoNewerThanTheInstalledBundleInstallsNothingAndPagesLoadFromTheInstalledOne() throws Exception {
        // Preinstalls bundle 10, with home 1.2 and its index.js, directly into the app dir before
        // install.
        String appDir = BundleUtils.getAppDir(context, "mait_kept", 1);
        BundleConfig installed = new com.google.gson.Gson().fromJson(
                "{\"appId\":\"driver\",\"version\":\"10\",\"modules\":[{\"id\":\"7\",\"moduleName\":\"home\",\"version\":\"1.2\"}]}", BundleConfig.class);
        BundleUtils.saveConfig(appDir, installed);
        new File(appDir, "home/1.2").mkdirs();
        Files.write(new File(appDir, "home/1.2/index.js").toPath(), "page of bundle 10".getBytes(StandardCharsets.UTF_8));
        // Remote version "9" is older than the installed "10" by number, although as text "9"
        // would sort after "10"; the expected remote code is -121 and nothing is downloaded.
        publishConfig("mait_kept", "{\"appId\":\"driver\",\"version\":\"9\",\"modules\":[{\"id\":\"7\",\"moduleName\":\"home\",\"version\":\"1.3\",\"key\":\"home.zip\"}]}");

        AppInstance app = install(new Mait.ExtConfig.Builder());
        await(remote);
        Page page = new Page();
        app.load("hummer://home/index", false, page);
        await(page.result);

        assertEquals(-121, remote[0]);
        assertEquals("10", ((BundleConfig) local[1]).version);
        assertEquals(Boolean.FALSE, page.queued);
        assertEquals("page of bundle 10", ((BundleResult) page.result[0]).jsContent);
        // No URL lookup means no package was fetched.
        assertTrue(server.received("getPublicUrls.node").isEmpty());
    }

    @Test
    public void aLazyModuleIsInstalledOnDemandAndThenReportedInstalled() throws Exception {
        AppInstance app = installLazyTrip("mait_trip", "trip page");
        // The remote install reports 0 even though the lazy module has not been downloaded yet.
        assertEquals(0, remote[0]);

        Object[] ready = moduleInstall(app, "trip");
        Object[] state = new Object[1];
        // The install state of trip is read back after the on-demand install and is expected to be
        // 0.
        app.getModuleInstallState("trip", null, s -> state[0] = s);
        await(state);

        ModuleInfo module = (ModuleInfo) ready[0];
        assertEquals("2.0", module.version);
        assertEquals("trip page", new String(Files.readAllBytes(
                new File(module.moduleDir, "index.js").toPath()), StandardCharsets.UTF_8));
        assertEquals(0, state[0]);
        // Exactly one URL lookup, made by the on-demand install and not by the bundle install.
        assertEquals(1, server.received("getPublicUrls.node").size());
    }

    @Test
    public void aModulePackageWithAnEntryOutsideItsFolderIsNotInstalled() throws Exception {
        // "../escaped.js" would resolve outside the module folder; the install must fail with -143
        // and write no such file.
        AppInstance app = installLazyTrip("mait_escape", "outside", "index.js", "../escaped.js");

        Object[] ready = moduleInstall(app, "trip");

        assertEquals(-143, ready[0]);
        assertFalse(new File(BundleUtils.getAppDir(context, appId, 1), "trip/escaped.js").exists());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aModuleWhosePackageTheServerDoesNotHaveFailsItsDownload() throws Exception {
        AppInstance app = installLazyTrip("mait_missing", "trip page");
        ((Map<String, Object>) server.state.driver.get("mait_packages")).clear();

        Object[] ready = moduleInstall(app, "trip");

        assertEquals(-142, ready[0]);
        assertFalse(new File(BundleUtils.getAppDir(context, appId, 1), "trip/2.0/index.js").exists());
    }
}
