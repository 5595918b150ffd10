/*
 * Callbacks for a face detection run: start, progress, an error code, or a FaceDetection.Result.
 */
package com.didichuxing.diface.ninetysixgwscu;

import com.didichuxing.sdk.alphaface.core.FaceDetection;

public interface FaceDetectListener {

    void onStart();

    void onProgress(int timeout);

    void onError(int errCode);

    void onResult(FaceDetection.Result result);

}
