/*
 * A session's frames travel from submit, on the caller's thread, to a worker HandlerThread where
 * detect scores them with the native engine. Every outcome is posted back to the main looper as a
 * small task. completedCount, results and frames are the shared state: the worker fills them, and
 * the posted tasks carry this detector to the listener.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.didichuxing.sdk.alphaface.core.AlphaFaceNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One face-detection session over a fixed number of frames: frames are detected one by one on the
 * session's worker thread, and the listener hears each result, the progress and stages, and the
 * end of the session on the main thread.
 */
public class Detector {

    public static final int STATE_DETECTING = 1;
    public static final int STATE_DONE = 2;

    public interface Listener {
        void onState(int state);

        void onResult(DetectResult result);

        void onProgress(int progress, int stage);

        void onStage(int stage);

        void onRetry();

        void onComplete(String sessionId, List<DetectResult> results, List<byte[]> frames, String extra);
    }

    /** The face score of one frame (1 is a sure face) and the frame's place in the session. */
    public static class DetectResult {
        public final int index;
        public final float score;

        public DetectResult(int index, float score) {
            this.index = index;
            this.score = score;
        }
    }

    final Listener listener;
    final String modelFile;
    final int totalCount;
    final int stageSize;
    final int maxRetry;
    final String sessionId = UUID.randomUUID().toString();
    final String extra;
    final HandlerThread handlerThread;
    final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the frames scored so far, and alone decides each result's index, the stage number and
     * the end of the session.
     */
    final AtomicInteger completedCount = new AtomicInteger();
    /**
     * Synchronized lists, since they are filled on the worker thread but reach the listener
     * through tasks that run on the main thread.
     */
    final List<DetectResult> results = Collections.synchronizedList(new ArrayList<DetectResult>());
    final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    int retryCount;
    private boolean started;

    public Detector(String modelFile, int totalCount, int stageSize, int maxRetry, String extra, Listener listener) {
        this.modelFile = modelFile;
        this.totalCount = totalCount;
        this.stageSize = stageSize;
        this.maxRetry = maxRetry;
        this.extra = extra;
        this.listener = listener;
        // Each detector starts its own worker thread here, before any frame arrives.
        handlerThread = new HandlerThread("alphaface-detect");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /** Queues one frame for detection on the worker thread. */
    public void submit(byte[] imageData, int width, int height, int stride, int format,
                       float minFaceSize, float scaleFactor, float scoreThreshold) {
        // Posts STATE_DETECTING once, with the first submitted frame.
        if (!started) {
            started = true;
            mainHandler.post(new StateChangedTask(this, STATE_DETECTING));
        }
        handler.post(new DetectTask(this, imageData, width, height, stride, format,
                minFaceSize, scaleFactor, scoreThreshold));
    }

    /** Runs on the worker thread: a frame whose score reaches the threshold is kept as a result. */
    void detect(byte[] imageData, int width, int height, int stride, int format,
                float minFaceSize, float scaleFactor, float scoreThreshold) {
        // Frames that arrive after totalCount frames have been scored are dropped without scoring.
        if (completedCount.get() >= totalCount) {
            return;
        }
        float score = AlphaFaceNative.detect(modelFile, imageData, width, height, stride, format,
                minFaceSize, scaleFactor);
        // The index is read before the increment, so the first frame is 0. A frame below the
        // threshold still counts toward progress but adds no result and no stored frame.
        int index = completedCount.get();
        if (score >= scoreThreshold) {
            DetectResult result = new DetectResult(index, score);
            results.add(result);
            frames.add(imageData);
            mainHandler.post(new NotifyResultTask(this, result));
        }
        int done = completedCount.incrementAndGet();
        mainHandler.post(new ProgressTask(this));
        // stageSize must be positive, since it is divided by. For example, with totalCount 10 and
        // stageSize 5, stage 1 is posted after the fifth frame and stage 2 after the tenth.
        if (done % stageSize == 0) {
            mainHandler.post(new NotifyStageTask(this, done / stageSize));
        }
        // On the last frame STATE_DONE is posted before the finish task, and the main looper runs
        // them in that order.
        if (done == totalCount) {
            mainHandler.post(new StateChangedTask(this, STATE_DONE));
            mainHandler.post(new FinishTask(this));
        }
    }

    /** Drops the frames still queued, releases the engine and stops the worker thread. */
    public void release() {
        // Because it is posted rather than run at once, the release runs on the worker thread
        // after every task queued before it.
        handler.post(new ReleaseTask(this));
    }
}
