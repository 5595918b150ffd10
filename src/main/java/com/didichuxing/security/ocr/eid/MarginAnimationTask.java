/*
 * Animates the ID card image of an EidDetectView by moving its right and top margins along a list
 * of time-stamped keyframes, looping while the view stays in the state the task was created for.
 * Each run reposts itself to the UI thread every 15 ms, interpolates the margins from the elapsed
 * time and applies them to the card's layout params. In state 1, when the card sits at the
 * centered right margin and at one of three top positions, a reaction region is shown 20 dp lower;
 * otherwise that region is hidden. The loop ends by itself once the view's currentState changes.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DisplayUtils;

import java.util.List;

class MarginAnimationTask implements Runnable {

    final EidDetectView nfcView;
    /**
     * AnimationKeyframe items, expected in ascending timeMs order. The interpolation takes the
     * first pair whose end time has not yet passed, and the last frame's time is the length of one
     * cycle.
     */
    final List keyframes;
    final int state;
    FrameLayout.LayoutParams layoutParams;
    long startTimeNanos;
    long totalDurationMs;
    /**
     * Centered right margin, read from the view once at construction and compared by exact
     * equality with each interpolated margin.
     */
    int cardMarginRight;

    MarginAnimationTask(EidDetectView nfcView, List keyframes, int stage) {

        this.nfcView = nfcView;
        this.keyframes = keyframes;
        this.state = stage;
        this.layoutParams = (FrameLayout.LayoutParams) nfcView.idCardImage.getLayoutParams();
        this.startTimeNanos = System.nanoTime();
        this.totalDurationMs = ((EidDetectView.AnimationKeyframe) this.keyframes.get(this.keyframes.size() - 1)).timeMs;
        this.cardMarginRight = nfcView.getIdCardMarginRight();
    }

    @Override
    public void run() {
        // This check runs before reposting, so a state change stops the loop with no further
        // callbacks.
        if (this.state != this.nfcView.currentState) {
            return;
        }
        // The next tick is scheduled first, so the 15 ms cadence continues whatever this frame
        // computes.
        UiThreadHandler.postDelayed(this, 15L);
        // Holds the milliseconds elapsed since the current cycle started.
        long tempMarginRight = (System.nanoTime() - this.startTimeNanos) / 1000000L;
        if (tempMarginRight > this.totalDurationMs) {
            // restart the cycle, this frame shows the last keyframe
            this.startTimeNanos = System.nanoTime();
            // Example: with a 1000 ms cycle and 1003 ms elapsed, the time is clamped to 1000 so
            // this frame shows the last keyframe, and the clock restarts for the next cycle.
            tempMarginRight = ((EidDetectView.AnimationKeyframe) this.keyframes.get(this.keyframes.size() - 1)).timeMs;
        }
        int rightMargin = ((EidDetectView.AnimationKeyframe) this.keyframes.get(0)).rightMargin;
        int topMargin = ((EidDetectView.AnimationKeyframe) this.keyframes.get(0)).topMargin;

        // linear interpolation between the two keyframes around the elapsed time
        for (int i = 0; i < this.keyframes.size() - 1; ++i) {
            EidDetectView.AnimationKeyframe frame1 = (EidDetectView.AnimationKeyframe) this.keyframes.get(i);
            EidDetectView.AnimationKeyframe frame2 = (EidDetectView.AnimationKeyframe) this.keyframes.get(i + 1);
            if (tempMarginRight <= frame2.timeMs) {
                // Example: frames at 0 ms with right margin 0 and at 400 ms with right margin 200,
                // with 100 ms elapsed, give rate 0.25 and a right margin of 0 + 200 * 0.25 = 50;
                // the int cast truncates.
                float rate = (float) (tempMarginRight - frame1.timeMs) / (float) (frame2.timeMs - frame1.timeMs);
                rightMargin = (int) ((float) frame1.rightMargin + (float) (frame2.rightMargin - frame1.rightMargin) * rate);
                topMargin = (int) ((float) frame1.topMargin + (float) (frame2.topMargin - frame1.topMargin) * rate);
                break;
            }
        }

        this.layoutParams.rightMargin = rightMargin;
        this.layoutParams.topMargin = topMargin;
        this.nfcView.idCardImage.setLayoutParams(this.layoutParams);
        // Exact int equality means the region appears only on ticks where the truncated
        // interpolation lands exactly on the centered margin and on one of the listed top margins.
        if (this.state == 1 && rightMargin == this.cardMarginRight) {
            // Each case places the region 20 dp below the card's top margin: 0 gives 26, 28 gives
            // 48 and 56 gives 76 dp.
            if (topMargin == 0) {
                FrameLayout.LayoutParams reactionLayout = (FrameLayout.LayoutParams) this.nfcView.reactionRegion.getLayoutParams();
                reactionLayout.topMargin = DisplayUtils.dp2px(26.0F);
                this.nfcView.reactionRegion.setLayoutParams(reactionLayout);
                this.nfcView.reactionRegion.setVisibility(View.VISIBLE);
            } else if (topMargin == DisplayUtils.dp2px(28.0F)) {
                FrameLayout.LayoutParams reactionLayout = (FrameLayout.LayoutParams) this.nfcView.reactionRegion.getLayoutParams();
                reactionLayout.topMargin = DisplayUtils.dp2px(48.0F);
                this.nfcView.reactionRegion.setLayoutParams(reactionLayout);
                this.nfcView.reactionRegion.setVisibility(View.VISIBLE);
            } else if (topMargin == DisplayUtils.dp2px(56.0F)) {
                FrameLayout.LayoutParams reactionLayout = (FrameLayout.LayoutParams) this.nfcView.reactionRegion.getLayoutParams();
                reactionLayout.topMargin = DisplayUtils.dp2px(76.0F);
                this.nfcView.reactionRegion.setLayoutParams(reactionLayout);
                this.nfcView.reactionRegion.setVisibility(View.VISIBLE);
            } else {
                this.nfcView.reactionRegion.setVisibility(View.GONE);
            }
        } else {
            this.nfcView.reactionRegion.setVisibility(View.GONE);
        }
    }
}
