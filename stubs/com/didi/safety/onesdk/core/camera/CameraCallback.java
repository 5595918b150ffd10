// Stands for the OneSDK camera device's callback interface (camera stand-in, see CameraController).
package com.didi.safety.onesdk.core.camera;

import android.hardware.Camera;

import com.didi.safety.onesdk.ninetysixagviol.DetectRecord;

public interface CameraCallback {
    void onCameraOpened();

    void onError(Exception e);

    void onMessage(String message);

    void onPreviewFrame(byte[] data, Camera camera);

    void onPhotoSaved(DetectRecord record);

    void onStarted();

    void onData(byte[] data);

    void onThrowable(Throwable th);

    void onException(Exception e);
}
