/*
 * Stand-in for the GL renderer that draws camera frames into the video encoder's surface (EGL and
 * encoding are not rebuilt): each matrix update stands for one drawn frame and is handed to the
 * writer at the renderer's size; release tells the listener the recording finished.
 */
package com.didi.safety.god.video;

public class GlRenderer {
    /** What the renderer reports of the recording. */
    public interface Listener {
        void onFinish();

        void onError(Exception e);
    }

    public final VideoWriter writer;
    public final Listener listener;
    public final int width;
    public final int height;
    public int mode = -1;
    private boolean released;

    public GlRenderer(VideoWriter writer, Listener listener, int width, int height) {
        this.writer = writer;
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    public void setup(Object eglContext, int mode) {
        this.mode = mode;
    }

    public void updateMatrices(float[] model, float[] mvp) {
        if (!released) {
            writer.writeFrame(width, height);
        }
    }

    public void release() {
        if (!released) {
            released = true;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
