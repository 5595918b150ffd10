/*
 * Bridges SlidingButton slide events to a SliderBottom: progress drives the right-hand width, a
 * reset restores it to full, and a completed slide locks the view and notifies the
 * OnSlideFulfilListener once until slideLocked is cleared.
 */
package com.peltelin.driver.order_serving.serving.view;

import com.peltelin.driver.ui.slider.widget.OnSlideFulfilListener;

class SliderBottomSlideListener implements SlidingButton.SlideListener {
    final SliderBottom sliderBottom;
    final OnSlideFulfilListener listener;

    SliderBottomSlideListener(SliderBottom sliderBottom, OnSlideFulfilListener listener) {
        this.sliderBottom = sliderBottom;
        this.listener = listener;
    }

    @Override
    public void onSlideStart() {
    }

    @Override
    public void onSlideProgress(float progress) {
        // Progress above 1 is capped, e.g. 1.3 becomes 1.0.
        float fraction = progress > 1.0f ? 1.0f : progress;
        sliderBottom.setRightWidth(fraction);
    }

    @Override
    public void onSlideFulfil() {
        // Without a listener, or while already locked, a repeated fulfil is ignored.
        if (listener == null || sliderBottom.slideLocked) {
            return;
        }
        sliderBottom.slideLocked = true;
        sliderBottom.setClickable(false);
        sliderBottom.finishSlide();
        listener.onTouchSlidFulfil();
        sliderBottom.slidingButton.clearAnimation();
    }

    @Override
    public void onSlideReset() {
        sliderBottom.setRightWidth(1.0f);
        sliderBottom.slidingButton.clearAnimation();
    }
}
