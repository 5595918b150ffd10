/*
 * Receives one frame as raw bytes, along with its width and height.
 */
package com.didichuxing.diface.ninetysixgwscu;

public interface FrameListener {
    void onFrame(byte[] data, int width, int height);
}
