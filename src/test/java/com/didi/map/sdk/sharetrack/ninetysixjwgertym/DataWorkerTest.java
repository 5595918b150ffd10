/*
 * Checks that share-track logging started through DataWorker writes info and warning lines to the
 * file set in LogPrinter, and drops debug lines. The test points LogPrinter at a temporary folder,
 * starts DataWorker for one order, logs through DataWorker and TrackLog, then reads the file back.
 * Teardown stops DataWorker and resets LogPrinter, so later tests stop writing into the deleted
 * folder.
 */
package com.didi.map.sdk.sharetrack.ninetysixjwgertym;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.logging.LogPrinter;
import com.didi.sdk.logging.LoggerConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataWorkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        DataWorker.stop();
        LogPrinter.initialize(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void shareTrackLinesReachTheLogFileFromInfoUp() throws Exception {
        File dir = folder.newFolder();
        LogPrinter.initialize(RuntimeEnvironment.getApplication(),
                new LoggerConfig.Builder().logDir(dir).consoleEnabled(false).build());

        DataWorker.init("order_1", DataWorker.HAWAII_TRACK_PREFIX);
        DataWorker.log("route %d ready", 3);
        TrackLog.d("shareTrack", "debug detail");
        TrackLog.w("shareTrack", "slow gps");

        String text = new String(Files.readAllBytes(new File(dir, "maprouter2.txt").toPath()));
        assertTrue(text.contains("I/[shareTrack] : route 3 ready"));
        assertTrue(text.contains("W/[shareTrack] : slow gps"));
        // The debug line must be absent, which puts the file's threshold above debug.
        assertFalse(text.contains("debug detail"));
    }
}
