// Stands for the face SDK's photo camera (a device): it opens the front camera and previews on a
// surface, but shoots no picture of its own: a capture hands over the photo a run or test put in
// nextPhoto, and nothing while none is there.
package com.didichuxing.dfbasesdk.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class CameraController {
    public static volatile byte[] nextPhoto;

    private final int cameraId;
    private Camera camera;
    private Camera.PictureCallback lastCallback;

    public CameraController(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void startPreview(SurfaceTexture surface) {
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (Exception ignored) {
            // no surface yet: the preview starts without one
        }
        camera.startPreview();
    }

    public void takePicture(Camera.PictureCallback callback) {
        lastCallback = callback;
        capture();
    }

    /** Shoots again for the callback of the last takePicture. */
    public void capture() {
        byte[] photo = nextPhoto;
        if (camera != null && lastCallback != null && photo != null) {
            lastCallback.onPictureTaken(photo, camera);
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
