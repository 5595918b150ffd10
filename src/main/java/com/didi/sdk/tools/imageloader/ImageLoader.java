/*
 * Holds only the callback that an image load reports its outcome to. The class itself cannot be
 * instantiated because its constructor is private.
 */
package com.didi.sdk.tools.imageloader;

import android.graphics.drawable.Drawable;

public final class ImageLoader {

    private ImageLoader() {
    }

    /** Told how an image load ended; returning true means the callback showed the result itself. */
    public interface DisplayCallback {
        boolean onLoadFail();

        boolean onLoadSucceed(Drawable drawable);
    }
}
