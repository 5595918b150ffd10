/*
 * Runs the card preload against a local HTTP server that stands for the card CDN, counting
 * requests by path. setUp starts the server and points GlobalConfig at a cache directory for this
 * test. preload() drives the suspend download lambda to completion on the test thread. The test
 * then checks the files returned, the download counts, the download_source attribute of the
 * tracking event, and that a second run fetches nothing.
 */
package com.didi.casper.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.casper.core.business.model.CACasperCardModel;
import com.didi.casper.core.config.CACasperCacheConfig;
import com.didi.casper.core.config.CACasperManagerConfig;
import com.didi.casper.core.config.GlobalConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class CardPreloadTest {
    /** Stands for the card CDN: every path is a zipped card script; counts the downloads by path. */
    private HttpServer cdn;
    /**
     * Concurrent because the server's handler threads write to it while the test thread reads it.
     */
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; url() reads the chosen
        // port back.
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Each request adds one to its path's count, so two cards that share a script would
            // show up as a count of 2.
            downloads.merge(path, 1, Integer::sum);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                out.putNextEntry(new ZipEntry("card.js"));
                // The script text includes its own path, so scripts from different URLs differ in
                // content.
                out.write(("Casper.render('" + path + "');").getBytes(StandardCharsets.UTF_8));
            }
            ex.sendResponseHeaders(200, bytes.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes.toByteArray());
            }
        });
        cdn.start();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "casper-preload");
        GlobalConfig.INSTANCE.init(new CACasperManagerConfig(new CACasperCacheConfig(dir, true, 50, 3600_000L, 20)));
        OmegaSDK.clearEvents();
    }

    @After
    public void tearDown() {
        cdn.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + cdn.getAddress().getPort() + path;
    }

    @SuppressWarnings("unchecked")
    private static List<File> preload(List<CACasperCardModel> cards) throws InterruptedException {
        // runBlocking blocks until the lambda's coroutine finishes, so preload returns only after
        // every download is done; its result is untyped, so it is cast.
        return (List<File>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new DownloadCardsRunCatchingLambda(cards).invoke(scope, continuation));
    }

    @Test
    public void cardsSharingAScriptDownloadItOnceAndCachedOrUncacheableOnesAreSkipped() throws Exception {
        // banner and notice share /home.zip; live's last constructor argument is false, and it is
        // the card expected not to be fetched.
        List<CACasperCardModel> cards = Arrays.asList(
                new CACasperCardModel("banner", url("/home.zip"), "hummer", Collections.singletonMap("download_source", 9), true),
                new CACasperCardModel("notice", url("/home.zip"), "hummer", Collections.emptyMap(), true),
                new CACasperCardModel("live", url("/live.zip"), "hummer", Collections.emptyMap(), false));

        List<File> files = preload(cards);
        // One file for three cards: the shared script is fetched once and live's script is not
        // fetched at all.
        assertEquals(1, files.size());
        assertTrue(files.get(0).exists());
        assertEquals(Collections.singletonMap("/home.zip", 1), downloads);
        boolean markedPreload = false;
        for (Event e : OmegaSDK.getEvents()) {
            if ("tech_casper_monitor_file_download_result".equals(e.getEventId())) {
                // Only the last matching event is kept. It must carry 1 even though banner's own
                // params set download_source to 9.
                markedPreload = Integer.valueOf(1).equals(e.getAttrs().get("download_source"));
            }
        }
        assertTrue("a preload marks its download as such, over the card's own parameter", markedPreload);

        // The second run finds /home.zip already cached, so it returns no files and the server
        // count stays at 1.
        assertTrue("cached cards are not preloaded again", preload(cards).isEmpty());
        assertEquals(Integer.valueOf(1), downloads.get("/home.zip"));
    }
}
