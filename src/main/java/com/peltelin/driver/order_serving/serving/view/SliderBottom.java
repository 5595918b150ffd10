/*
 * Builds in code a vertical bar: a fee line of title and text, then a track that holds a shrinking
 * right part, the slider text and the knob. Touches on the track reach TouchHandler, which moves
 * the knob and reports start and progress to the knob's listener. On release, TouchHandler either
 * sends the knob to the end, which completes the slide, or sends it back. finishSlide puts the
 * knob back and schedules a runnable that lets the slider take a new slide after the delay.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.ui.slider.widget.OnSlideFulfilListener;

/**
 * The bottom bar of the serving page: the fee line above a slider the driver slides to the end to
 * take the next step of the order. A finished slide is told once, until the slider is reset.
 */
public class SliderBottom extends LinearLayout implements SliderBottomView {

    /** How far (share of the track) the knob must be slid for the slide to count. */
    private static final float FULFIL_SHARE = 0.8f;
    /**
     * The wait, in milliseconds, after finishSlide before the slider takes a new slide.
     */
    private static final long RESET_DELAY_MS = 1000L;

    private final TextView feeTitle;
    private final TextView feeText;
    private final FrameLayout track;
    private final View rightPart;
    private final TextView sliderText;
    final SlidingButton slidingButton;
    /**
     * Package-private so that the touch listener can pass events into it.
     */
    final TouchHandler touchHandler = new TouchHandler();
    boolean slideLocked;

    public SliderBottom(Context context) {
        this(context, null);
    }

    /**
     * The order of children matters. FrameLayout draws later children on top, so the knob sits
     * above the text, and the text sits above the right part.
     */
    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout feeLine = new LinearLayout(context);
        feeTitle = new TextView(context);
        feeText = new TextView(context);
        feeLine.addView(feeTitle);
        feeLine.addView(feeText);
        addView(feeLine);
        track = new FrameLayout(context);
        rightPart = new View(context);
        // The right part fills the track and is anchored to its end, ready to be scaled from the
        // right edge.
        track.addView(rightPart, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.END));
        sliderText = new TextView(context);
        sliderText.setGravity(Gravity.CENTER);
        track.addView(sliderText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slidingButton = new SlidingButton(context);
        // The knob is as wide as its content and starts at the left of the track, before any
        // translation is applied.
        track.addView(slidingButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Touches go through the whole track rather than the knob alone, so the finger may start
        // anywhere on the bar.
        track.setOnTouchListener(new SliderTouchListener(this));
    }

    @Override
    public void setViewListener(OnSlideFulfilListener listener) {
        // The caller's listener is wrapped together with this view and stored on the knob, where
        // TouchHandler reads it.
        slidingButton.setSlideListener(new SliderBottomSlideListener(this, listener));
    }

    /** The part of the track still ahead of the knob, as a share of the track. */
    void setRightWidth(float fraction) {
        // With the pivot on the right edge, the scale shrinks the part toward the end. For
        // example, a fraction of 0.5 on a 400 px part shows only its right 200 px. Before layout
        // the width is 0.
        rightPart.setPivotX(rightPart.getWidth());
        rightPart.setScaleX(fraction);
    }

    /** Takes the knob back; the slider takes a new slide once RESET_DELAY_MS has passed. */
    void finishSlide() {
        slidingButton.reset();
        // The delayed runnable is posted on this view, so it runs on the UI thread after
        // RESET_DELAY_MS.
        postDelayed(new ResetClickableRunnable(this), RESET_DELAY_MS);
    }

    private float trackLength() {
        // This is the knob's travel distance. For example, a 500 px track with a 100 px knob gives
        // 400. The floor of 1 keeps the divisions below away from zero, for instance before
        // layout, when both widths are 0.
        return Math.max(1, track.getWidth() - slidingButton.getWidth());
    }

    /** Moves the knob with the finger and decides, when it is let go, whether the slide counts. */
    final class TouchHandler {
        private float downX;

        void handleTouch(MotionEvent event) {
            SlidingButton.SlideListener listener = slidingButton.slideListener;
            // The distance is clamped to the range from 0 to trackLength and measured from downX.
            // It is computed before the switch, so on ACTION_DOWN it uses the previous downX, a
            // value that case does not use.
            float moved = Math.max(0f, Math.min(event.getX() - downX, trackLength()));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    if (listener != null) {
                        // The listener can be null before setViewListener runs, and then the touch
                        // still moves the knob.
                        listener.onSlideStart();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    slidingButton.setTranslationX(moved);
                    if (listener != null) {
                        // The share still ahead of the knob. For example, 100 px moved of 400
                        // reports 0.75, and a full slide reports 0.
                        listener.onSlideProgress(1f - moved / trackLength());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // For example, 320 of 400 is 0.8 and the knob runs to the end, while 319 runs
                    // it back. A cancelled gesture is judged the same way as a release.
                    if (moved / trackLength() >= FULFIL_SHARE) {
                        // The knob runs to trackLength, the end of its travel. The completed slide
                        // is reported only when that run ends.
                        slidingButton.fulfil(trackLength());
                    } else {
                        slidingButton.reset();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setFeeText(String text) {
        feeText.setText(text);
    }

    @Override
    public void setFeeTextColor(int textColor) {
        feeText.setTextColor(textColor);
    }

    @Override
    public void setFeeTextSize(float textSize) {
        // The size is taken in sp, so it follows the user's font scale.
        feeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        // GONE also frees the line's space in the layout, while INVISIBLE would keep that space.
        feeText.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setFeeTitle(String title) {
        feeTitle.setText(title);
    }

    @Override
    public void setSliderText(String text) {
        sliderText.setText(text);
    }

    @Override
    public String getSliderText() {
        // Returns a String copy of the text rather than the view's CharSequence.
        return sliderText.getText().toString();
    }

    @Override
    public void setSliderTextColor(int textColor) {
        sliderText.setTextColor(textColor);
    }

    @Override
    public void setSliderTextSize(float textSize) {
        sliderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
