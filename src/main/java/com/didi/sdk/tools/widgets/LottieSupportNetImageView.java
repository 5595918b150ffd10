/*
 * Adds no behaviour to NetImageView. Both constructors pass straight through, so loading uses the
 * same Glide request path.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** A NetImageView for animation resources: a URL is loaded like any picture (animated GIF/WebP play). */
public class LottieSupportNetImageView extends NetImageView {

    public LottieSupportNetImageView(Context context) {
        super(context);
    }

    public LottieSupportNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
