/*
 * Tests BundleHelper end to end against a local backend that serves toggles and a loopback HTTP
 * server that serves one bundle zip. setUp builds the zip and starts the server, which counts
 * every request. publish then stores a manifest toggle that maps bundle "home" to the toggle
 * "hummer_home" and stores that bundle toggle. It waits until Apollo reports the new URL, so each
 * fetch sees the published config. fetchAll runs fetchAllBundles and pumps the main looper until
 * onAllFinished. The cases cover a verified install that later counts as up to date, a sign
 * mismatch, a truncated archive, and numeric version comparison.
 */
package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.util.Md5Util;
import com.didichuxing.apollo.sdk.Apollo;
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
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class BundleHelperTest {
    /**
     * Content of the only zip entry; the first test expects readBundle's strJs to equal it
     * exactly.
     */
    private static final String SCRIPT = "render(new Text('home'));";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn server;
    /** Stands for the bundle CDN: serves one zip holding home_1.2.0.js. */
    private HttpServer cdn;
    /**
     * Incremented by the HTTP handler on each request; the first test expects 1 after two fetches.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    /**
     * Read by the handler at request time, so reassigning it before publish (as the truncation
     * test does) changes what is served.
     */
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip stream must be closed, which writes the archive's central directory, before
        // toByteArray is called; bytes taken inside the block would be an incomplete archive.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("home_1.2.0.js"));
            out.write(SCRIPT.getBytes(StandardCharsets.UTF_8));
        }
        zip = bytes.toByteArray();
        // Port 0 lets the system pick a free port, which publish reads back through
        // getAddress().getPort() to build the bundle URL.
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", ex -> {
            downloads.incrementAndGet();
            // A fixed length of zip.length is declared, so the client reads exactly the served
            // bytes.
            ex.sendResponseHeaders(200, zip.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(zip);
            }
        });
        cdn.start();
    }

    @After
    public void tearDown() {
        // Stops with no delay so the port is released before the next test starts a new server.
        cdn.stop(0);
        server.stop();
    }

    /**
     * Adds or replaces one toggle, marked allowed and carrying params, in a "toggles" map kept in
     * the backend's driver state; computeIfAbsent creates that map only on first use, so later
     * calls add to it.
     */
    private void keepToggle(String name, Map<String, Object> params) {
        @SuppressWarnings("unchecked")
        Map<String, Object> toggles = (Map<String, Object>) server.state.driver
                .computeIfAbsent("toggles", k -> new LinkedHashMap<String, Object>());
        Map<String, Object> toggle = new LinkedHashMap<>();
        toggle.put("allow", true);
        toggle.put("params", params);
        toggles.put(name, toggle);
    }

    private void publish(String sign) throws Exception {
        Map<String, Object> manifest = new LinkedHashMap<>();
        // The manifest value is JSON text mapping bundle name to toggle name, here "home" to
        // "hummer_home".
        manifest.put("manifest", "{\"home\":\"hummer_home\"}");
        keepToggle("hummer_manifest", manifest);
        Map<String, Object> bundle = new LinkedHashMap<>();
        bundle.put("bundle_name", "home");
        String url = "http://127.0.0.1:" + cdn.getAddress().getPort() + "/home.zip";
        bundle.put("bundle_url", url);
        bundle.put("bundle_sign", sign);
        bundle.put("version", "1.2.0");
        bundle.put("force_mode", 0);
        keepToggle("hummer_home", bundle);
        // Apollo is initialised only after both toggles are stored, so its first load already
        // holds them.
        Apollo.init(context);
        // The param default "" keeps the check false until the toggle with this URL has arrived.
        waitFor(() -> url.equals(Apollo.getToggle("hummer_home").getExperiment().getParam("bundle_url", "")));
    }

    /**
     * Polls for up to 5000 ms and fails with "timed out" after that; each round runs main-looper
     * work due within 50 ms, then sleeps 20 ms of real time so background threads can progress.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Fetches all bundles of the manifest and tells what was loaded or failed. */
    private List<String> fetchAll() throws InterruptedException {
        // Callback outcomes in the order they arrive; onAllFinished only ends the wait and is not
        // recorded.
        List<String> told = new ArrayList<>();
        // One-element array so the anonymous callback can set the flag from inside.
        boolean[] finished = {false};
        BundleHelper.fetchAllBundles(context, "hummer_manifest", new BundleHelper.FetchAllCallback() {
            public void onBundleLoaded(BundleInfo info) { told.add("loaded " + info.bundleName); }
            public void onBundleFailed(Exception e) { told.add("failed"); }
            public void onListFailed(Exception e) { told.add("no list"); }
            public void onAllFinished() { finished[0] = true; }
        });
        waitFor(() -> finished[0]);
        return told;
    }

    @Test
    public void publishedBundleIsDownloadedInstalledAndReadOnceUpToDate() throws Exception {
        // The sign is the lowercase MD5 of the exact bytes served, so verification passes.
        publish(Md5Util.getMd5(zip).toLowerCase());

        assertEquals(List.of("loaded home"), fetchAll());
        BundleInfo read = BundleHelper.readBundle(context, "home");
        assertEquals(SCRIPT, read.strJs);
        assertEquals("1.2.0", read.version);

        // The second fetch still reports the bundle loaded, but the download counter must stay at
        // 1.
        assertEquals(List.of("loaded home"), fetchAll());
        assertEquals("an installed bundle of the same version and sign is not fetched again", 1, downloads.get());
    }

    @Test
    public void bundleWhoseMd5DiffersFromItsSignIsNotInstalled() throws Exception {
        // A sign that does not match the served bytes; readBundle still returns an info, with no
        // script.
        publish("0123456789ABCDEF0123456789ABCDEF");

        assertEquals(List.of("failed"), fetchAll());
        assertNull(BundleHelper.readBundle(context, "home").strJs);
    }

    @Test
    public void aBundleWhoseArchiveBreaksOffIsNotRecordedAsInstalled() throws Exception {
        // Keeps only the first 50 bytes, and the sign below is taken from those bytes, so the sign
        // matches and only the broken archive can fail the install.
        zip = java.util.Arrays.copyOf(zip, 50);
        publish(Md5Util.getMd5(zip).toLowerCase());

        assertEquals(List.of("failed"), fetchAll());
        assertNull(BundleHelper.readBundle(context, "home").version);
    }

    @Test
    public void newerVersionsCompareByNumberNotText() {
        // "1.10.0" beats "1.9.3" because 10 > 9 as numbers, although "1" < "9" as text; "2.0"
        // equals "2.0.0", and "" ranks below "1.0".
        assertEquals(1, BundleHelper.compareVersions("1.10.0", "1.9.3"));
        assertEquals(0, BundleHelper.compareVersions("2.0", "2.0.0"));
        assertEquals(-1, BundleHelper.compareVersions("", "1.0"));
    }
}
