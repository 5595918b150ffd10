/*
 * Shows the placement tip for the current detect step and plays the recognize-step sound. The
 * card's algoType picks which seat or item the user must place in the detect rectangle.
 */
package com.didichuxing.security.ocr.shannon;

import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.security.ocr.BaseStepPresenter;
import com.didichuxing.security.ocr.DetectHost;
import com.didichuxing.security.ocr.R;

/**
 * 按算法类型提示放置位置
 */
public class SeatPlacementPresenter extends BaseStepPresenter {
    public SeatPlacementPresenter(DetectHost activity) {
        super(activity);
    }

    @Override
    public void showGuideTip() {
        // algoType 13, 14 and 15 each take a seat name from string resources; every other value
        // falls back to the card's own cardImgDesc.
        if (host.getDetectContext().getCardInfo().algoType == 13) {
            // The chosen name fills the placeholder of the shared place-in-rectangle string.
            host.showTip(
                    OneSdkManager.getString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdkManager.getString(R.string.safety_onesdk_vice_seat)
                    ), 0
            );
        } else if (host.getDetectContext().getCardInfo().algoType == 14) {
            host.showTip(
                    OneSdkManager.getString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdkManager.getString(R.string.safety_onesdk_back_left_seat)
                    ), 0
            );
        } else if (host.getDetectContext().getCardInfo().algoType == 15) {
            host.showTip(
                    OneSdkManager.getString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            OneSdkManager.getString(R.string.safety_onesdk_back_right_seat)
                    ), 0
            );
        } else {
            // Any other algoType, 0 included, inserts cardImgDesc unchanged.
            host.showTip(
                    OneSdkManager.getString(
                            R.string.safety_onesdk_please_place_in_detect_rect,
                            host.getDetectContext().getCardInfo().cardImgDesc
                    ), 0
            );
        }
    }

    @Override
    public void playGuideSound() {
        // The same recognize-step sound plays whatever the algoType.
        host.getDetectContext().playSound(R.raw.safety_god_sound_step_recognize);
    }
}
