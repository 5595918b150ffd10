/*
 * Setters for the fee label's text, color, size, visibility and title, plus a getter and setters
 * for the slider's own label.
 */
package com.peltelin.driver.order_serving.serving.view;

public interface SliderBottomContract {
    void setFeeText(String feeText);

    void setFeeTextColor(int textColor);

    void setFeeTextSize(float textSize);

    void setFeeTextVisible(boolean visible);

    void setFeeTitle(String feeTitle);

    void setSliderText(String sliderText);

    String getSliderText();

    void setSliderTextColor(int textColor);

    void setSliderTextSize(float textSize);
}
