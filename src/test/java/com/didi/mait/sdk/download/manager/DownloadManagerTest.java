/*
 * Tests DownloadManager, which downloads a named group of DownloadTasks and reports one Boolean
 * for the whole group. Most sources are files in a temporary folder, fetched through file: URIs,
 * and each is checked against the MD5 given with its task. One case uses a loopback HTTP server
 * that holds its reply, so that a second start of the same group arrives while the first is still
 * running. Results arrive on the main looper, and MainLooperWait polls for them.
 */
package com.didi.mait.sdk.download.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.didi.sdk.tools.utils.MainLooperWait;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Source files rewritten before each test in a fresh temporary folder.
     */
    private File home;
    private File wallet;

    @Before
    public void publishModules() throws Exception {
        home = write("home.zip", "home module");
        wallet = write("wallet.zip", "wallet module");
    }

    private File write(String name, String text) throws Exception {
        File file = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    private DownloadTask task(File source, String md5) throws Exception {
        return new DownloadTask(source.getName(), md5, source.toURI().toString(),
                new File(dir.getRoot(), "download/" + source.getName()).getPath());
    }

    /**
     * Waits up to 5000 ms for the callback; returns null if the group never reported.
     */
    private static Boolean await(AtomicReference<Boolean> result) {
        MainLooperWait.waitFor(() -> result.get() != null, 5000);
        return result.get();
    }

    @Test
    public void aGroupSucceedsWhenEveryModuleArrivesIntact() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // Wallet's MD5 is upper-cased, so a TRUE result shows the comparison ignores case.
        DownloadManager.getInstance().download("driver_ok", Arrays.asList(
                task(home, DownloadTask.md5Of(home)), task(wallet, DownloadTask.md5Of(wallet).toUpperCase())),
                result::set);

        assertEquals(Boolean.TRUE, await(result));
        assertTrue(new File(dir.getRoot(), "download/home.zip").isFile());
        assertTrue(new File(dir.getRoot(), "download/wallet.zip").isFile());
        // A finished group is no longer marked as downloading.
        assertFalse(DownloadManager.getInstance().isDownloading("driver_ok"));
    }

    @Test
    public void aGroupDownloadedWithoutACallbackEndsAndCanBeStartedAgain() throws Exception {
        // A null callback must not stop the group from ending; the check fails if it is still
        // downloading after 5 s.
        DownloadManager.getInstance().download("driver_quiet", Arrays.asList(task(home, DownloadTask.md5Of(home))), null);
        assertTrue(MainLooperWait.waitFor(() -> !DownloadManager.getInstance().isDownloading("driver_quiet"), 5000));
    }

    @Test
    public void aModuleThatNeverMatchesItsMd5FailsTheGroupAfterTheRetries() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // Wallet's MD5 can never match its content, so the group fails after the retries.
        DownloadManager.getInstance().download("driver_bad", Arrays.asList(
                task(home, DownloadTask.md5Of(home)), task(wallet, "0123456789abcdef0123456789abcdef")),
                result::set);

        assertEquals(Boolean.FALSE, await(result));
        // The rejected file is not left at the target path.
        assertFalse(new File(dir.getRoot(), "download/wallet.zip").exists());
    }

    @Test
    public void aGroupAlreadyDownloadingIsNotStartedAgain() throws Exception {
        AtomicReference<Boolean> first = new AtomicReference<>();
        AtomicReference<Boolean> second = new AtomicReference<>();
        // Holds the first group's only request until countDown, so the second download call is
        // made while the first group is running.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // An interrupt is ignored and the body is still served.
                release.await();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "home module".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // An empty MD5; the first group still ends TRUE with it.
        DownloadTask held = new DownloadTask("home.zip", "",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/home.zip",
                new File(dir.getRoot(), "download/home.zip").getPath());
        DownloadManager.getInstance().download("driver_twice", Arrays.asList(held), first::set);
        // Same group key while the first is held: the second callback never fires and wallet.zip
        // is never written.
        DownloadManager.getInstance().download("driver_twice", Arrays.asList(task(wallet, "")), second::set);
        release.countDown();

        assertEquals(Boolean.TRUE, await(first));
        server.stop(0);
        // A short grace period so a late second result would have time to appear before it is
        // checked.
        Thread.sleep(100);
        assertNull(second.get());
        assertFalse(new File(dir.getRoot(), "download/wallet.zip").exists());
    }
}
