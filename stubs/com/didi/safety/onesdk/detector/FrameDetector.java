// Stands for the native OneSDK frame detector. It computes nothing: each detect call reports the
// next result a run or test queued with report(), or nothing when none is queued.
package com.didi.safety.onesdk.detector;

import com.didi.safety.onesdk.core.detect.DetectListener;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.util.LinkedList;

public class FrameDetector {
    private static final LinkedList<DetectResultBean> QUEUED = new LinkedList<>();
    /** Rotation of the last frame detected, as the caller passed it. */
    public static int lastRotation = -1;

    private final DetectListener listener;

    public FrameDetector(DetectListener listener) {
        this.listener = listener;
    }

    public static void report(DetectResultBean result) {
        QUEUED.add(result);
    }

    public void detect(byte[] data, int width, int height, int type, float threshold, int options, int rotation) {
        lastRotation = rotation;
        DetectResultBean next = QUEUED.poll();
        if (next != null) {
            listener.onDetectResult(data, next);
        }
    }
}
