/*
 * Builds a VideoView child at construction and attaches three helper listeners, each given this
 * view: one for preparation, one for errors and one for touches on the whole frame.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The car-face guide video in a small window floating over the page: it plays looping, a
 * playback error leaves the page as it is, and a press on the page moves the window so that its
 * centre sits under the finger.
 */
public class DragVideoView extends FrameLayout {

    final VideoView dragView;
    /**
     * Package-visible like dragView, so the helpers in this package that hold this view can reach
     * them.
     */
    float translationX;
    float translationY;

    public DragVideoView(Context context) {
        this(context, null);
    }

    public DragVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragView = new VideoView(context);
        addView(dragView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        dragView.setOnPreparedListener(new VideoPreparedListener(this));
        dragView.setOnErrorListener(new DragVideoErrorListener(this));
        setOnTouchListener(new DragTouchListener(this));
    }

    /** Plays the guide video at the given address in the floating window. */
    public void play(Uri video) {
        // Only sets the source. VideoView prepares it asynchronously, and the prepared listener
        // set in the constructor hears when it is ready.
        dragView.setVideoURI(video);
    }
}
