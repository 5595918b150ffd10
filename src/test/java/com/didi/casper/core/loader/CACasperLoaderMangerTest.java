/*
 * Runs CACasperLoaderManger.loadJS under Robolectric against a local HTTP server that serves one
 * zipped card and 404 for every other path. It checks the unzipped file, the type attribute of the
 * download and unzip tracking events, and that a second load is served from the cache without
 * another request.
 */
package com.didi.casper.core.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class CACasperLoaderMangerTest {
    private static final String CARD = "Casper.render({type: 'icons'});";
    /** Stands for the card CDN: /card.zip is a zipped card script, anything else is missing. */
    private HttpServer cdn;
    /**
     * Counts every request, 404s included, so the cache check also catches a miss that went back
     * to the server.
     */
    private final AtomicInteger downloads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("card.js"));
            out.write(CARD.getBytes(StandardCharsets.UTF_8));
        }
        // The zip is built once, before the server starts, and every successful request gets the
        // same bytes.
        byte[] zip = bytes.toByteArray();
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/", ex -> {
            downloads.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().equals("/card.zip");
            // A length of -1 tells HttpServer that the 404 response has no body, which is why
            // nothing is written for it.
            ex.sendResponseHeaders(found ? 200 : 404, found ? zip.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                if (found) {
                    os.write(zip);
                }
            }
        });
        cdn.start();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "casper");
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

    private static File load(String url) throws InterruptedException {
        // runBlocking waits on the test thread until loadJS finishes; the second argument is null
        // for every load in these tests.
        return (File) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> CACasperLoaderManger.INSTANCE.loadJS(url, null, continuation));
    }

    /**
     * Collects the type attribute of each event with the given id, in the order recorded; a single
     * load should give one entry.
     */
    private static List<Object> eventTypes(String eventId) {
        List<Object> types = new ArrayList<>();
        for (Event e : OmegaSDK.getEvents()) {
            if (eventId.equals(e.getEventId())) {
                types.add(e.getAttrs().get("type"));
            }
        }
        return types;
    }

    @Test
    public void cardIsDownloadedUnzippedThenServedFromTheCache() throws Exception {
        File card = load(url("/card.zip"));
        // The returned file holds the script unzipped from the archive, not the zip bytes
        // themselves.
        assertEquals(CARD, new String(Files.readAllBytes(card.toPath()), StandardCharsets.UTF_8));
        // A successful download and unzip each record one event with type 1.
        assertEquals(List.of(1), eventTypes("tech_casper_monitor_file_download_result"));
        assertEquals(List.of(1), eventTypes("tech_casper_monitor_unzip_result"));

        // The second load returns the same cached file instead of downloading again.
        assertEquals(card, load(url("/card.zip")));
        assertEquals("a cached card is not downloaded again", 1, downloads.get());
    }

    @Test
    public void missingCardGivesNoFileAndReportsTheFailedDownload() throws Exception {
        // A 404 gives a null file, a download event with type 0, and no unzip event, since there
        // is nothing to unzip.
        assertNull(load(url("/gone.zip")));
        assertEquals(List.of(0), eventTypes("tech_casper_monitor_file_download_result"));
        assertTrue(eventTypes("tech_casper_monitor_unzip_result").isEmpty());
    }
}
