/*
 * Queued for the worker thread; when run, it only asks the owning controller to start its camera
 * through startCameraSafely.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/** Starts the camera of the given index for a detect mode, on the worker thread. */
class OpenCameraTask implements Runnable {
    final DetectController owner;
    final int cameraIndex;
    final int mode;

    OpenCameraTask(DetectController owner, int cameraIndex, int mode) {
        this.owner = owner;
        this.cameraIndex = cameraIndex;
        this.mode = mode;
    }

    @Override
    public void run() {
        owner.startCameraSafely();
    }
}
