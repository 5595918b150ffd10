// Stands for the native frame detector's result callback (detector stand-in, see FrameDetector).
package com.didi.safety.onesdk.core.detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectListener {
    void onDetectResult(byte[] data, DetectResultBean result);
}
