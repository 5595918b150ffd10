/*
 * Shows the scan layout and starts one linear animator set that runs three animations together:
 * the mask fades in, the scan line sweeps down the preview, and a timer counts
 * page.recognizeSeconds down to zero. All three durations come from the same recognizeSeconds
 * value. Timer updates go to a TimerUpdateListener that holds this starter.
 */
package com.didi.safety.god2020.detection;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.didi.safety.god.util.LogUtils;

class AnimationStarter implements Runnable {
    final ScanPage page;

    AnimationStarter(ScanPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.scanLayout.setVisibility(View.VISIBLE);
        // Converts seconds to milliseconds, so 5 seconds gives 5000 ms.
        long totalDuration = page.recognizeSeconds * 1000;
        LogUtils.d("recognize animation total duration==="
                + totalDuration);
        ObjectAnimator fmax =
                ObjectAnimator.ofFloat(page.maskView, "alpha",
                        0f, 1f).setDuration(totalDuration * 2 / 3);
        // The line starts half its own height above its laid-out position, using int division. It
        // ends at the container height minus its own height.
        ObjectAnimator fmay =
                ObjectAnimator.ofFloat(page.scanLineView, "translationY",
                        page.scanLineView.getHeight() / -2,
                        page.previewContainer.getHeight()
                                - page.scanLineView.getHeight())
                        .setDuration(totalDuration);
        ValueAnimator timerAnimator = ValueAnimator.ofInt(
                page.recognizeSeconds, 0).setDuration(totalDuration);
        timerAnimator.addUpdateListener(new TimerUpdateListener(this));
        // The set is built and started only once per page, so a later run creates the animators
        // but never starts them.
        if (page.scanAnimatorSet == null) {
            page.scanAnimatorSet = new AnimatorSet();
            page.scanAnimatorSet
                    .setInterpolator(new LinearInterpolator());
            page.scanAnimatorSet.playTogether(fmax, fmay,
                    timerAnimator);
            page.scanAnimatorSet.start();
        }
    }
}
