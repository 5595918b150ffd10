// Stands for the host's camera-permission dialog callback (see CameraPermissionAct2).
package com.didichuxing.dfbasesdk.camera2;

public interface CameraOpenCallback {
    void onResult(boolean success);

    void onCancel();

    void onMessage(String message);
}
