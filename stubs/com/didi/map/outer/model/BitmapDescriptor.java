/*
 * Stand-in for the map renderer SDK's marker icon (the renderer is not rebuilt here): the bitmap
 * an icon is made of.
 */
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
