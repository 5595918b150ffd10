/*
 * LinearLayout with two TextViews from vertical_sliding_layout that take turns: each setText call
 * slides the current one up and out while the other gets the new text and rises into place.
 * currentIndex counts the calls, and its parity picks which view leaves and which enters. Each
 * move runs translationY and alpha together for 500 ms.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class VerticalSlidingView extends LinearLayout {

    private static final long ANIM_DURATION_MS = 500L;
    /**
     * The leaving view ends 100 px above its resting place.
     */
    private static final float HIDE_OFFSET = -100.0f;
    /**
     * The entering view starts 100 px below its resting place and rises to 0.
     */
    private static final float SHOW_OFFSET = 100.0f;
    /**
     * Number of setText calls so far; even means textViewOne leaves next.
     */
    private int currentIndex = 0;
    private TextView textViewOne;
    private TextView textViewTwo;

    public VerticalSlidingView(Context context) {
        super(context);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vertical_sliding_layout, this);
        textViewOne = findViewById(R.id.text_view_one);
        textViewTwo = findViewById(R.id.text_view_two);
    }

    public void setText(String text) {
        // First call (0): textViewOne leaves and textViewTwo shows the text; second call (1): the
        // roles swap back.
        if (currentIndex % 2 == 0) {
            currentIndex++;
            slideOut(textViewOne);
            textViewTwo.setText(text);
            slideIn(textViewTwo);
        } else {
            currentIndex++;
            slideOut(textViewTwo);
            textViewOne.setText(text);
            slideIn(textViewOne);
        }
    }

    private void slideIn(View view) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", SHOW_OFFSET, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(alpha);
        animatorSet.setDuration(ANIM_DURATION_MS);
        // Visibility is set before the animation starts; slideOut leaves a view visible, only at
        // alpha 0.
        view.setVisibility(VISIBLE);
        animatorSet.start();
    }

    private void slideOut(View view) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, HIDE_OFFSET);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY).with(alpha);
        animatorSet.setDuration(ANIM_DURATION_MS);
        animatorSet.start();
    }
}
