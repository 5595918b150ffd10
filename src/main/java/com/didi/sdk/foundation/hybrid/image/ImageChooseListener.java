/*
 * Single-method callback through which an image choice comes back as text.
 */
package com.didi.sdk.foundation.hybrid.image;

/**
 * Told the image the driver chose for a web page, as base64 text ("" when none was chosen).
 */
public interface ImageChooseListener {
    void onImageChosen(String image);
}
