/*
 * Ends a detection session by handing the results to the listener. While retries remain and the
 * first score is not exactly 1, it instead signals onRetry and reloads the model file. The loader
 * is given a RetryStepTask, which releases the detector.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

import com.didichuxing.sdk.alphaface.utils.ModelLoader;

class FinishTask implements Runnable {
    final Detector detector;

    FinishTask(Detector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (detector.listener != null) {
            // Once retryCount reaches maxRetry, results go out whatever their score. For example,
            // with maxRetry 2 there are at most two reloads.
            if (detector.retryCount < detector.maxRetry) {
                // The count rises on every pass with retries left, even when results end up being
                // delivered.
                detector.retryCount++;
                if (detector.results != null && detector.results.size() > 0) {
                    // A first score other than exactly 1 triggers a retry with the model loaded again
                    if (Double.compare(detector.results.get(0).score, 1) == 0) {
                        detector.listener.onComplete(detector.sessionId, detector.results, detector.frames, detector.extra);
                    } else {
                        detector.listener.onRetry();
                        ModelLoader.load(detector.modelFile, new RetryStepTask(this));
                    }
                } else {
                    // Null or empty results are delivered without retrying.
                    detector.listener.onComplete(detector.sessionId, detector.results, detector.frames, detector.extra);
                }
            } else {
                detector.listener.onComplete(detector.sessionId, detector.results, detector.frames, detector.extra);
            }
        }
    }
}
