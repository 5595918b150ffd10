/*
 * Stand-in for the IM SDK (its server is not rebuilt): the image loader contract of its chat
 * screens, which the app's provider table registers.
 */
package com.didi.beatles.im.utils.imageloader;

public interface IBtsImageLoader {
}
