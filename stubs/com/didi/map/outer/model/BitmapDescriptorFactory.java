/*
 * Stand-in for the map renderer SDK's icon factory (the renderer is not rebuilt here).
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
