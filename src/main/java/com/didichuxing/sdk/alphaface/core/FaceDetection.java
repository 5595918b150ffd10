/*
 * Serves only as a namespace for the empty nested Result type.
 */
package com.didichuxing.sdk.alphaface.core;

/** The outcome of one face detection run, handed to FaceDetectListener.onResult. */
public class FaceDetection {

    public static class Result {
    }
}
