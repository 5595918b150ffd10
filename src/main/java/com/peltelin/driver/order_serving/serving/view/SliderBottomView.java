/*
 * Adds to the slider contract a setter for the slide-completion listener and a clickable toggle.
 */
package com.peltelin.driver.order_serving.serving.view;

import com.peltelin.driver.ui.slider.widget.OnSlideFulfilListener;

public interface SliderBottomView extends SliderBottomContract {
    void setViewListener(OnSlideFulfilListener listener);

    void setClickable(boolean clickable);
}
