/*
 * Turns on adjustViewBounds, so the view sizes its free side from the drawable's aspect ratio. The
 * one-argument constructor routes through the two-argument one.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** A NetImageView whose free side follows the loaded picture's aspect ratio. */
public class AutoFitNetImageView extends NetImageView {

    public AutoFitNetImageView(Context context) {
        this(context, null);
    }

    public AutoFitNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
