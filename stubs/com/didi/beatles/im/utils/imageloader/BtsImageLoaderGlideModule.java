/*
 * Stand-in for the IM SDK (its server is not rebuilt): its Glide image loader, which the app's
 * provider table registers.
 */
package com.didi.beatles.im.utils.imageloader;

public class BtsImageLoaderGlideModule implements IBtsImageLoader {
}
