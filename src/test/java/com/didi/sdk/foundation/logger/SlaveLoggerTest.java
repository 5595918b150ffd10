/*
 * Robolectric tests for SlaveLogger writing into a temporary folder that TestConfig gives as both
 * cache and log directory. Lines may land after the log call returns, so waitForLine polls a file
 * up to 100 times, 50 ms apart, for a line containing the expected text. TestConfig reads the
 * mutable loginTag field on every call, which lets a test change the tag between log calls.
 * clearExpired is checked against files aged through their modification time and enlarged with
 * setLength.
 */
package com.didi.sdk.foundation.logger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SlaveLoggerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File logDir;
    /**
     * Empty until a test sets it; while it is empty, login lines are expected to wait in memory.
     */
    private String loginTag = "";
    private SlaveLogger logger;

    @Before
    public void setUp() {
        logDir = tmp.getRoot();
        logger = new SlaveLogger();
        logger.initLoggerConfig(RuntimeEnvironment.getApplication(), new TestConfig());
    }

    @Test
    public void fileVariantsWriteTheirOwnFilesWithTagAndThrowable() throws Exception {
        // Each variant writes its own file: dd to default_main.txt, push to push.txt, with the tag
        // in brackets and the throwable after @, here just its message from formatThrowable.
        logger.dd("Order", "grab 42", null);
        logger.push("Push", "link up", new IllegalStateException("boom"));

        assertTrue(waitForLine("default_main.txt", "[Order] grab 42"));
        assertTrue(waitForLine("push.txt", "[Push] link up@boom"));
    }

    @Test
    public void loginLinesWaitInMemoryUntilTheLoginTagIsSet() throws Exception {
        logger.login("Login", "first", null);
        logger.login("Login", "second", null);
        // No login.txt yet, because the tag is still empty when the first two lines are logged.
        assertFalse(new File(logDir, "login.txt").exists());

        // Setting the tag before the third call lets that call write the held lines along with the
        // new one.
        loginTag = "138";
        logger.login("Login", "third", null);

        assertTrue(waitForLine("login.txt", "first"));
        assertTrue(waitForLine("login.txt", "second"));
        assertTrue(waitForLine("login.txt", "third"));
    }

    @Test
    public void clearExpiredDeletesOldFilesAndBacksUpLargeOnes() throws Exception {
        File old = new File(logDir, "net.txt");
        Files.write(old.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        // Two days old against the one-day expiry from getExpireTime, so clearExpired should
        // delete it.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        File big = new File(logDir, "record.txt");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 11 MB, under the 20 MB from getMaxFileSize, yet the test expects it to be moved to
            // record.txt-1.txt.
            f.setLength(11L * 1024 * 1024);
        }

        logger.clearExpired();

        assertFalse(old.exists());
        assertFalse(big.exists());
        assertTrue(new File(logDir, "record.txt-1.txt").exists());
    }

    /**
     * Returns false after about 5 s (100 polls of 50 ms) without a match; a file that is still
     * missing counts as no match.
     */
    private boolean waitForLine(String file, String part) throws Exception {
        File f = new File(logDir, file);
        for (int i = 0; i < 100; i++) {
            if (f.exists()) {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (line.contains(part)) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * An inner class, so it reads loginTag and logDir from the running test instance.
     */
    private class TestConfig extends LoggerConfig {
        @Override public int getMaxFileCount() { return 5; }
        @Override public int getCacheSize() { return 0; }
        @Override public String getAppName() { return "driver"; }
        @Override public String getLoginTag() { return loginTag; }
        @Override public File getCacheDir() { return logDir; }
        /** A release build: the console is off, the log files are not. */
        @Override public boolean isEnabled() { return false; }
        @Override public String getVersionName() { return "1.0"; }
        @Override public String getChannel() { return "test"; }
        @Override public String getFileName() { return ""; }
        /**
         * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
         */
        @Override public long getExpireTime() { return 24 * 3600 * 1000L; }
        @Override public File getLogDir() { return logDir; }
        @Override public long getMaxFileSize() { return 20L * 1024 * 1024; }
        @Override public long getUploadInterval() { return 24 * 3600 * 1000L; }
        @Override public String formatThrowable(Throwable thr) { return thr.getMessage(); }
    }
}
