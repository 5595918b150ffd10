/*
 * Clips an image view to a small fixed corner radius by giving it an outline provider and turning
 * on clipping to that outline.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to rounded corners (the small tag icons of the fee rows).
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels converted to screen pixels, so at density 3 this is 6 px.
        final float radius = 2 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow and the corners stay square.
        setClipToOutline(true);
    }
}
