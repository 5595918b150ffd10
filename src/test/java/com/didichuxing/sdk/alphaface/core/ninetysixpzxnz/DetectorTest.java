/*
 * Exercises Detector sessions, with AlphaFaceNative reset before each test and its scores scripted
 * through offerScore. The listener records every callback as a short string in heard, so tests can
 * check the order, and completed keeps the list handed to onComplete. Frames are submitted, then
 * the session's worker looper and the main looper are idled before assertions. The tests cover
 * which frames are kept, stage and progress reports, retries of an unsure first face up to a
 * limit, and an engine failure sent to AlphaFace's error handler while the session goes on.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.core.AlphaFaceNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {

    private final List<String> heard = new ArrayList<>();
    private List<Detector.DetectResult> completed;

    private final Detector.Listener listener = new Detector.Listener() {
        @Override
        public void onState(int state) {
            heard.add("state" + state);
        }

        @Override
        public void onResult(Detector.DetectResult result) {
            heard.add("result" + result.index);
        }

        @Override
        public void onProgress(int progress, int stage) {
            heard.add("progress" + progress + "/" + stage);
        }

        @Override
        public void onStage(int stage) {
            heard.add("stage" + stage);
        }

        @Override
        public void onRetry() {
            heard.add("retry");
        }

        @Override
        public void onComplete(String sessionId, List<Detector.DetectResult> results, List<byte[]> frames, String extra) {
            heard.add("complete");
            completed = results;
        }
    };

    @Before
    public void setUp() {
        AlphaFaceNative.reset();
    }

    @After
    public void tearDown() {
        AlphaFace.setErrorHandler(null);
    }

    /**
     * Collects entries prefix by prefix rather than interleaved: only("result", "stage") lists
     * every result and then every stage, which the ordering assertion relies on.
     */
    private List<String> only(String... prefixes) {
        List<String> kept = new ArrayList<>();
        for (String prefix : prefixes) {
            for (String h : heard) {
                if (h.startsWith(prefix)) {
                    kept.add(h);
                }
            }
        }
        return kept;
    }

    private void submitFrames(Detector detector, int count) {
        for (int i = 0; i < count; i++) {
            // Each frame is 16 bytes, matching the 4 by 4 size passed with it.
            detector.submit(new byte[4 * 4], 4, 4, 4, 17, 0.1f, 1.2f, 0.5f);
        }
        awaitSession(detector);
    }

    /** The session's worker runs on its own thread: wait until it is idle or has quit. */
    private void awaitSession(Detector detector) {
        // HandlerThread.getLooper returns null once the thread is no longer alive, and then there
        // is nothing to idle.
        Looper worker = detector.handlerThread.getLooper();
        if (worker != null) {
            try {
                shadowOf(worker).idle();
            } catch (IllegalStateException quitMeanwhile) {
                // the worker finished the session and quit while we waited
            }
        }
        // The main looper is idled after the worker, so anything the worker posted to the main
        // thread runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sessionKeepsFramesAboveThresholdAndReportsProgressStagesAndCompletion() {
        // The test expects one score per detect call, in this order: 1, 0.2, 0.9, 0.8.
        AlphaFaceNative.offerScore(1f);
        AlphaFaceNative.offerScore(0.2f);
        AlphaFaceNative.offerScore(0.9f);
        AlphaFaceNative.offerScore(0.8f);
        Detector detector = new Detector("face.model", 4, 2, 2, "{}", listener);

        submitFrames(detector, 4);

        assertEquals(4, AlphaFaceNative.detectCount);
        assertEquals("state1", heard.get(0));
        assertEquals(0, heard.lastIndexOf("state1"));
        // The frame scored 0.2 produces no result, so results 0, 2 and 3 are kept, followed by the
        // two stages.
        assertEquals("[result0, result2, result3, stage1, stage2]", only("result", "stage").toString());
        assertEquals("progress100/2", only("progress").get(only("progress").size() - 1));
        assertEquals("[state2, complete]", heard.subList(heard.size() - 2, heard.size()).toString());
        // The three kept frames reach onComplete, and the first still carries score 1.
        assertEquals(3, completed.size());
        assertEquals(1f, completed.get(0).score, 0f);
        assertEquals(1, detector.retryCount);
        assertTrue(detector.handlerThread.isAlive());
    }

    @Test
    public void unsureFirstFaceRetriesUntilTheLimitThenCompletes() throws InterruptedException {
        AlphaFaceNative.offerScore(0.9f);
        // A single frame scored 0.9 is expected to trigger a retry rather than a completion.
        Detector detector = new Detector("face.model", 1, 1, 1, null, listener);
        submitFrames(detector, 1);
        assertTrue(heard.contains("retry"));
        assertFalse(heard.contains("complete"));
        // The model reload's follow-up releases the session's worker.
        detector.handlerThread.join(2000);
        assertFalse(detector.handlerThread.isAlive());

        // At the retry limit the results are delivered whatever the score.
        heard.clear();
        AlphaFaceNative.offerScore(0.9f);
        // With the last argument 0, the same 0.9 frame completes instead of retrying.
        Detector second = new Detector("face.model", 1, 1, 0, null, listener);
        submitFrames(second, 1);
        assertTrue(heard.contains("complete"));
        assertFalse(heard.contains("retry"));
    }

    @Test
    public void engineFailureGoesToTheErrorHandlerAndTheSessionGoesOn() {
        final List<Throwable> errors = new ArrayList<>();
        AlphaFace.setErrorHandler(errors::add);
        Detector detector = new Detector("face.model", 2, 2, 0, null, listener);
        // This 2-byte frame is too short for 4 by 4 and is expected to fail with
        // IllegalArgumentException without reaching detect, so detectCount is 1 after the next
        // frame.
        detector.submit(new byte[2], 4, 4, 4, 17, 0.1f, 1.2f, 0.5f);
        AlphaFaceNative.offerScore(0.7f);
        detector.submit(new byte[16], 4, 4, 4, 17, 0.1f, 1.2f, 0.5f);
        awaitSession(detector);

        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof IllegalArgumentException);
        assertEquals(1, AlphaFaceNative.detectCount);
        assertTrue(heard.contains("result0"));
        // Only one of the two frames produced a result, so the session has not completed.
        assertFalse(heard.contains("complete"));
    }
}
