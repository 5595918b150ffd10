/*
 * Runnable that undoes the lock SliderBottomSlideListener.onSlideFulfil sets, making the
 * SliderBottom clickable again.
 */
package com.peltelin.driver.order_serving.serving.view;

class ResetClickableRunnable implements Runnable {
    final SliderBottom sliderBottom;

    ResetClickableRunnable(SliderBottom sliderBottom) {
        this.sliderBottom = sliderBottom;
    }

    @Override
    public void run() {
        sliderBottom.setClickable(true);
        // Cleared so the next completed slide is handled again.
        sliderBottom.slideLocked = false;
    }
}
