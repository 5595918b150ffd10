// Stands for the legacy capture SDK's native image detector; only its result type is used here.
package com.didi.safety.god.ui;

public class ImageDetector {

    /** What the detector found in one frame: the frame, as a JPEG. */
    public static class DetectionResult {
        public byte[] image;
    }
}
