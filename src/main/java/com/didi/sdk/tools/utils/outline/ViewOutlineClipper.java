/*
 * Clips a view to the outline given by a RoundOutlineProvider built from the radius, only on API
 * 21 and above; on earlier versions the view stays as it is.
 */
package com.didi.sdk.tools.utils.outline;

import android.os.Build;
import android.view.View;

/**
 * 实现圆角
 */

public class ViewOutlineClipper {
    private final View view;

    public ViewOutlineClipper(View view) {
        this.view = view;
    }

    public static void clipToOutline(View v, float radius) {
        new ViewOutlineClipper(v).clipToOutline(radius);
    }

    public void clipToOutline(float radius) {
        if (Build.VERSION.SDK_INT >= 21) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new RoundOutlineProvider(radius));
        }
    }
}
