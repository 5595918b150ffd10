/*
 * Draws the slider's knob as centred text and moves it with timed translation runs. The stored
 * listener is read by the touch handler; reset tells it at once, while fulfil reports through the
 * animation's end listener.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The knob of the bottom slider: it follows the finger and runs to the end or back when let go. */
public class SlidingButton extends TextView {

    /**
     * Both runs last this long, in milliseconds, whatever the distance.
     */
    private static final long ANIM_DURATION_MS = 200L;

    /**
     * Package-private so that SliderBottom's TouchHandler can read it directly. It is null until
     * setSlideListener runs.
     */
    SlideListener slideListener;

    public SlidingButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(">>");
    }

    void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    /** Runs to the end of the track; the slide counts as done when the run ends. */
    void fulfil(float endX) {
        // Both runs go through the view's single ViewPropertyAnimator, and each sets its own
        // listener before it starts.
        animate().translationX(endX).setDuration(ANIM_DURATION_MS)
                .setListener(new SlidingButtonAnimEndListener(this)).start();
    }

    /** Runs back to the start of the track. */
    void reset() {
        animate().translationX(0f).setDuration(ANIM_DURATION_MS)
                .setListener(new NoOpAnimatorListener(this)).start();
        // onSlideReset fires when the run back starts, not when it ends. TouchHandler and
        // finishSlide both reach it through reset.
        if (slideListener != null) {
            slideListener.onSlideReset();
        }
    }

    /**
     * One gesture calls onSlideStart, then onSlideProgress for each move, then either
     * onSlideFulfil or onSlideReset.
     */
    public interface SlideListener {
        void onSlideStart();

        void onSlideProgress(float progress);

        void onSlideFulfil();

        void onSlideReset();
    }
}
