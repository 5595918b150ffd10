/*
 * Stand-in for the native face-detection engine (not rebuilt): each detect call reports the next
 * face score a run or test queued with offerScore, or 0 (no face) when none is queued. The frame
 * and its parameters are kept for a test to read.
 */
package com.didichuxing.sdk.alphaface.core;

import java.util.ArrayDeque;
import java.util.Deque;

public final class AlphaFaceNative {
    private static final Deque<Float> SCORES = new ArrayDeque<>();
    public static volatile int detectCount;
    public static volatile String lastModelFile;

    private AlphaFaceNative() {
    }

    public static synchronized void offerScore(float score) {
        SCORES.add(score);
    }

    public static synchronized void reset() {
        SCORES.clear();
        detectCount = 0;
        lastModelFile = null;
    }

    public static synchronized float detect(String modelFile, byte[] image, int width, int height, int stride,
                                            int format, float minFaceSize, float scaleFactor) {
        if (image == null || image.length < height * stride) {
            throw new IllegalArgumentException("frame smaller than " + height + "x" + stride);
        }
        detectCount++;
        lastModelFile = modelFile;
        Float score = SCORES.poll();
        return score == null ? 0f : score;
    }
}
