/*
 * Sends every touch on its view to the SliderBottom's touchHandler.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
    final SliderBottom sliderBottom;

    SliderTouchListener(SliderBottom sliderBottom) {
        this.sliderBottom = sliderBottom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        sliderBottom.touchHandler.handleTouch(event);
        // True consumes the event, so later events of the same gesture keep arriving here.
        return true;
    }
}
