/*
 * Wraps one frame and its detection settings in a Runnable, so detection can be posted to another
 * thread. When run, it passes every field unchanged to Detector.detect. Any throwable is logged
 * and then reported through AlphaFace.reportError.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

import android.util.Log;
import com.didichuxing.sdk.alphaface.AlphaFace;

class DetectTask implements Runnable {
    final Detector detector;
    /**
     * Keeps the caller's array reference, so the buffer must stay unchanged until the task runs.
     */
    final byte[] imageData;
    final int width;
    final int height;
    final int stride;
    final int format;
    final float minFaceSize;
    final float scaleFactor;
    final float scoreThreshold;

    DetectTask(Detector detector,
               byte[] imageData,
               int width,
               int height,
               int stride,
               int format,
               float minFaceSize,
               float scaleFactor,
               float scoreThreshold) {
        this.detector = detector;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.format = format;
        this.minFaceSize = minFaceSize;
        this.scaleFactor = scaleFactor;
        this.scoreThreshold = scoreThreshold;
    }


    @Override
    public void run() {
        try {
            detector.detect(imageData, width, height, stride, format, minFaceSize, scaleFactor, scoreThreshold);
        } catch (final Throwable t) {
            Log.e("BioassayManager", "realDetect : ", t);
            AlphaFace.reportError(t);
        }
    }

}
