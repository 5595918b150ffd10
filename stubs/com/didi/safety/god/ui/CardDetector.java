// Stands for the legacy capture SDK's card detector: the camera preview with its torch and focus, and
// the native detector that finds and reads a card in the frames. No camera or detector runs: whether
// the camera opens is what a run or test set with setCameraAvailable, and what the detector finds
// is what it hands in through handResult and handRecognizeStart.
package com.didi.safety.god.ui;

public class CardDetector {

    /** Hears what the detector finds in the frames. */
    public interface DetectionListener {
        void onDetectResult(DetectArea detectArea, DetectArea cardArea, DetectArea targetArea,
                            DetectStep algorithmStep, ImageDetector.DetectionResult result,
                            boolean needHint, int imageWidth, int imageHeight);

        void onProgress(int progress);

        void onDetectionUpdate(DetectionState state);

        void onDetectDone();

        void onRecognizeStart(DetectStep step);
    }

    /** An area of the frame. */
    public static class DetectArea {
    }

    /** A step of the detector's algorithm. */
    public static class DetectStep {
    }

    private static boolean cameraAvailable = true;

    private DetectionListener listener;
    private boolean opened;
    private boolean previewing;
    private boolean detecting;
    private boolean detectPaused;
    private boolean torchOn;

    public static void setCameraAvailable(boolean available) {
        cameraAvailable = available;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    public boolean open(int algoType, String cardName, int picAutoDect) {
        opened = cameraAvailable;
        previewing = opened;
        detecting = opened;
        return opened;
    }

    public void restart(int algoType, String cardName, int picAutoDect) {
        detecting = opened;
        detectPaused = false;
    }

    public void startFocus() {
    }

    public void refocus() {
    }

    public void openTorch() {
        torchOn = true;
    }

    public void closeTorch() {
        torchOn = false;
    }

    public void takePicture() {
    }

    public void pausePreview() {
        previewing = false;
    }

    public void resumePreview() {
        previewing = opened;
    }

    public void reset() {
        detectPaused = false;
    }

    public void stopDetect() {
        detecting = false;
    }

    public boolean isDetectPaused() {
        return detectPaused;
    }

    public void pauseDetect() {
        detectPaused = true;
    }

    public void resumeDetect() {
        detectPaused = false;
    }

    public void release() {
        opened = false;
        previewing = false;
        detecting = false;
        torchOn = false;
    }

    public void handResult(ImageDetector.DetectionResult result) {
        if (detecting && !detectPaused && listener != null) {
            listener.onDetectResult(new DetectArea(), new DetectArea(), new DetectArea(), new DetectStep(),
                    result, false, 0, 0);
        }
    }

    public void handRecognizeStart() {
        if (detecting && listener != null) {
            listener.onRecognizeStart(new DetectStep());
        }
    }
}
