/*
 * Receives the result that a detect page's user confirmed.
 */
package com.didi.safety.onesdk.business.detect;

import com.didi.safety.onesdk.DetectResultInfo;

/** Takes on what a detect page's user confirmed. */
public interface DetectPostPresenter {
    /**
     * Called by DetectPresenter.onConfirm; the result is null when nothing was pending.
     */
    void onDetectConfirmed(DetectResultInfo result);
}
