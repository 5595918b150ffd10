/*
 * Stand-in for the MP4 video encoder (video encoding is not rebuilt): it writes, into the app's
 * cache folder, a plain file that holds one line per frame the renderer hands it, so a run or
 * test can see what was recorded. finish() closes it and returns its path.
 */
package com.didi.safety.god.video;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class VideoWriter {
    private final File file;
    private Writer out;
    private boolean recording;
    private int frames;

    public VideoWriter(Context context, String extension) {
        this(context, "video_" + System.currentTimeMillis(), extension);
    }

    public VideoWriter(Context context, String name, String extension) {
        file = new File(context.getCacheDir(), name + extension);
    }

    public void prepare() throws IOException {
        out = new FileWriter(file);
    }

    public void start() {
        recording = true;
    }

    public synchronized void writeFrame(int width, int height) {
        if (!recording || out == null) {
            return;
        }
        try {
            out.write("frame " + (++frames) + " " + width + "x" + height + "\n");
        } catch (IOException e) {
            recording = false;
        }
    }

    public synchronized void stop() {
        recording = false;
    }

    public synchronized String finish() {
        recording = false;
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
        return file.getAbsolutePath();
    }
}
