/*
 * Checks that a TraceSession keeps a failed upload batch and sends it again once the backoff delay
 * has passed. The TraceUpload lambda fails its first call and succeeds on every later call, and it
 * records the batch sizes and the trace timestamps it sees. The test steps the sender's looper
 * with Robolectric to move time forward. It then checks the backoff level, the stored counter pair
 * and the counts passed to the listener.
 */
package com.didi.vdr.trace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceSessionTest {

    @Test
    public void aFailedBatchIsStoredAgainAndSentOnceTheBackoffHasPassed() {
        List<Integer> batchSizes = new ArrayList<>();
        List<Long> sentTimestamps = new ArrayList<>();
        // The first call passes the same traces back through onFailure, so the session has to keep
        // them. Every later call records each trace's timestamp and reports success.
        TraceUpload upload = (type, traces, callback) -> {
            batchSizes.add(traces.size());
            if (batchSizes.size() == 1) {
                callback.onFailure("timeout", traces);
            } else {
                for (TraceUpload.FailedTrace trace : traces) {
                    sentTimestamps.add(trace.timestamp);
                }
                callback.onSuccess();
            }
        };
        TraceSession session = new TraceSession(RuntimeEnvironment.getApplication(), "gps_vdr_test", upload);
        List<Integer> heardCounts = new ArrayList<>();
        session.setTraceListener(new TraceListener() {
            @Override
            public void forwardText(String log) {
            }

            @Override
            public void forwardCount(int traceCount) {
                heardCounts.add(traceCount);
            }
        });
        // Both traces are recorded before start, so the first send carries them together as one
        // batch of two.
        session.record(1L, new byte[]{1});
        session.record(2L, new byte[]{2});
        session.start();
        // Robolectric keeps the sender's handler looper paused, so nothing runs until the test
        // idles it.
        Looper looper = session.sender.handler.getLooper();
        try {
            shadowOf(looper).idle();
            assertEquals(Arrays.asList(2), batchSizes);
            assertEquals(1, session.sender.backoffLevel);
            // After the one failed batch the pair reads "0-1". The first number changes to 1 once
            // the retry succeeds.
            assertEquals("0-1", TraceCounterStore.forType("gps_vdr_test").getCountPair());

            // Level 1 waits 10 s before the next try.
            shadowOf(looper).idleFor(Duration.ofSeconds(9));
            assertEquals(1, batchSizes.size());
            // The tenth second reaches the 10 s delay of level 1, so the retry runs here with the
            // same two traces in their recorded order.
            shadowOf(looper).idleFor(Duration.ofSeconds(1));

            assertEquals(Arrays.asList(2, 2), batchSizes);
            assertEquals(Arrays.asList(1L, 2L), sentTimestamps);
            assertEquals("1-1", TraceCounterStore.forType("gps_vdr_test").getCountPair());
            // forwardCount was called with 2 once for each attempt: the failed one and the
            // successful one.
            assertEquals(Arrays.asList(2, 2), heardCounts);
        } finally {
            // Runs even when an assertion above fails.
            session.stop();
        }
    }
}
